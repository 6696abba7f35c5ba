package com.cjt2325.cameralibrary.listener;

/** Stands in for the camera view's listener (com.cjt2325.cameralibrary) told when a preview stops. */
public interface StopListener {
    void onStop();
}
