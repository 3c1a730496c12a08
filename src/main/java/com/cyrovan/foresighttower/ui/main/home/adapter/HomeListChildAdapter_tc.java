/*
 * Binds package entries from the home data into tiles with a cover image and an optional label
 * badge. Each bind makes the parent layout's background translucent and hides the description
 * strip. It then loads the cover from the address built by CommenDate.pPic and shows or hides the
 * label text and icon together. The size is stored, but binding does not depend on position, so
 * every row shows its own item's cover.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独为首页列表服务的适配器
 */

public class HomeListChildAdapter_tc extends BaseQuickAdapter<HomeBean.DataBean.PackageListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.PackageListBean> data = new ArrayList<>();
    Context context;
    int color;
    int size = 0;

    public HomeListChildAdapter_tc(int layoutResId, @Nullable List<HomeBean.DataBean.PackageListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.PackageListBean item) {
        ImageView pic_title = helper.getView(R.id.pic_title);
        final LinearLayout line_parent = helper.getView(R.id.line_parent);
        final LinearLayout line_dec = helper.getView(R.id.line_dec);
        final int position = helper.getLayoutPosition();
        // Alpha runs from 0 to 255, so 100 leaves the background at about 39 percent opacity;
        // line_parent needs a background in the layout, or getBackground returns null and this
        // call throws.
        line_parent.getBackground().setAlpha(100);
        // Hidden on every bind, so package tiles never show the description strip.
        line_dec.setVisibility(View.GONE);

        String cover = item.getCoverImg();
        String picUrls = CommenDate.pPic(cover);
        // The fit variant of the loader is used here, as in the hot adapter.
        X.image().loadFitImage(mContext, picUrls, pic_title, R.mipmap.pic_wushuju2);

        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
            TextView tv_bq = helper.getView(R.id.tv_bq);//标签
            tv_bq.setText(item.getLabel());
            tv_bq.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
            helper.getView(R.id.tv_bq).setVisibility(View.GONE);
        }

    }
}
