package com.devlomi.fireapp.activities;

import android.widget.Toast;

import c.a.a.d.b.b_2;
import c.a.a.f_2;
import c.a.a.m_2;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.Auth;

import java.io.File;

class ProfilePhotoUpdateListener implements Auth.OnCompleteCallback {
  final ProfilePhotoActivity activity;
  final File file;

  ProfilePhotoUpdateListener(ProfilePhotoActivity profilePhotoActivity, File file) {
    this.activity = profilePhotoActivity;
    this.file = file;
  }

  /**
   * Nothing is done or shown when the update fails.
   */
  @Override
  public void onComplete(boolean success) {
    if (success) {
      // Load errors are caught and only printed, so the success toast still shows.
      try {
        f_2 request = m_2.a(this.activity).a(this.file);
        request.a_9(b_2.NONE);
        request.a_15(true);
        request.a(this.activity.profileImage);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Toast.makeText(this.activity, R.string.image_changed, 0).show();
    }
  }
}
