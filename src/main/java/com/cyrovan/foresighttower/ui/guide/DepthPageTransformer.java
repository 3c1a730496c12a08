/*
 * ViewPager page transformer that leaves the outgoing page (position -1 to 0) untouched. The
 * incoming page (0 to 1) stays pinned in place while it fades and shrinks, and pages outside the
 * -1 to 1 range are hidden.
 */
package com.cyrovan.foresighttower.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 覆盖Transformer设置透明度、移动速度和缩放
 */

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest scale a page reaches, at position 1.
     */
    private static final float MIN_SCALE = 0.75f;
    @Override
    public void transformPage(View view, float position){

        int pagerWidth = view.getWidth();
        // Outside the range only alpha is set, so any translation or scale left from earlier
        // frames stays but is invisible.
        if (position < -1){
            //[-infinity, -1)
            //小于-1的部分,alpha设置为0,不显示
            view.setAlpha(0);
        } else if (position <= 0){
            //[-1, 0]
            //-1到0之间,完全显示,不平移不缩放
            view.setAlpha(1);
            // Reset because this page may still carry translation and scale from a frame when it
            // was in the (0, 1] range.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1){

            //对于0到1之间的如何变换，alpha值从1到0
            view.setAlpha(1 - position);
            //平移
            view.setTranslationX(pagerWidth * -position);
            //缩放（最小值0.75起）
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Translation by width times -position cancels the pager's own scroll. At position
            // 0.5: alpha 0.5, shift -width/2, scale 0.75 + 0.25 × 0.5 = 0.875.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            //大于1时,不显示
            view.setAlpha(0);
        }

    }
}
