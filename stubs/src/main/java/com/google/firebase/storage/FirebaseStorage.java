package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stands in for Firebase's file storage (com.google.firebase.storage.FirebaseStorage): uploads are
 * copied under the app's files folder, in "storage".
 */
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage"));
    }
}
