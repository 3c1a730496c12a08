/*
 * Binds entries from the home data's many list into cards with cover, name, play count, prices,
 * description and an optional label. A fixed image is put into the cover first and the label badge
 * is set next. Every text field and the cover load then follow one position rule: layout positions
 * up to and including size use the item, and later rows use placeholder text. Apart from the list
 * type it binds and the order of its steps, it follows the same pattern as the free adapter.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class HomeListChildAdapter_more extends BaseQuickAdapter<HomeBean.DataBean.ManyListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.ManyListBean> data = new ArrayList<>();
    Context context;
    int color;
    int size = 0;

    public HomeListChildAdapter_more(int layoutResId, @Nullable List<HomeBean.DataBean.ManyListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.ManyListBean item) {
        final int position = helper.getLayoutPosition();


        ImageView pic_title = helper.getView(R.id.pic_title);
        // Set to a fixed image before the load further down, so a recycled row drops the previous
        // cover first.
        pic_title.setImageResource(R.mipmap.pic_ss_tp12);

        ImageView video = helper.getView(R.id.video);

        helper.getView(R.id.view).setVisibility(View.GONE);
        helper.getView(R.id.view1);

        String cover = item.getCoverImg();
        // Built here but used only at the cover load, where rows past size pass the placeholder
        // text in place of this address.
        String picUrls = CommenDate.pPic(cover);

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
        // With size 5, rows 0 through 5 show item values in the name, count, price, description
        // and cover, and row 6 onward shows the placeholder.
        helper.setText(R.id.tv_name, position <= size ? item.getName() : "暂无数据");//课程标题
        X.image().loadCenterImage(mContext, (position <= size ? picUrls : "暂无数据"), pic_title, R.mipmap.pic_wushuju2);
        helper.setText(R.id.money_new, position <= size ? "" + item.getPlayNum() : "暂无数据");//播放量
        helper.setText(R.id.tv_money, position <= size ? "¥" + item.getNewPrice() : "暂无数据");//价格人民币
        helper.setText(R.id.tv_point, position <= size ? "" + item.getGoldPrice() : "暂无数据");//智慧金币
        helper.setText(R.id.tv_dec, position <= size ? item.getDescribes() : "暂无数据");//描述

    }
}
