/*
 * Turns a video path into a PNG thumbnail in the cache directory, named by MyString.MD5Encode of
 * the path, so a given path always maps to the same file name.
 */
package com.renvaren.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;

import java.io.File;

public class SelectImageView {
    /**
     * Saves a frame of the video as cache/videoThumbnails/md5(path).png and returns that path. The
     * path is returned even when no frame could be taken, so callers check that the file exists.
     */
    public static String createVideoThumbnail(Context context, String videoPath) {
        File file = new File(new File(context.getCacheDir(), "videoThumbnails"), MyString.MD5Encode(videoPath) + ".png");
        // MINI_KIND asks the platform for its smaller thumbnail size. A null bitmap means no frame
        // was taken, and then nothing is saved.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            BitmapSaveUtils.saveBitmap(file.getAbsolutePath(), bitmap);
        }
        return file.getAbsolutePath();
    }
}
