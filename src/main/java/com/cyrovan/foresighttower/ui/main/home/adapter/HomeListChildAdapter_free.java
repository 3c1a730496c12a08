/*
 * Binds free-course entries from the home data into cards showing cover, name, play count, prices,
 * description and an optional label. The size given to the constructor decides which rows show
 * real fields: rows at layout positions up to and including size take their values from the item,
 * and later rows show a fixed placeholder text in each field. The cover load and the label
 * handling do not depend on position.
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

public class HomeListChildAdapter_free extends BaseQuickAdapter<HomeBean.DataBean.GratisListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.GratisListBean> data = new ArrayList<>();
    Context context;
    int color;
    /**
     * Position threshold for real text; with size 3, rows 0 to 3 show item fields and row 4 onward
     * shows the placeholder.
     */
    int size = 0;

    public HomeListChildAdapter_free(int layoutResId, @Nullable List<HomeBean.DataBean.GratisListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.GratisListBean item) {
        final int position = helper.getLayoutPosition();


        ImageView pic_title = helper.getView(R.id.pic_title);
        // A fixed image is set first so a recycled row drops the previous item's cover before the
        // load below replaces it.
        pic_title.setImageResource(R.mipmap.pic_ss_tp12);

        ImageView video = helper.getView(R.id.video);

        helper.getView(R.id.view).setVisibility(View.GONE);
        helper.getView(R.id.view1);

        String cover = item.getCoverImg();
        // The raw cover value goes through CommenDate.pPic, and its result is what the image
        // loader receives.
        String picUrls = CommenDate.pPic(cover);
        X.image().loadCenterImage(mContext, picUrls, pic_title, R.mipmap.pic_wushuju2);

        // Each text field repeats the same position test, so changing the threshold means changing
        // all five lines.
        helper.setText(R.id.tv_name, position <= size ? item.getName() : "暂无数据");//课程标题
        helper.setText(R.id.money_new, position <= size ? "" + item.getPlayNum() : "暂无数据");//播放量
        helper.setText(R.id.tv_money, position <= size ? "¥" + item.getNewPrice() : "暂无数据");//价格人民币
        helper.setText(R.id.tv_point, position <= size ? "" + item.getGoldPrice() : "暂无数据");//智慧金币
        helper.setText(R.id.tv_dec, position <= size ? item.getDescribes() : "暂无数据");//描述
        TextView tv_bq = helper.getView(R.id.tv_bq);//标签
        // The tag text and icon are made visible only for a non-empty label; otherwise they are
        // hidden.
        if (!TextUtils.isEmpty(item.getLabel())) {

            tv_bq.setText(item.getLabel());
            tv_bq.setVisibility(View.VISIBLE);
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
        } else {
            tv_bq.setVisibility(View.GONE);
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
        }

    }
}
