package app.web.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the video shows hidden controls (hiding them again later) or hides shown ones.
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoFragment owner;

    VideoTouchListener(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (owner.controlsHidden) {
                owner.showControls();
                owner.scheduleHide();
            } else {
                owner.hideControls();
            }
        }
        return true;
    }
}
