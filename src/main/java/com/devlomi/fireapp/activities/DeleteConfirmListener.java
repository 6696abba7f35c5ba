/*
 * After the user confirms in the delete dialog, deletes the whole chat identified by
 * ChatActivity.chatId through RealmHelper. The dialog's choice of whether to delete its media is
 * passed on.
 */
package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.views.dialogs.DeleteDialog;

class DeleteConfirmListener implements DeleteDialog.OnDeleteListener {
  final ChatActivity activity;

  DeleteConfirmListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onDelete(boolean deleteMedia) {
    new ProgressDialog(this.activity).setMessage(this.activity.getResources().getString(R.string.deleting));
    RealmHelper.getInstance().deleteChat(this.activity.chatId, deleteMedia);
  }
}
