// Stand-in for com.kelin.banner (not served): one banner page entry.
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerEntry<T> {
    View onCreateView(ViewGroup parent);

    CharSequence getTitle();

    CharSequence getSubTitle();

    T getValue();

    boolean same(BannerEntry newItem);
}
