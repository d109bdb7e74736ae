// Small replacement for the image editing library's FileUtil (not served by any registry here).
package com.xinlan.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtil {
    /** Tells the media scanner about a saved picture, so that the album shows it. */
    public static void ablumUpdate(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
