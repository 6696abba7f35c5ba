package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stands in for the record view library's hold-to-record button (com.devlomi.record_view): pressing
 * starts a recording; letting go finishes it, or calls it too short under a second; sliding off to
 * the left before letting go (or a cancelled touch) cancels it.
 */
public class RecordView extends ImageView {
    private OnRecordListener listener;
    private long startTime;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null)
            return false;
        long time = SystemClock.elapsedRealtime() - startTime;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTime = SystemClock.elapsedRealtime();
                listener.onStart();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getX() < 0)
                    listener.onCancel();
                else if (time < 1000)
                    listener.onLessThanSecond();
                else
                    listener.onFinish(time);
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onCancel();
                break;
        }
        return true;
    }
}
