/*
 * Proportional shrink-to-fit for a rectangle, with sizes as doubles that are never enlarged.
 */
package com.renvaren.base.utils;

public class ZoomRangeUtils {
    /**
     * Scales width x height down, keeping the proportion, until it fits in maxWidth x maxHeight.
     * A size that already fits is kept. For example 1920 x 1080 into 400 x 500 gives 400 x 225.
     *
     * @return {width, height}
     */
    public static double[] zoomMin(double width, double height, double maxWidth, double maxHeight) {
        double scale = 1;
        if (width > 0 && height > 0) {
            // min with 1 keeps sizes that already fit: 300 x 200 into 400 x 500 gives ratios 1.33
            // and 2.5, so the scale is 1. A zero or negative side also leaves the scale at 1.
            scale = Math.min(1, Math.min(maxWidth / width, maxHeight / height));
        }
        return new double[]{width * scale, height * scale};
    }
}
