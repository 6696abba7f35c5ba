/*
 * Copies the video's position to the VideoFragment's seek bar and elapsed-time text.
 */
package app.web.fragment;

import android.text.format.DateUtils;

/**
 * Every 100 ms moves the seek bar and the elapsed time to where the video is, until the fragment
 * removes it.
 */
class SeekUpdateRunnable implements Runnable {
    final VideoFragment owner;

    SeekUpdateRunnable(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public void run() {
        int position = owner.videoView.getCurrentPosition();
        owner.seekBar.setProgress(position);
        // The position is in milliseconds: 75,300 becomes 75 seconds, shown as 01:15.
        owner.currentTimeText.setText(DateUtils.formatElapsedTime(position / 1000));
        // Rescheduling itself through startSeekUpdates keeps the loop going.
        owner.startSeekUpdates();
    }
}
