package com.devlomi.fireapp.activities;

import android.widget.Toast;

import c.a.a.d.b.b_2;
import c.a.a.f_2;
import c.a.a.m_2;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.GroupEvent;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.CurrentUserHelper;

import java.io.File;

class ProfilePhotoGroupUpdateListener implements Auth.OnCompleteCallback {
  final ProfilePhotoActivity activity;
  final File file;

  ProfilePhotoGroupUpdateListener(ProfilePhotoActivity profilePhotoActivity, File file) {
    this.activity = profilePhotoActivity;
    this.file = file;
  }

  /**
   * Nothing is done or shown when the update fails.
   */
  @Override
  public void onComplete(boolean success) {
    if (success) {
      // Load errors are caught and only printed, so the group event and toast below still happen.
      try {
        f_2 request = m_2.a(this.activity).a(this.file);
        request.a_9(b_2.NONE);
        request.a_15(true);
        request.a(this.activity.profileImage);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Records event code 5 from the current user against this group, with null data.
      new GroupEvent(CurrentUserHelper.getCurrentUserId(), 5, null).createGroupEvent(this.activity.groupId, null);
      Toast.makeText(this.activity, R.string.image_changed, 0).show();
    }
  }
}
