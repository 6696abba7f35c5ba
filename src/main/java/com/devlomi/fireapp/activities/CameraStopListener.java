/*
 * When the camera library signals a stop, halts CameraActivity's player, which must already be set
 * when this fires.
 */
package com.devlomi.fireapp.activities;

import com.cjt2325.cameralibrary.listener.StopListener;

class CameraStopListener implements StopListener {
  final CameraActivity activity;

  CameraStopListener(CameraActivity cameraActivity) {
    this.activity = cameraActivity;
  }

  @Override
  public void onStop() {
    this.activity.player.stop();
  }
}
