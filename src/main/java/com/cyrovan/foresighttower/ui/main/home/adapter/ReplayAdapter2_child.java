/*
 * Adapter for the nested reply items of a record, keeping the given context in its own field. Its
 * convert binds nothing, so each row shows the item layout exactly as inflated.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;

import java.util.List;

public class ReplayAdapter2_child extends BaseQuickAdapter<ReplayListBean.DataBean.RecordsBean.ReplyListBean, BaseViewHolder> {
    public ReplayAdapter2_child(int layoutResId, @Nullable List<ReplayListBean.DataBean.RecordsBean.ReplyListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    Context context;

    @Override
    protected void convert(BaseViewHolder helper, ReplayListBean.DataBean.RecordsBean.ReplyListBean items) {
    }

}
