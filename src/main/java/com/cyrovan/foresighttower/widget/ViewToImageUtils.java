/*
 * Inflates a layout with no parent, measures it at exactly the screen width and its natural
 * height, and draws it onto a white bitmap. It then passes the bitmap to BitmapSaveUtils and
 * returns whatever that call returns; the shared instance holds no state.
 */
package com.cyrovan.foresighttower.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvaren.base.utils.bitmap.BitmapSaveUtils;

/**
 * Renders a layout off screen at the screen's width and saves the picture to the gallery.
 */
public class ViewToImageUtils {
    private static final ViewToImageUtils instance = new ViewToImageUtils();

    public static ViewToImageUtils getInstance() {
        return instance;
    }

    public String viewToImage(Activity activity, int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so that children get positions before draw paints them.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a width or height of zero, so an empty layout still yields a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so the white fill shows through
        // wherever the layout draws nothing.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return BitmapSaveUtils.saveBitmap(activity, bitmap);
    }
}
