/*
 * Passes the file's path, taken from its Uri, to the media scanner with no MIME type and no
 * callback, so the call returns before the scan ends.
 */
package com.daltevio.hidephotovideo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Asks the media scanner to scan a file again, so the media store matches what is on disk.
 */
public class MediaScannerUtils {

    public static void scanFile(Context context, Uri fileUri) {
        MediaScannerConnection.scanFile(context, new String[]{fileUri.getPath()}, null, null);
    }
}
