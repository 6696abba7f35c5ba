/*
 * Both methods change only the stored state through RealmHelper; a message that is not stored is
 * left alone.
 */
package com.devlomi.fireapp.utils;

/**
 * Stops the upload or download of a message's media: the message's transfer state
 * (MediaItem.downloadUploadStat) goes from running (1) to cancelled (2).
 */
public class MediaTransferManager {

    public static void cancelUpload(String messageId) {
        RealmHelper.getInstance().updateDownloadUploadStat(messageId, 2);
    }

    public static void cancelDownload(String messageId) {
        RealmHelper.getInstance().updateDownloadUploadStat(messageId, 2);
    }
}
