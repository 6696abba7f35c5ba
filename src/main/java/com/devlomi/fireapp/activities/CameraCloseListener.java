package com.devlomi.fireapp.activities;

import com.cjt2325.cameralibrary.a.b_2;

class CameraCloseListener implements b_2 {
    final CameraActivity activity;

    CameraCloseListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void f() {
        this.activity.closeCamera();
    }
}
