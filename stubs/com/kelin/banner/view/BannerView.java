// Stand-in for com.kelin.banner (not served): the banner pager view (declared by the app, never driven).
package com.kelin.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BannerView extends ViewPager {
    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
