/*
 * Builds an intent that opens a local file in another app.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class IntentUtils {

    /**
     * Views the file in an app for its type (by the file's extension), served through the app's
     * file provider with read access granted.
     */
    public static Intent getOpenFileIntent(File file) {
        Context context = MyApp.getContext();
        // Example: report.pdf gives pdf and then application/pdf; an unknown extension gives a
        // null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as <package>.fileprovider, and the file
        // must lie in one of its configured folders, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
