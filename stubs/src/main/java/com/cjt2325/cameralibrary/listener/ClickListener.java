package com.cjt2325.cameralibrary.listener;

/** Stands in for the camera view's button listener (com.cjt2325.cameralibrary): a tap. */
public interface ClickListener {
    void onClick();
}
