package com.devlomi.fireapp.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.adtek.yaamoo.R;
import com.cjt2325.cameralibrary.JCameraView;

/**
 * The camera screen: its left button closes it, its right one is done, an error ends it with
 * result 103, and the end of a preview stops the player.
 */
public class CameraActivity extends AppCompatActivity {
  MediaPlayer player;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    player = new MediaPlayer();
    JCameraView cameraView = findViewById(R.id.cameraView);
    cameraView.setLeftClickListener(new CameraCloseListener(this));
    cameraView.setRightClickListener(new CameraFinishListener(this));
    cameraView.setErrorListener(new CameraErrorListener(this));
    cameraView.setStopListener(new CameraStopListener(this));
  }

  void closeCamera() {
    finish();
  }
}
