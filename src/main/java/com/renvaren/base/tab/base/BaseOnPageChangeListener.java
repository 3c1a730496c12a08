/*
 * Holds the caller's list itself, not a copy, so tabs added to it later are seen; a null list or a
 * selected page outside the list does nothing.
 */
package com.renvaren.base.tab.base;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Tells the page at the selected index to update; index i of baseTabs is page i.
 */
public class BaseOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private List<BaseTab> baseTabs;

    public BaseOnPageChangeListener(List<BaseTab> baseTabs) {
        this.baseTabs = baseTabs;
    }

    @Override
    public void onPageSelected(int position) {
        if (baseTabs != null && position >= 0 && position < baseTabs.size()) {
            baseTabs.get(position).UpdateView();
        }
    }
}
