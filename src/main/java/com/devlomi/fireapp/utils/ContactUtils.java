/*
 * Wraps each phone number in a PhoneContact, keeping their order and any duplicates; an empty list
 * gives an empty result.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /** One contact for each number, in order. */
    public static ArrayList<PhoneContact> toPhoneContacts(List<String> numbers) {
        ArrayList<PhoneContact> contacts = new ArrayList<>();
        for (String number : numbers)
            contacts.add(new PhoneContact(number));
        return contacts;
    }
}
