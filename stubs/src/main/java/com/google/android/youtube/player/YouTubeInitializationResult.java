package com.google.android.youtube.player;

/** Stands in for why the YouTube player could not start (com.google.android.youtube.player). */
public enum YouTubeInitializationResult {
    /**
     * The real enum has many more results.
     */
    INVALID_DEVELOPER_KEY
}
