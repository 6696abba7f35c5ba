package com.devlomi.fireapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.core.base.adapters.SelectContactNumbersAdapter;

import com.devlomi.fireapp.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

class ContactSelectClickListener implements View.OnClickListener {
  final SelectContactNumbersActivity activity;
  final SelectContactNumbersAdapter source;

  ContactSelectClickListener(SelectContactNumbersActivity selectContactNumbersActivity, SelectContactNumbersAdapter adapter) {
    this.activity = selectContactNumbersActivity;
    this.source = adapter;
  }

  @Override
  public void onClick(View view) {
    // Selected adapter items become phone contacts for the caller.
    List contacts = ContactUtils.toPhoneContacts(this.source.getSelectedItems());
    Intent intent = new Intent();
    // putParcelableArrayListExtra needs an ArrayList; the cast throws if toPhoneContacts returns
    // another List type.
    intent.putParcelableArrayListExtra("contactList", (ArrayList) contacts);
    // The caller reads "contactList".
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
