package com.devlomi.fireapp.activities;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {
  final ChatActivity activity;

  ChatInputClickListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onClick(View view) {
    // attachmentView.b() runs on every click; emojiPopup.a runs only when emojiPopup.c() is true.
    this.activity.attachmentView.b();
    if (this.activity.emojiPopup.c()) {
      this.activity.emojiPopup.a(this.activity.emojiButton);
    }
  }
}
