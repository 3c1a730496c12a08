/*
 * Adapter through which the banner hands each image path to Glide.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner pictures with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * The context is not kept, because displayImage receives its own.
     */
    public GlideImageLoader(Context context) {
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Center crop fills the view and trims the edges that don't fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
