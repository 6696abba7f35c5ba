package app.web.fragment;

import android.widget.SeekBar;

/**
 * Moves the video to where the user drags the seek bar; the bar's own updates are not seeks.
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoFragment owner;

    VideoSeekBarListener(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) owner.videoView.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
