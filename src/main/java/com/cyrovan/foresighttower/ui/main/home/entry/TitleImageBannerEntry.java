/*
 * Supplies one page to the kelin banner library. It inflates a layout that shows a drawable
 * resource, exposes a title and a subtitle, and returns its url as the entry value. same() lets
 * the banner decide whether a new entry matches this one by comparing title, subtitle and image,
 * without comparing the url.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kelin.banner.BannerEntry;
import com.cyrovan.foresighttower.R;

public class TitleImageBannerEntry implements BannerEntry<String> {
    private String title;
    private String subTitle;
    @DrawableRes
    private int imgRes;
    private final String url;

    public TitleImageBannerEntry(String title, String subTitle, int imgRes, String url) {
        this.title = title;
        this.subTitle = subTitle;
        this.imgRes = imgRes;
        this.url = url;
    }

    @NonNull
    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing the parent lets the inflated root get its layout parameters, and attachToRoot is
        // false so the banner adds the view itself.
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_title_banner_item, parent, false);
        ImageView imageView = newView.findViewById(R.id.iv_image);
        imageView.setImageResource(imgRes);
        return newView;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Nullable
    @Override
    public CharSequence getSubTitle() {
        return subTitle;
    }

    @Override
    public String getValue() {
        return url;
    }

    @Override
    public boolean same(BannerEntry newItem) {
        // Entries with equal titles, subtitles and image resource count as the same even when
        // their urls differ. TextUtils.equals treats two nulls as equal.
        return (newItem instanceof TitleImageBannerEntry)
                && TextUtils.equals(title, newItem.getTitle())
                && TextUtils.equals(subTitle, newItem.getSubTitle())
                && imgRes == ((TitleImageBannerEntry) newItem).imgRes;
    }
}
