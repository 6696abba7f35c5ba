/*
 * Static helpers around the signed-in Firebase user and the realtime database, all built on
 * getCurrentUid: updatePhoto refuses to run without a uid, and setTypingStat writes under it.
 * getServerTime and updatePhoto are asynchronous and answer through their callbacks once Firebase
 * responds, while setTypingStat writes without waiting for a reply.
 */
package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

/**
 * The signed-in user.
 */
public class Auth {

    /**
     * Each getServerTime call gets exactly one answer, either the time or an error.
     */
    public interface ServerTimeCallback {
        void onTimeReceived(long time);

        void onError();
    }

    /** The signed-in user's uid, or null when nobody is signed in. */
    public static String getCurrentUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    /** The server's clock: the device's, corrected by the offset the database reports; an error when it reports none. */
    public static void getServerTime(final ServerTimeCallback callback) {
        // .info/serverTimeOffset is a special location that the database client fills with the
        // estimated gap, in milliseconds, between the server's clock and the device's.
        final DatabaseReference offsetRef = FirebasePaths.rootRef.child(".info/serverTimeOffset");
        offsetRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removing the listener first turns the subscription into a single read, so later
                // changes to the offset do not call back again.
                offsetRef.removeEventListener(this);
                Long offset = dataSnapshot.getValue(Long.class);
                // Example: a device clock of 1,000,000 and an offset of -250 give 999,750.
                if (offset == null)
                    callback.onError();
                else
                    callback.onTimeReceived(System.currentTimeMillis() + offset);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                offsetRef.removeEventListener(this);
                callback.onError();
            }
        });
    }

    /**
     * Tells the chat's other side that we type (1), record (2) or neither (0), at typingStat/<our uid>/<chat id>.
     * Nobody watches a broadcast list, so nothing is written for one.
     */
    public static void setTypingStat(String chatId, int stat, boolean isGroup, boolean isBroadcast) {
        if (isBroadcast)
            return;
        // Overwrites the previous state; GroupTypingListener on the other side treats 1 and 2 as
        // active and any other value as stopped.
        FirebasePaths.rootRef.child("typingStat").child(getCurrentUid()).child(chatId).setValue(stat);
    }

    /** Hears whether a change went through. */
    public interface OnCompleteCallback {
        void onComplete(boolean success);
    }

    /**
     * Uploads the photo as the signed-in user's, or as the group's when groupId is set, and records
     * where it is stored (users/<uid>/photo or groups/<groupId>/photo). Nobody signed in: fails.
     */
    public static void updatePhoto(String groupId, File photo, OnCompleteCallback callback) {
        if (getCurrentUid() == null) {
            callback.onComplete(false);
            return;
        }
        // Group photos and the user's own photo share the photos/ folder, keyed by group id or by
        // uid.
        String id = groupId == null ? getCurrentUid() : groupId;
        // The database write starts only after the upload task, and stores the upload's result
        // turned into text; the callback sees false if either step fails.
        FirebaseStorage.getInstance().getReference().child("photos/" + id).putFile(Uri.fromFile(photo))
                .continueWithTask(upload -> FirebasePaths.rootRef.child((groupId == null ? "users/" : "groups/") + id + "/photo")
                        .setValue(upload.getResult().toString()))
                .addOnCompleteListener(task -> callback.onComplete(task.isSuccessful()));
    }
}
