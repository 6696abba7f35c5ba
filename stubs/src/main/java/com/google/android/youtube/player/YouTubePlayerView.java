/*
 * getVideoId exists only in this stub, so the real view cannot read the loaded id back.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for the YouTube player view (com.google.android.youtube.player.YouTubePlayerView): a
 * plain view that plays nothing. initialize hands the listener this view's player, or a failure
 * when there is no developer key.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final YouTubePlayer player = new YouTubePlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty())
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
        else
            listener.onInitializationSuccess(this, player, false);
    }

    /** The video loaded into this view's player, or null. */
    public String getVideoId() {
        return player.videoId;
    }
}
