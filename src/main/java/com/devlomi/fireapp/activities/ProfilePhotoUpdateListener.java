/*
 * After the user's own profile photo update succeeds, loads the new file into
 * ProfilePhotoActivity's profileImage and shows a confirmation toast. A failed update shows
 * nothing.
 */
package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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

  @Override
  public void onComplete(boolean success) {
    if (success) {
      try {
        DrawableTypeRequest<File> request = Glide.with(this.activity).load(this.file);
        // Skipping both caches makes Glide decode the file anew rather than reuse an image cached
        // for the same file.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);
        request.into(this.activity.profileImage);
      } catch (Exception e) {
        // A load failure is only logged, and the toast below still shows.
        e.printStackTrace();
      }
      Toast.makeText(this.activity, R.string.image_changed, Toast.LENGTH_SHORT).show();
    }
  }
}
