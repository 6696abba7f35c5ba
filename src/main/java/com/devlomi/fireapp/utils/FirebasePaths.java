/*
 * Shared references into the realtime database, created once when the class loads;
 * FirebaseDatabase.getInstance needs Firebase to be set up first, as MyApp.onCreate does.
 */
package com.devlomi.fireapp.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Where things live in the realtime database. typingStat/<typer uid>/<chat id> holds 1 while
 * typing, 2 while recording, 0 otherwise; online/<recipient id>/<message id> is set when the
 * recipient has received that message, lastSeen/<chat id>/<message id> when it has been read.
 * A message deleted for everyone is marked under deletedMessages (groupDeletedMessages,
 * broadcastDeletedMessages)/<recipient, group or broadcast id>/<message id>.
 */
public class FirebasePaths {
    /**
     * Every other path here is built under this root.
     */
    public static final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
    public static final DatabaseReference onlineRef = rootRef.child("online");
    public static final DatabaseReference lastSeenRef = rootRef.child("lastSeen");

    public static DatabaseReference getMessageRef(String messageId, boolean isGroup, boolean isBroadcast, String uid) {
        // The group flag wins over the broadcast flag when both are set; for example, message m1
        // in group g1 maps to groupDeletedMessages/g1/m1.
        String deleted = isGroup ? "groupDeletedMessages" : isBroadcast ? "broadcastDeletedMessages" : "deletedMessages";
        return rootRef.child(deleted).child(uid).child(messageId);
    }
}
