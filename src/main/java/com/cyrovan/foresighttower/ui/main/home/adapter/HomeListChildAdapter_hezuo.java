/*
 * Binds cooperation entries from the home data into image tiles with an optional label badge. Only
 * the first size rows load the item's picture through Glide, and rows at or past size show a fixed
 * placeholder image. The description strip is hidden on every bind, and the label text and icon
 * are shown or hidden together per row.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独为首页列表服务的适配器
 */

public class HomeListChildAdapter_hezuo extends BaseQuickAdapter<HomeBean.DataBean.CooperationListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.CooperationListBean> data = new ArrayList<>();
    Context context;
    int color;
    int size = 0;

    public HomeListChildAdapter_hezuo(int layoutResId, @Nullable List<HomeBean.DataBean.CooperationListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
        // Logs the size so it can be traced which rows will get real pictures.
        Log.i("首页", "---" + size);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.CooperationListBean item) {
        ImageView pic_title = helper.getView(R.id.pic_title);
        LinearLayout line_parent = helper.getView(R.id.line_parent);
        final LinearLayout line_dec = helper.getView(R.id.line_dec);
        // Hidden on every bind, so tiles never show the description strip from the layout.
        line_dec.setVisibility(View.GONE);

        final int position = helper.getLayoutPosition();
        // The test here is position <= size - 1, so with size 4, rows 0 to 3 load item.getPic()
        // and row 4 shows pic_wushuju2; a row equal to size gets the placeholder.
        if (position <= size - 1) {
            Glide.with(mContext).load(item.getPic()).into(pic_title);
        } else {
            pic_title.setImageResource(R.mipmap.pic_wushuju2);
        }

        // Tag views are made visible only when the label is non-empty and are hidden otherwise.
        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
            TextView tv_bq = helper.getView(R.id.tv_bq);//标签
            tv_bq.setText(item.getLabel());
            tv_bq.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
            TextView tv_bq = helper.getView(R.id.tv_bq);
            // The text is cleared as well as hidden, so a recycled row keeps no earlier label.
            tv_bq.setText("");
            tv_bq.setVisibility(View.GONE);
        }

    }
}
