/*
 * Handles the outcome of group creation, dismissing the progress dialog in both cases. Success
 * opens ChatActivity for the new group's uid and finishes NewGroupActivity. Failure shows an error
 * toast and leaves the activity open.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.GroupUtils;

class NewGroupResultListener implements GroupUtils.OnGroupCreatedListener {
  final NewGroupActivity activity;
  final ProgressDialog dialog;

  NewGroupResultListener(NewGroupActivity newGroupActivity, ProgressDialog progressDialog) {
    this.activity = newGroupActivity;
    this.dialog = progressDialog;
  }

  @Override
  public void onGroupCreated(boolean success, String uid) {
    this.dialog.dismiss();
    if (success) {
      Intent intent = new Intent(this.activity, ChatActivity.class);
      // ChatActivity receives the new group's id under the "uid" extra.
      intent.putExtra("uid", uid);
      this.activity.startActivity(intent);
      this.activity.finish();
      return;
    }
    Toast.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
  }
}
