/*
 * On click, copies the group link provided by ShareGroupLinkActivity to the clipboard and confirms
 * with a short toast.
 */
package com.devlomi.fireapp.activities;

import android.view.View;
import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.ClipboardUtils;

class CopyLinkClickListener implements View.OnClickListener {
  final ShareGroupLinkActivity activity;

  CopyLinkClickListener(ShareGroupLinkActivity shareGroupLinkActivity) {
    this.activity = shareGroupLinkActivity;
  }

  @Override
  public void onClick(View view) {
    // getGroupLink is read on each click, so the copied text follows the activity's current link.
    ClipboardUtils.copyToClipboard(this.activity, this.activity.getGroupLink());
    Toast.makeText(this.activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
  }
}
