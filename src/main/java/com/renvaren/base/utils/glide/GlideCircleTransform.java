/*
 * Wraps a custom circle crop as a Glide bitmap transformation and gives it a disk-cache key, so
 * Glide can reuse the cropped result. The crop itself is delegated to
 * MyBitmapChangeUtils.circleCrop, together with the border width and colour fields.
 */
package com.renvaren.base.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renvaren.base.utils.bitmap.MyBitmapChangeUtils;

import java.security.MessageDigest;

//图片圆形
public class GlideCircleTransform extends BitmapTransformation {

    private int mBorderWidth;
    private int borderColor;

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return MyBitmapChangeUtils.circleCrop(toTransform, mBorderWidth,borderColor);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is only the class name, so every instance writes under the same disk-cache key
        // whatever its border fields hold.
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId() {
        return getClass().getName();
    }
}
