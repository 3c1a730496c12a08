/*
 * Passes the page views straight to ViewPagerAdapter and adds no behavior of its own.
 */
package com.cyrovan.foresighttower.ui.guide;

import android.view.View;

import com.renvaren.base.tab.base.ViewPagerAdapter;

import java.util.List;

/**
 * The guide pages' pager adapter: the shared ViewPagerAdapter over the page views.
 */
public class ViewPagerAdatper extends ViewPagerAdapter {

    public ViewPagerAdatper(List<View> views) {
        super(views);
    }
}
