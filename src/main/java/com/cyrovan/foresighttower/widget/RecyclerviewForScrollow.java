/*
 * Measures a RecyclerView whose height is bounded only by a very large AT_MOST limit instead of
 * the parent's height spec, so the list can grow to fit its content.
 */
package com.cyrovan.foresighttower.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不能使用高度全屏
 */
public class RecyclerviewForScrollow extends RecyclerView {
    public RecyclerviewForScrollow(Context context) {
        super(context);
    }

    public RecyclerviewForScrollow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerviewForScrollow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the size bits of a MeasureSpec.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
