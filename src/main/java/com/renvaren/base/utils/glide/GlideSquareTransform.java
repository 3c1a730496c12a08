/*
 * Crops an image to a 1:1 square as a Glide transformation, delegating to
 * MyBitmapChangeUtils.squareScaleCrop and keying the cache on the class name.
 */
package com.renvaren.base.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renvaren.base.utils.bitmap.MyBitmapChangeUtils;

import java.security.MessageDigest;

//图片1:1
public class GlideSquareTransform extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The outWidth and outHeight requested by Glide are not passed on, so the square's size
        // comes from the source bitmap alone.
        return MyBitmapChangeUtils.squareScaleCrop(toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId() {
        return getClass().getName();
    }
}
