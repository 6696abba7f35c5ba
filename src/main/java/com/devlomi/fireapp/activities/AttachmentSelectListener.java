/*
 * Routes a tapped attachment option from AttachmentView to the matching ChatActivity picker or
 * camera method, keyed by the clicked view's resource id.
 */
package com.devlomi.fireapp.activities;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.views.AttachmentView;

class AttachmentSelectListener implements AttachmentView.OnAttachmentClickListener {
  final ChatActivity activity;

  AttachmentSelectListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onAttachmentClick(int id) {
    switch (id) {
      case R.id.attachment_audio:
        this.activity.pickAudio();
        return;
      case R.id.attachment_camera:
        this.activity.openCamera();
        return;
      case R.id.attachment_contact:
        this.activity.pickContact();
        return;
      case R.id.attachment_document:
        this.activity.pickDocument();
        return;
      case R.id.attachment_gallery:
        this.activity.pickImageFromGallery();
        return;
      case R.id.attachment_location:
        this.activity.pickLocation();
        return;
      // Ids outside the six listed options are ignored, so a new attachment button needs its own
      // case here before it does anything.
      default:
        return;
    }
  }
}
