/*
 * Carries out the option picked in the message delete dialog for the selected messages. Option 0
 * cancels any transfer in progress (status 1) and removes each message through RealmHelper. Option
 * 2 asks Auth for the server time once per message and hands each message to
 * MessageTimeCheckListener, which decides and writes asynchronously.
 */
package com.devlomi.fireapp.activities;

import app.core.base.model.constants.MessageType;

import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.MediaTransferManager;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.views.dialogs.DeleteDialog;

import java.util.List;

class MessageActionListener implements DeleteDialog.OnDeleteOptionListener {
  final ChatActivity activity;
  final List<MediaItem> messages;

  MessageActionListener(ChatActivity chatActivity, List<MediaItem> list) {
    this.activity = chatActivity;
    this.messages = list;
  }

  // option 0 deletes the messages locally, option 2 deletes them remotely
  @Override
  public void onOptionSelected(int option, boolean deleteMedia) {
    if (option != 0) {
      if (option != 2) {
        // Any other option returns here and leaves the action mode and selection untouched.
        return;
      }

      for (MediaItem mediaItem : this.messages) {
        Auth.getServerTime(new MessageTimeCheckListener(this, mediaItem));
      }
    } else {
      for (MediaItem mediaItem : this.messages) {
        if (mediaItem.getDownloadUploadStat() == 1) {
          if (MessageType.isSentType(mediaItem.getType())) {
            MediaTransferManager.cancelUpload(mediaItem.getMessageId());
          } else {
            MediaTransferManager.cancelDownload(mediaItem.getMessageId());
          }
        }
        RealmHelper.getInstance().deleteMessage(mediaItem.getChatId(), mediaItem.getMessageId(), deleteMedia);
      }
    }
    // For options 0 and 2 the selection mode ends at once; with option 2 the per-message server
    // time checks may still be pending.
    this.activity.actionMode.finish();
    this.activity.clearSelection();
  }
}
