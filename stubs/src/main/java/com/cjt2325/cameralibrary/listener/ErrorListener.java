package com.cjt2325.cameralibrary.listener;

/** Stands in for the camera view's error listener (com.cjt2325.cameralibrary). */
public interface ErrorListener {
    /** The camera could not be used. */
    void onError();

    /** Sound can't be recorded without the permission. */
    void onAudioPermissionError();
}
