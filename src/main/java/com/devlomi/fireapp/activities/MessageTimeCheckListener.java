/*
 * Receives the server time for one message and decides whether its remote delete may go ahead.
 * When TimeFormatter.isExpired reports the message too old, it shows an error toast. Otherwise it
 * sets the message's Firebase reference to true and hands completion to
 * MessageDeleteCompleteListener. It reaches the activity and user through its parent
 * MessageActionListener.
 */
package com.devlomi.fireapp.activities;

import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.FirebasePaths;
import com.devlomi.fireapp.utils.TimeFormatter;

class MessageTimeCheckListener implements Auth.ServerTimeCallback {
  final MessageActionListener parent;
  final MediaItem message;


  MessageTimeCheckListener(MessageActionListener messageActionListener, MediaItem mediaItem) {
    this.parent = messageActionListener;
    this.message = mediaItem;
  }

  @Override
  public void onError() {
    Toast.makeText(parent.activity, R.string.error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onTimeReceived(long time) {
    // The stored timestamp string is parsed as a long, so a non-numeric value throws
    // NumberFormatException here.
    boolean isAfterWeekAndSevenHours = TimeFormatter.isExpired(time, Long.parseLong(message.getTimestamp()));
    if (isAfterWeekAndSevenHours) {
      Toast.makeText(parent.activity, R.string.error, Toast.LENGTH_SHORT).show();
    } else
      FirebasePaths.getMessageRef(message.getMessageId(), parent.activity.user.isGroupBool(),
              parent.activity.user.isBroadcastBool(), parent.activity.user.getUid())
              .setValue(true)
              .addOnCompleteListener(new MessageDeleteCompleteListener(this));

  }
}
