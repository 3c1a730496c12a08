/*
 * Binds popular entries from the home data into cards with cover, play count, name and an optional
 * label badge, with the description strip shown. The cover is loaded from every item. Play count
 * and name come from the item only up to layout position size inclusive, and later rows show a
 * placeholder text. The label text and icon are toggled together on each bind, so recycled rows
 * never keep a badge from a previous item.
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

public class HomeListChildAdapter_hot extends BaseQuickAdapter<HomeBean.DataBean.PopularListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.PopularListBean> data = new ArrayList<>();
    Context context;
    int color;
    int size = 0;

    public HomeListChildAdapter_hot(int layoutResId, @Nullable List<HomeBean.DataBean.PopularListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.PopularListBean item) {
        ImageView pic_title = helper.getView(R.id.pic_title);
        final int position = helper.getLayoutPosition();
        LinearLayout line_parent = helper.getView(R.id.line_parent);
        final LinearLayout line_dec = helper.getView(R.id.line_dec);
        // Made visible on every bind, so a recycled row always shows the strip.
        line_dec.setVisibility(View.VISIBLE);

        ImageView video = helper.getView(R.id.video);

        String cover = item.getCoverImg();
        String picUrls = CommenDate.pPic(cover);
        // Uses loadFitImage where the free and more adapters use loadCenterImage; the address is
        // built from the raw cover by CommenDate.pPic.
        X.image().loadFitImage(mContext, picUrls, pic_title, R.mipmap.pic_wushuju2);
        // With size 2, rows 0, 1 and 2 show the play count and name, and row 3 onward shows the
        // placeholder.
        helper.setText(R.id.money_new, position <= size ? "" + item.getPlayNum() : "暂无数据");//播放量
        helper.setText(R.id.tv_name, position <= size ? item.getName() : "暂无数据");//课程标题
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
