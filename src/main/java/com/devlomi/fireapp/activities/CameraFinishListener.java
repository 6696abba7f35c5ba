/*
 * Finishes CameraActivity when the camera library reports this click, and sets no result itself.
 */
package com.devlomi.fireapp.activities;

import com.cjt2325.cameralibrary.listener.ClickListener;

class CameraFinishListener implements ClickListener {
    final CameraActivity activity;

    CameraFinishListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
