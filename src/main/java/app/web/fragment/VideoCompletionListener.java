package app.web.fragment;

import android.media.MediaPlayer;

import com.adtek.yaamoo.R;

/**
 * At the end of the video the play icon and the controls come back.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoFragment owner;

    VideoCompletionListener(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.playButton.setImageResource(R.drawable.ic_play_arrow);
        owner.showControls();
    }
}
