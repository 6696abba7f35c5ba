/*
 * Play button handler for VideoFragment that loads, pauses or resumes its one file.
 */
package app.web.fragment;

import android.view.View;

/**
 * Loads and plays the file the first time (or after the video was stopped), then pauses and
 * resumes it.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final VideoFragment owner;
    final String localPath;

    PlayButtonClickListener(VideoFragment videoFragment, String path) {
        owner = videoFragment;
        localPath = path;
    }

    @Override
    public final void onClick(View view) {
        // A current uri that differs from this path means the file is not loaded, so playVideo
        // starts it from the beginning; otherwise the button toggles play and pause.
        if (!owner.currentUri.equals(localPath)) {
            owner.playVideo(localPath);
        } else if (owner.videoView.isPlaying()) {
            owner.pausePlayback();
        } else {
            owner.startPlayback();
            // Seek updates stop when the fragment pauses; restart them without running twice.
            owner.seekHandler.removeCallbacks(owner.seekUpdater);
            owner.startSeekUpdates();
        }
    }
}
