/*
 * File helpers for the app cache folder and for saving bitmaps there; RxUtils uses both to store
 * crops and thumbnails.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class XFileUtil {

    /** the app's cache folder (external when mounted), ending with '/' */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath() + File.separator;
    }

    /** writes bitmap to path (PNG for .png, else JPEG); an existing file is kept unless replace */
    public static boolean writeBitmapToSD(String path, Bitmap bitmap, boolean replace) {
        File file = new File(path);
        // Returns false without writing for a null bitmap, or for an existing file when replace is
        // false.
        if (bitmap == null || (file.exists() && !replace)) return false;
        // Creates missing parent folders; if that fails, opening the stream fails and the method
        // returns false.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension check ignores case, so a.PNG is saved as PNG and a.webp as JPEG;
            // quality 100 does not affect PNG.
            return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e("writeBitmapToSD " + path, e);
            return false;
        }
    }
}
