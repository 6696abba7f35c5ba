package com.devlomi.fireapp.activities;

import app.core.base.model.constants.MessageType;

import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.MediaTransferManager;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.views.dialogs.DeleteDialog;

import java.util.Iterator;
import java.util.List;

class MessageActionListener implements DeleteDialog.OnDeleteOptionListener {
  final ChatActivity activity;
  final List messages;

  MessageActionListener(ChatActivity chatActivity, List list) {
    this.activity = chatActivity;
    this.messages = list;
  }

  // option 0 deletes the messages locally, option 2 deletes them remotely
  @Override
  public void onOptionSelected(int option, boolean deleteMedia) {
    // Any option other than 0 or 2 returns here, leaving action mode and the selection untouched.
    if (option != 0) {
      if (option != 2) {
        return;
      }

      Iterator it = this.messages.iterator();
      // One server-time request per message. Each result arrives later, after action mode has
      // already ended below.
      while (it.hasNext()) {
        final MediaItem mediaItem = (MediaItem) it.next();
        MessageTimeCheckListener messageTimeCheckListener = new MessageTimeCheckListener(this, mediaItem);
        Auth.getServerTime(messageTimeCheckListener);
      }
    } else {
      for (MediaItem mediaItem2 : (List<MediaItem>) this.messages) {
        // A transfer in progress (stat 1) is cancelled before the row is deleted. Uploads apply to
        // sent types, downloads to everything else.
        if (mediaItem2.getDownloadUploadStat() == 1) {
          if (MessageType.isSentType(mediaItem2.getType())) {
            MediaTransferManager.cancelUpload(mediaItem2.getMessageId());
          } else {
            MediaTransferManager.cancelDownload(mediaItem2.getMessageId());
          }
        }
        RealmHelper.getInstance().deleteMessage(mediaItem2.getChatId(), mediaItem2.getMessageId(), deleteMedia);
      }
    }
    this.activity.actionMode.finish();
    this.activity.clearSelection();
  }
}
