/*
 * Returns the contacts chosen in SelectContactNumbersAdapter to whichever activity opened
 * SelectContactNumbersActivity. On click, the adapter's selected items become PhoneContact
 * objects. They are packed as a parcelable list under "contactList", and the activity finishes
 * with RESULT_OK.
 */
package com.devlomi.fireapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.core.base.adapters.SelectContactNumbersAdapter;

import com.devlomi.fireapp.model.PhoneContact;
import com.devlomi.fireapp.utils.ContactUtils;

import java.util.ArrayList;

class ContactSelectClickListener implements View.OnClickListener {
  final SelectContactNumbersActivity activity;
  final SelectContactNumbersAdapter source;

  ContactSelectClickListener(SelectContactNumbersActivity selectContactNumbersActivity, SelectContactNumbersAdapter adapter) {
    this.activity = selectContactNumbersActivity;
    this.source = adapter;
  }

  @Override
  public void onClick(View view) {
    // The selection is read at click time, so it reflects every change made up to the click.
    ArrayList<PhoneContact> contacts = ContactUtils.toPhoneContacts(this.source.getSelectedItems());
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("contactList", contacts);
    // The caller reads "contactList".
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
