/*
 * Handles video thumbnails both ways: it decodes a stored Base64 thumbnail back to image bytes,
 * and it grabs a small frame from a video file on disk.
 */
package com.devlomi.fireapp.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;

public class ImageUtils {

    /** A video's thumbnail is kept with its message as Base64 text. */
    public static byte[] decodeThumb(String thumb) {
        return Base64.decode(thumb, Base64.DEFAULT);
    }

    /** A frame of the video file, or null if none can be read. */
    public static Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
