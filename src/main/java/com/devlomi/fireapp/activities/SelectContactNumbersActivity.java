package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.core.base.adapters.SelectContactNumbersAdapter;

import com.adtek.yaamoo.R;

/**
 * Lists a contact's numbers (extra "numbers"); the checked ones go back as "contactList".
 */
public class SelectContactNumbersActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_contact_numbers);
    SelectContactNumbersAdapter adapter = new SelectContactNumbersAdapter(getIntent().getStringArrayListExtra("numbers"));
    RecyclerView numbersList = findViewById(R.id.numbersList);
    numbersList.setLayoutManager(new LinearLayoutManager(this));
    numbersList.setAdapter(adapter);
    findViewById(R.id.doneButton).setOnClickListener(new ContactSelectClickListener(this, adapter));
  }
}
