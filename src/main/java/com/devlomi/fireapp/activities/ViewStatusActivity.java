package com.devlomi.fireapp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.adtek.yaamoo.R;

/**
 * Shows one status, the intent's data: an image, or a video that plays at once.
 */
public class ViewStatusActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_status);
    Uri status = getIntent().getData();
    String type = getContentResolver().getType(status);
    if (type != null && type.startsWith("image/")) {
      ImageView image = findViewById(R.id.image_view);
      image.setImageURI(status);
      image.setVisibility(View.VISIBLE);
      return;
    }
    VideoView video = findViewById(R.id.video_view);
    video.setOnErrorListener(new StatusMediaErrorListener(this));
    video.setVideoURI(status);
    video.start();
  }
}
