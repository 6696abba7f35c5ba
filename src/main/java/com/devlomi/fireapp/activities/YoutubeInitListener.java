/*
 * Starts playback of the stored video id once the YouTube player finishes initializing.
 */
package com.devlomi.fireapp.activities;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public final class YoutubeInitListener implements YouTubePlayer.OnInitializedListener {
  final String videoId;

  YoutubeInitListener(String videoId) {
    this.videoId = videoId;
  }

  /**
   * Initialization failures are ignored, so no video loads and the user sees no message.
   */
  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
    // loadVideo both loads and starts playing the video.
    youTubePlayer.loadVideo(this.videoId);
  }
}
