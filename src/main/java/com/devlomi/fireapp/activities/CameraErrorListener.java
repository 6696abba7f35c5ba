/*
 * Handles camera library errors for CameraActivity. A camera failure ends the activity with result
 * code 103 and an empty intent. A missing audio permission shows a toast and does not finish the
 * activity.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.cjt2325.cameralibrary.listener.ErrorListener;

class CameraErrorListener implements ErrorListener {
    final CameraActivity activity;

    CameraErrorListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onError() {
        Log.i("CJT", "camera error");
        activity.setResult(103, new Intent());
        activity.finish();
    }

    @Override
    public void onAudioPermissionError() {
        Toast.makeText(this.activity, R.string.audio_permission_error, Toast.LENGTH_SHORT).show();
    }
}
