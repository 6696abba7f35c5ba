package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for a place in Firebase's file storage (com.google.firebase.storage.StorageReference):
 * a file under the storage folder. putFile copies the content there; the task's result is the
 * stored copy's address, or the error that stopped the copy.
 */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /**
     * Copies synchronously and returns a finished Task of the file Uri; Firebase returns an
     * UploadTask that completes later with a TaskSnapshot.
     */
    public Task<Uri> putFile(Uri uri) {
        file.getParentFile().mkdirs();
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return Tasks.forResult(Uri.fromFile(file));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
