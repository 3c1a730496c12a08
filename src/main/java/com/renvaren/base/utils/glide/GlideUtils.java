/*
 * Holds static helpers that load a URL into an ImageView through Glide, with a placeholder and
 * full disk caching. The images are center-cropped and then rounded on the top two corners only.
 */
package com.renvaren.base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvaren.base.utils.YScreenUtils;

public class GlideUtils {


    //加载上部的圆角图片
    public static void loadTopRoundImage(Context context, String url, ImageView imageView, int placeholderRes, int gallery) {
        // CenterCrop runs first so that rounding is applied to the cropped frame. The fillet
        // arguments are (left-top, left-bottom, right-top, right-bottom), so only the two top
        // corners get the radius. The placeholder resource is also shown when loading fails.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(placeholderRes)
                        .placeholder(placeholderRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new GlideFilletTransform(context, gallery, 0, gallery, 0))
                )
                .into(imageView);
    }

    public static void loadTopRoundImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The default radius is 5 passed through YScreenUtils.dip2px, and the cast to int drops
        // any fraction.
        loadTopRoundImage(context, url, imageView, placeholderRes, (int) YScreenUtils.dip2px(context, 5));
    }


}
