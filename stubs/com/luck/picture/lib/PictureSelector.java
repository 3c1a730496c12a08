// Stand-in for PictureSelector 2.x (not served): picking goes through the system picker; results are read from its Intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            // A content URI is kept as its URI string rather than a file path, unlike
            // PictureSelector, which hands back file paths, so this path may not open with file
            // APIs.
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            String type = data.getType() != null ? data.getType() : URLConnection.guessContentTypeFromName(path);
            boolean video = type != null && type.startsWith("video");
            result.add(new LocalMedia(path, type, video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage()));
        }
        return result;
    }
}
