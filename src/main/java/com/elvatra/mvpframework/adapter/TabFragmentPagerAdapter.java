/*
 * Drives a ViewPager from a fixed list of framework fragments. instantiateItem and destroyItem
 * queue add, attach and detach steps into one shared transaction, and finishUpdate commits that
 * transaction synchronously at the end of each pager update. setPrimaryItem moves menu visibility
 * and the user-visible hint to the page in front, so only that fragment acts as visible.
 */
package com.elvatra.mvpframework.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/** Pages of given (framework) fragments with their tab titles; pages left behind are detached, not destroyed. */
public class TabFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fm;
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    /**
     * Open from the first instantiate or destroy of a pager update until finishUpdate, and null
     * otherwise.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment in front, or null before the first setPrimaryItem.
     */
    private Fragment primary;

    public TabFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        this(fm, fragments, Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short titles list gives null titles; with 3 fragments and 2 titles, page 2 has
        // no title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = fm.beginTransaction();
        Fragment f = fragments.get(position);
        // A fragment that is already added or was detached earlier is re-attached; adding it again
        // would throw.
        if (f.isAdded() || f.isDetached()) transaction.attach(f);
        else transaction.add(container.getId(), f);
        // Pages that are not in front start hidden from the menu and the visibility hint.
        if (f != primary) {
            f.setMenuVisibility(false);
            f.setUserVisibleHint(false);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = fm.beginTransaction();
        // Detach keeps the fragment and its state in the manager and tears down only its view, so
        // returning to the page re-attaches it.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        // Also guards against repeated calls for the same page.
        if (f == primary) return;
        if (primary != null) {
            primary.setMenuVisibility(false);
            primary.setUserVisibleHint(false);
        }
        f.setMenuVisibility(true);
        f.setUserVisibleHint(true);
        primary = f;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs the queued steps before returning, so fragment views exist when
            // isViewFromObject is checked; allowing state loss avoids a throw after the state is
            // saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page view to the fragment that owns it; this relies on the synchronous commit
        // in finishUpdate.
        return ((Fragment) object).getView() == view;
    }
}
