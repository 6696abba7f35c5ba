package com.devlomi.fireapp.activities;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {
  final ChatActivity activity;

  ChatInputClickListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onClick(View view) {
    // attachmentView.hide() runs on every click; emojiPopup.toggle runs only when emojiPopup.isShowing() is true.
    this.activity.attachmentView.hide();
    if (this.activity.emojiPopup.isShowing()) {
      this.activity.emojiPopup.toggle(this.activity.emojiButton);
    }
  }
}
