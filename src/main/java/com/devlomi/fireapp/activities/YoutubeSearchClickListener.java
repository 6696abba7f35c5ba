/*
 * On click, passes the search field's current text and the player view to
 * YoutubeActivity.startVideo.
 */
package com.devlomi.fireapp.activities;

import android.view.View;
import android.widget.EditText;

import com.google.android.youtube.player.YouTubePlayerView;

final class YoutubeSearchClickListener implements View.OnClickListener {
  final EditText editText;
  final YouTubePlayerView playerView;
  final YoutubeActivity activity;

  YoutubeSearchClickListener(YoutubeActivity activity, EditText editText, YouTubePlayerView playerView) {
    this.activity = activity;
    this.editText = editText;
    this.playerView = playerView;
  }

  @Override
  public final void onClick(View view) {
    // The field is read at click time, so whatever is typed when the button is pressed is what
    // gets sent.
    YoutubeActivity.startVideo(this.activity, this.editText.getText().toString(), this.playerView);
  }
}
