/*
 * Shows one image per BaseBean by loading the value of getPicName through Glide into the pic view.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class OnlyImagAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context context;

    public OnlyImagAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        ImageView view = (ImageView) helper.getView(R.id.pic);
        // The local default is set first so it stays visible until Glide replaces it. Glide also
        // cancels any earlier request on this recycled view.
        view.setImageResource(R.mipmap.pic_hzjg_tp3);
        Glide.with(context).load(item.getPicName()).into(view);
    }
}
