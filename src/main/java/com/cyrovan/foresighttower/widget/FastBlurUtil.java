/*
 * GetUrlBitmap fetches and decodes an image, shrinks it by scaleRatio and hands it to blur. blur
 * runs a horizontal pass and then a vertical pass, twice, over an int pixel array. ImageBlur also
 * calls blur for images already on screen.
 */
package com.cyrovan.foresighttower.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds: an image is scaled down by scaleRatio and box-blurred in plain Java.
 */
public class FastBlurUtil {

    /** loads the image at url and returns it blurred, or null when it can't be loaded; not on the main thread */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits apply to connecting and to reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap origin = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            if (origin == null) return null;
            // Example: 1080×720 with scaleRatio 8 gives 135×90. A scaleRatio of 0 throws inside
            // the try, so the method returns null.
            int w = Math.max(1, origin.getWidth() / scaleRatio), h = Math.max(1, origin.getHeight() / scaleRatio);
            return blur(Bitmap.createScaledBitmap(origin, w, h, false), 8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** a new bitmap: two passes of a box blur of the given radius */
    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pix = new int[w * h];
        source.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Rows go from pix to tmp and columns go back to pix, so each pass ends in pix; two passes
        // give a smoother falloff than one.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /** averages each pixel with its neighbours within radius along rows (or columns) */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w, len = rows ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges instead of padded: with radius 8 an inner
                // pixel averages 17 values, but the first pixel averages only 9.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[rows ? l * w + k : k * w + l];
                    // This is an unsigned shift because alpha sits in the sign bit, and >> would
                    // make it negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[rows ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
