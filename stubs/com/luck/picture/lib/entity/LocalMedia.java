// Stand-in for PictureSelector 2.x (not served): one picked media file.
package com.luck.picture.lib.entity;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class LocalMedia {
    private String path, pictureType;
    private int mimeType;

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    /** The system picker neither compresses nor crops. */
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public int getWidth() {
        // Measured from the file on every call rather than stored; a path that does not decode,
        // such as a content URI string, gives -1.
        return bounds().outWidth;
    }

    public int getHeight() {
        return bounds().outHeight;
    }

    /** Video length in ms read from the file, 0 if unknown. */
    public long getDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
