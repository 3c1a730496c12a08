/*
 * Resolves the authority from the running package name, so callers pass only a context and a file.
 */
package com.renvaren.base.security;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares local files as content:// Uris with other apps. The manifest declares it with the
 * authority "<package>.YBaseUiFileProvider" and the paths of @xml/y_base_ui_file_paths.
 */
public class YBaseUiFileProvider extends FileProvider {
    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException for a file outside the configured paths.
        return getUriForFile(context, context.getPackageName() + ".YBaseUiFileProvider", file);
    }
}
