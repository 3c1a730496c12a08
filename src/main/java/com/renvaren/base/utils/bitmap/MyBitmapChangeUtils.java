/*
 * Bitmap reshaping: a centre square crop, per-corner rounding, and a circle with an optional
 * border. The rounded and circle shapes are painted through shaderPaint into a new ARGB_8888
 * bitmap, so everything outside the shape stays transparent. circleCrop starts from the
 * squareScaleCrop result, so the circle fits it exactly.
 */
package com.renvaren.base.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public class MyBitmapChangeUtils {
    /**
     * Centre square of the bitmap, as wide as its shorter side.
     */
    public static Bitmap squareScaleCrop(Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square, e.g. 400 x 300 gives size 300 at x 50, y 0.
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }

    /**
     * Rounds each corner with its own radius, given clockwise from top-left.
     */
    public static Bitmap filletCrop(Bitmap source, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        if (source == null) return null;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
        new Canvas(result).drawPath(path, shaderPaint(source));
        return result;
    }

    /**
     * Circle cut from the centre square, with a ring of borderWidth pixels in borderColor drawn on
     * its edge when borderWidth > 0.
     */
    public static Bitmap circleCrop(Bitmap source, int borderWidth, int borderColor) {
        Bitmap square = squareScaleCrop(source);
        if (square == null) return null;
        int size = square.getWidth();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, shaderPaint(square));
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so radius r - borderWidth / 2 keeps the ring inside
            // the bitmap. For example, size 100 with border 4 draws at radius 48, covering 46 to
            // 50.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    private static Paint shaderPaint(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader draws the bitmap unscaled from the origin, and CLAMP repeats its edge pixels
        // beyond that.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }
}
