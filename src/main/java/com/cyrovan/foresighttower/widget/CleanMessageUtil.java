/*
 * Sums and clears the files under the internal and external cache folders. Both walks recurse, and
 * a null folder counts as empty.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /** deletes everything inside dir; the folder itself stays */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A plain file or a missing folder gives no children, so the recursion stops here.
        if (children == null) return;
        for (File child : children) {
            deleteDir(child);
            // Children are deleted first, so each folder is already empty when delete is called on
            // it.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        // A plain file gives null here and counts by its length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += getFolderSize(child);
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Example: 1,572,864 bytes is 1536 KB, which is 1.5 MB, so the result is 1.50MB; anything
        // under 1024 bytes gives 0K.
        if (kb < 1) return "0K";
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
