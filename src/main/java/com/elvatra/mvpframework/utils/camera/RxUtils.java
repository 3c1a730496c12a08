/*
 * Picks images through a headless PickFragment that selectRadioCrop adds to the activity. The
 * fragment launches the system picker when it is created, crops the result to a centred square in
 * onActivityResult, saves it to the cache folder, removes itself and then calls back. Video
 * thumbnails are cached under a file name derived from the MD5 of the video path, so repeated
 * calls reuse the same file.
 */
package com.elvatra.mvpframework.utils.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.MD5;
import com.elvatra.mvpframework.utils.XFileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/** Picking images from the gallery and making video thumbnails. */
public class RxUtils {

    public interface RxCallbackMultiple {
        /**
         * selectRadioCrop always passes a list of exactly one path.
         */
        void selectImage(List<String> fileList);
    }

    /** lets the user pick one image, crops it to a centred square and hands back its file path */
    public void selectRadioCrop(Activity activity, RxCallbackMultiple callback) {
        PickFragment f = new PickFragment();
        f.callback = callback;
        // Allowing state loss avoids a throw when this is called after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(f, "x_pick").commitAllowingStateLoss();
    }

    /** path of the video's thumbnail in the cache folder, made on first call */
    public String getVideoThumbnails(String videoPath) {
        // The same video path always maps to the same 32-hex-character file name, so the thumbnail
        // is made only once.
        String path = XFileUtil.getCacheDir(X.app()) + MD5.md5(videoPath) + ".jpg";
        if (!new File(path).isFile()) {
            Bitmap b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            // If no thumbnail can be made, the path is still returned even though no file exists
            // there.
            if (b != null) XFileUtil.writeBitmapToSD(path, b, true);
        }
        return path;
    }

    public static class PickFragment extends Fragment {
        /**
         * Null when the system recreates the fragment, and the null check in onActivityResult then
         * drops the result.
         */
        RxCallbackMultiple callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Launches only on the first creation, so a recreated fragment does not open the
            // picker a second time.
            if (savedInstanceState == null)
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            String path = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    int side = Math.min(b.getWidth(), b.getHeight());
                    // Cuts the centred square; a 4000x3000 image gives side 3000, an x offset of
                    // 500 and a y offset of 0.
                    Bitmap sq = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
                    // The timestamp gives each pick a new file instead of overwriting an earlier
                    // crop.
                    path = XFileUtil.getCacheDir(getActivity()) + "crop_" + System.currentTimeMillis() + ".jpg";
                    // A failed write clears the path, so no callback fires.
                    if (!XFileUtil.writeBitmapToSD(path, sq, true)) path = null;
                } catch (Exception e) {
                    // Any failure in reading, decoding or writing ends here with a null path, so
                    // no callback fires.
                    LogUtil.e("selectRadioCrop", e);
                }
            }
            // The fragment removes itself whatever the outcome; a cancelled pick never calls back.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (path != null && callback != null) callback.selectImage(Collections.singletonList(path));
        }
    }
}
