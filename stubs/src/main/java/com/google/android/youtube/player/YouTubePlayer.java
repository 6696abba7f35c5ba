/*
 * Unlike the real interface, a class; loadVideo only stores the id.
 */
package com.google.android.youtube.player;

/**
 * Stands in for the YouTube player (com.google.android.youtube.player.YouTubePlayer): it keeps the
 * id of the video it was told to load.
 */
public class YouTubePlayer {
    String videoId;

    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    /** What can hand out a player. */
    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
