/*
 * Binds a list of BaseBean rows and writes the same fixed description text into tv_dec for every
 * row without reading the item.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独为首页列表服务的适配器
 */

public class HomeListChildAdapter_teacher extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    List<BaseBean> data = new ArrayList<>();
    String type;
    Context context;

    public HomeListChildAdapter_teacher(int layoutResId, @Nullable List<BaseBean> mdata, Context context) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.type = type;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // Neither item nor position affects the text, so only the length of the list passed to the
        // constructor changes what the list shows.
        helper.setText(R.id.tv_dec, "我们竭尽全力，为你节省读书的时间和精力，治愈你的各种读书不能");

    }
}
