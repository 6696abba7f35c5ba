/*
 * Asks its VideoFragment to hide the controls.
 */
package app.web.fragment;

/**
 * Hides the controls once they have been shown for a while, if the video is still playing.
 */
class HideControlsRunnable implements Runnable {
    final VideoFragment owner;

    HideControlsRunnable(VideoFragment videoFragment) {
        owner = videoFragment;
    }

    @Override
    public void run() {
        // Checked when the task runs, so a video paused in the meantime keeps its controls up.
        if (owner.videoView.isPlaying()) owner.hideControls();
    }
}
