package com.devlomi.fireapp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.adtek.yaamoo.R;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id, or link, is typed in.
 */
public class YoutubeActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_youtube);
    EditText videoInput = findViewById(R.id.videoInput);
    YouTubePlayerView playerView = findViewById(R.id.playerView);
    findViewById(R.id.playButton).setOnClickListener(new YoutubeSearchClickListener(this, videoInput, playerView));
  }

  /** Loads the video: input is its id or a link (?v=<id>, or <id> as the link's last part). */
  static void startVideo(YoutubeActivity activity, String input, YouTubePlayerView playerView) {
    String videoId = input.trim();
    if (videoId.contains("/")) {
      Uri link = Uri.parse(videoId.contains("://") ? videoId : "https://" + videoId);
      videoId = link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();
    }
    playerView.initialize(activity.getString(R.string.youtube_api_key), new YoutubeInitListener(videoId));
  }
}
