/*
 * Deletes every message in the held list once the user confirms the delete dialog, then ends the
 * chat's selection mode. When an item's transfer status is 1, its transfer is stopped first: an
 * upload for sent types, a download otherwise.
 */
package com.devlomi.fireapp.activities;

import app.core.base.model.constants.MessageType;

import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.MediaTransferManager;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.views.dialogs.DeleteDialog;

import java.util.List;

class BulkMessageDeleteListener implements DeleteDialog.OnDeleteListener {
  final ChatActivity activity;
  final List<MediaItem> messages;

  BulkMessageDeleteListener(ChatActivity chatActivity, List<MediaItem> list) {
    this.activity = chatActivity;
    this.messages = list;
  }

  @Override
  public void onDelete(boolean deleteMedia) {
    for (MediaItem mediaItem : this.messages) {
      if (mediaItem.getDownloadUploadStat() == 1) {
        if (MessageType.isSentType(mediaItem.getType())) {
          MediaTransferManager.cancelUpload(mediaItem.getMessageId());
        } else {
          MediaTransferManager.cancelDownload(mediaItem.getMessageId());
        }
      }
      // The dialog's deleteMedia choice is passed through unchanged for each message.
      RealmHelper.getInstance().deleteMessage(mediaItem.getChatId(), mediaItem.getMessageId(), deleteMedia);
    }

    // Finishing the action mode and clearing the selection come after the loop, once every
    // deletion has been requested.
    this.activity.actionMode.finish();
    this.activity.clearSelection();
  }
}
