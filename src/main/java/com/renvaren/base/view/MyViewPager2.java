/*
 * A ViewPager with nothing of its own: both constructors pass the context and XML attributes
 * straight to the platform pager.
 */
package com.renvaren.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Swipeable pager for the tab pages of the main screens.
 */
public class MyViewPager2 extends ViewPager {
    public MyViewPager2(Context context) {
        super(context);
    }

    public MyViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
