/*
 * Cheap image checks that read only the header bytes of a file path: the pixel size, and whether
 * the content is a GIF.
 */
package com.renvaren.base.utils.bitmap;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;

public class ImageInfoUtils {
    /**
     * Pixel size read from the file header without decoding the image; {-1, -1} when it is no
     * readable image.
     *
     * @return {width, height}
     */
    public static int[] getImageScreenSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * True when the file starts with the GIF signature "GIF8", whatever its name.
     */
    public static boolean isGif(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            // A file shorter than four bytes reads fewer than 4 bytes and gives false; a missing
            // file throws and also gives false.
            return in.read(head) == 4 && "GIF8".equals(new String(head, "US-ASCII"));
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
