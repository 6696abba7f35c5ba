package com.devlomi.record_view;

/**
 * Stands in for the record view library's listener (com.devlomi.record_view.OnRecordListener).
 */
public interface OnRecordListener {
    void onStart();

    void onCancel();

    /** The recording was held for recordTime milliseconds. */
    void onFinish(long recordTime);

    void onLessThanSecond();
}
