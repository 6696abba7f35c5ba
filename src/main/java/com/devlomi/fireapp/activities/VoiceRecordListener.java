/*
 * Links the record view's events to ChatActivity's recording and the chat's typing status.
 * Starting hides the typing layout, sets typing status 2 and begins recording, and each ending
 * shows the layout again and resets the status to 0. A recording under a second and a cancel both
 * call stopRecording with true and -1. A finished recording passes false and its length.
 */
package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.record_view.OnRecordListener;

class VoiceRecordListener implements OnRecordListener {
  final ChatActivity activity;

  VoiceRecordListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onLessThanSecond() {
    Toast.makeText(this.activity, R.string.voice_message_is_short_toast, Toast.LENGTH_SHORT).show();
    this.activity.showTypingLayout(true);
    Auth.setTypingStat(this.activity.chatId, 0, this.activity.isGroup, this.activity.isBroadcast);
    this.activity.stopRecording(true, -1);
    // Short recordings still go through onRecordingFinished, like finished ones, while onCancel
    // does not call it.
    this.activity.onRecordingFinished();
  }

  @Override
  public void onFinish(long recordTime) {
    this.activity.showTypingLayout(true);
    Auth.setTypingStat(this.activity.chatId, 0, this.activity.isGroup, this.activity.isBroadcast);
    this.activity.stopRecording(false, recordTime);
    this.activity.onRecordingFinished();
  }

  @Override
  public void onStart() {
    this.activity.showTypingLayout(false);
    Auth.setTypingStat(this.activity.chatId, 2, this.activity.isGroup, this.activity.isBroadcast);
    this.activity.startRecording();
  }

  @Override
  public void onCancel() {
    this.activity.showTypingLayout(true);
    this.activity.stopRecording(true, -1);
    Auth.setTypingStat(this.activity.chatId, 0, this.activity.isGroup, this.activity.isBroadcast);
  }
}
