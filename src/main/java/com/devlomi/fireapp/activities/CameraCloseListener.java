/*
 * Forwards a close click from the camera library's view to CameraActivity.closeCamera, holding the
 * activity to call back.
 */
package com.devlomi.fireapp.activities;

import com.cjt2325.cameralibrary.listener.ClickListener;

class CameraCloseListener implements ClickListener {
    final CameraActivity activity;

    CameraCloseListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick() {
        this.activity.closeCamera();
    }
}
