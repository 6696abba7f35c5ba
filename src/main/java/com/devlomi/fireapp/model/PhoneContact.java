/*
 * Wraps a single phone number so it can travel between screens as a Parcelable: writeToParcel
 * writes only the number, and CREATOR reads it back in the same order to rebuild the contact.
 */
package com.devlomi.fireapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number picked from a contact, as handed between screens.
 */
public class PhoneContact implements Parcelable {
    private final String number;

    public PhoneContact(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote.
            return new PhoneContact(in.readString());
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
