package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.Auth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's photo, or a group's (extra "groupId"): a tap picks an image, which is uploaded and
 * shown once the upload went through.
 */
public class ProfilePhotoActivity extends AppCompatActivity {
  private static final int PICK_IMAGE = 1;
  ImageView profileImage;
  String groupId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_photo);
    groupId = getIntent().getStringExtra("groupId");
    profileImage = findViewById(R.id.profileImage);
    profileImage.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != PICK_IMAGE || resultCode != RESULT_OK)
      return;
    // A copy of its own, as the picked content may not stay readable.
    File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis());
    try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; )
        out.write(buffer, 0, n);
    } catch (IOException e) {
      return;
    }
    Auth.updatePhoto(groupId, file, groupId == null ? new ProfilePhotoUpdateListener(this, file)
        : new ProfilePhotoGroupUpdateListener(this, file));
  }
}
