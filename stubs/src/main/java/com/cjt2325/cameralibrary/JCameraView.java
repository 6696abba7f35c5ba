/*
 * Stores listeners in public fields and never calls them; unlike the library's view, no camera
 * preview or capture runs.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.StopListener;

/**
 * Stands in for the camera view (com.cjt2325.cameralibrary.JCameraView): a plain view with no
 * camera behind it. It keeps the screen's listeners; the camera's events go to them (left and right
 * buttons, a failure, the end of a preview).
 */
public class JCameraView extends FrameLayout {
    public ClickListener leftClickListener;
    public ClickListener rightClickListener;
    public ErrorListener errorListener;
    public StopListener stopListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setStopListener(StopListener listener) {
        stopListener = listener;
    }
}
