package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hears whether marking a message deleted for everyone reached the database.
 */
class MessageDeleteCompleteListener implements OnCompleteListener<Void> {
  final MessageTimeCheckListener parent;

  MessageDeleteCompleteListener(MessageTimeCheckListener messageTimeCheckListener) {
    this.parent = messageTimeCheckListener;
  }

  @Override
  public void onComplete(Task<Void> task) {
    if (!task.isSuccessful()) {
      Toast.makeText(parent.parent.activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
  }
}
