package com.devlomi.fireapp.activities;

import com.cjt2325.cameralibrary.a.e_2;

class CameraStopListener implements e_2 {
  final CameraActivity activity;

  CameraStopListener(CameraActivity cameraActivity) {
    this.activity = cameraActivity;
  }

  @Override
  public void o() {
    this.activity.player.stop();
  }
}
