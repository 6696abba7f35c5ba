package com.devlomi.fireapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.adtek.yaamoo.R;

/**
 * Shows the invite link of a group (extra "groupId") and copies it.
 */
public class ShareGroupLinkActivity extends AppCompatActivity {
  private String groupLink;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_group_link);
    groupLink = getString(R.string.group_link, getIntent().getStringExtra("groupId"));
    TextView linkText = findViewById(R.id.groupLink);
    linkText.setText(groupLink);
    findViewById(R.id.copyLinkButton).setOnClickListener(new CopyLinkClickListener(this));
  }

  String getGroupLink() {
    return groupLink;
  }
}
