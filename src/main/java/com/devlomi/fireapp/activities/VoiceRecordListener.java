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

  /**
   * Shows the short-message toast, restores the typing layout and typing stat 0, then discards the
   * recording, passing -1 as the time.
   */
  @Override
  public void onLessThanSecond() {
    Toast.makeText(this.activity, R.string.voice_message_is_short_toast, Toast.LENGTH_SHORT).show();
    this.activity.showTypingLayout(true);
    ChatActivity chatActivity = this.activity;
    Auth.setTypingStat(chatActivity.chatId, 0, chatActivity.isGroup, chatActivity.isBroadcast);
    this.activity.stopRecording(true, -1);
    this.activity.onRecordingFinished();
  }

  /**
   * Keeps the recording, passing recordTime on, after restoring the typing layout and stat.
   */
  @Override
  public void onFinish(long recordTime) {
    this.activity.showTypingLayout(true);
    ChatActivity chatActivity = this.activity;
    Auth.setTypingStat(chatActivity.chatId, 0, chatActivity.isGroup, chatActivity.isBroadcast);
    this.activity.stopRecording(false, recordTime);
    this.activity.onRecordingFinished();
  }

  @Override
  public void onStart() {
    // Typing stat 2 is set before recording starts.
    this.activity.showTypingLayout(false);
    ChatActivity chatActivity = this.activity;
    Auth.setTypingStat(chatActivity.chatId, 2, chatActivity.isGroup, chatActivity.isBroadcast);
    this.activity.startRecording();
  }

  @Override
  public void onCancel() {
    this.activity.showTypingLayout(true);
    this.activity.stopRecording(true, -1);
    ChatActivity chatActivity = this.activity;
    Auth.setTypingStat(chatActivity.chatId, 0, chatActivity.isGroup, chatActivity.isBroadcast);
  }
}
