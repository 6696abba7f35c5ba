/*
 * Uploads a local file to Firebase Storage under the given path and reports only whether it
 * succeeded; no progress and no download address are passed back.
 */
package com.devlomi.fireapp.utils;

import android.net.Uri;

import com.google.firebase.storage.FirebaseStorage;

/**
 * Moves files to and from the app's file storage.
 */
public class FileDownloader {

    public interface UploadCallback {
        void onUploadFinished(boolean succeeded);
    }

    /** Uploads the file to path in the storage; the callback hears, on the main thread, whether it worked. */
    public static void upload(Uri file, String path, UploadCallback callback) {
        FirebaseStorage.getInstance().getReference().child(path).putFile(file)
                .addOnCompleteListener(task -> callback.onUploadFinished(task.isSuccessful()));
    }
}
