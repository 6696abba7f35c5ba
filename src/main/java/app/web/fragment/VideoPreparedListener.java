package app.web.fragment;

import android.media.MediaPlayer;

/**
 * Once the video is loaded, the seek bar spans its length in milliseconds.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoFragment owner;

    VideoPreparedListener(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.seekBar.setMax(owner.videoView.getDuration());
    }
}
