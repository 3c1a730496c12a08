// Stand-in for com.youth.banner 1.4.x (not served): banner page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
