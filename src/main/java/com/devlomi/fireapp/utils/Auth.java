package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

/**
 * The signed-in user.
 */
public class Auth {

    /** The signed-in user's uid, or null when nobody is signed in. */
    public static String getCurrentUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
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
        String id = groupId == null ? getCurrentUid() : groupId;
        FirebaseStorage.getInstance().getReference().child("photos/" + id).putFile(Uri.fromFile(photo))
                .continueWithTask(upload -> FirebasePaths.rootRef.child((groupId == null ? "users/" : "groups/") + id + "/photo")
                        .setValue(upload.getResult().toString()))
                .addOnCompleteListener(task -> callback.onComplete(task.isSuccessful()));
    }
}
