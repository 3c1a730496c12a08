/*
 * Binds recommended product records into rows. The record's name goes to tv_name, and its img
 * value, passed through CommenDate.pPic, is loaded into pic_title with loadCenterImage.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.playBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class HomeFragHZAdapter2 extends BaseQuickAdapter<playBean.DataBean.TjProductBean.RecordsBean, BaseViewHolder> {

    Context context;

    public HomeFragHZAdapter2(int layoutResId, @Nullable List<playBean.DataBean.TjProductBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, playBean.DataBean.TjProductBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.pic_title);
        // Resets a recycled row's picture to pic_bf_tp before the new load starts; pic_wushuju2 is
        // the placeholder handed to the loader.
        imageView.setImageResource(R.mipmap.pic_bf_tp);
        String url = CommenDate.pPic(item.getImg());
        X.image().loadCenterImage(context, url, imageView, R.mipmap.pic_wushuju2);
    }
}
