/*
 * Reports media playback errors in ViewStatusActivity with a short toast.
 */
package com.devlomi.fireapp.activities;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.adtek.yaamoo.R;

class StatusMediaErrorListener implements MediaPlayer.OnErrorListener {
  final ViewStatusActivity activity;

  StatusMediaErrorListener(ViewStatusActivity viewStatusActivity) {
    this.activity = viewStatusActivity;
  }

  @Override
  public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    Toast.makeText(this.activity, R.string.error_playing_this, Toast.LENGTH_SHORT).show();
    // Returning true tells MediaPlayer the error is handled, so it does not go on to call its
    // completion listener.
    return true;
  }
}
