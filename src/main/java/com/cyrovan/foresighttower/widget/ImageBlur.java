/*
 * Turns the ImageView's drawable into a bitmap, shrinks it to an eighth of its size and blurs it
 * with FastBlurUtil.blur.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Blurs the picture an ImageView shows, in place.
 */
public class ImageBlur {

    public static void makeBlur(ImageView imageView, Context context) {
        Drawable d = imageView.getDrawable();
        // Drawables without an intrinsic size, such as plain colours, are left as they are.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        Bitmap bitmap;
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else {
            // Other drawables are drawn at their intrinsic size into a new bitmap.
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }
        // Shrinking first makes the blur cheaper and wider: radius 8 on the small copy spans about
        // 64 original pixels on each side.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), false);
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), FastBlurUtil.blur(small, 8)));
    }
}
