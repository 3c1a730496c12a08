/*
 * Rounds each of an image's four corners by its own radius as a Glide transformation. The
 * constructors only fill the four radius fields, and transform hands them to
 * MyBitmapChangeUtils.filletCrop. The cache key includes all four radii, so images with different
 * rounding are cached apart.
 */
package com.renvaren.base.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renvaren.base.utils.bitmap.MyBitmapChangeUtils;
import com.renvaren.support.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideFilletTransform extends BitmapTransformation {

    /**
     * Radii are in pixels; a zero radius leaves that corner square.
     */
    private float radius_left_top = 0f;
    private float radius_left_bottom = 0f;
    private float radius_right_top = 0f;
    private float radius_right_bottom = 0f;

    //指定不同位置的角度
    public GlideFilletTransform(Context context, float radius_left_top, float radius_left_bottom, float radius_right_top, float radius_right_bottom) {
        this.radius_left_top = radius_left_top;
        this.radius_left_bottom = radius_left_bottom;
        this.radius_right_top = radius_right_top;
        this.radius_right_bottom = radius_right_bottom;

    }

    //指定整理圆角
    public GlideFilletTransform(Context context, int radius) {
        // The int radius widens to float and is copied to all four corners.
        this.radius_left_top = radius;
        this.radius_left_bottom = radius;
        this.radius_right_top = radius;
        this.radius_right_bottom = radius;
    }





    //默认圆角
    public GlideFilletTransform(Context context) {
        // The default radius is a pixel offset read from a dimension resource, so it scales with
        // screen density.
        this(context, context.getResources().getDimensionPixelOffset(R.dimen.margin_default_5dp));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The helper takes the corners clockwise from top-left (left-top, right-top, right-bottom,
        // left-bottom), which is not the order of the fields or of the four-radius constructor.
        return MyBitmapChangeUtils.filletCrop(toTransform, radius_left_top, radius_right_top, radius_right_bottom, radius_left_bottom);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For radii 5, 0, 5, 0 the key text is the class name followed by ":5.0:0.0:5.0:0.0", so
        // changing any corner produces a new disk-cache entry.
        messageDigest.update((getId() + ":" + radius_left_top + ":" + radius_left_bottom + ":" + radius_right_top + ":" + radius_right_bottom).getBytes(Charset.forName("UTF-8")));
    }

    public String getId() {
        return getClass().getName();
    }
}
