/*
 * Binds title rows for the teacher list. Each row's tv_name shows the item's getPicName. Its inner
 * RecyclerviewForScrollow gets a vertical layout and a new HomeListChildAdapter_teacher built with
 * item_home_list_child6.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.List;

public class HomeListAdapter_teacher extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;
    List<BaseBean> data;

    public HomeListAdapter_teacher(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        RecyclerviewForScrollow recyclerView = (RecyclerviewForScrollow) helper.getView(R.id.rv);

        helper.setText(R.id.tv_name, item.getPicName());

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HomeListChildAdapter_teacher childAdapter;

        // The child adapter gets the whole data list given to this adapter, not anything taken
        // from item, so every row's inner list holds the same entries.
        childAdapter = new HomeListChildAdapter_teacher(R.layout.item_home_list_child6, data, context);
        recyclerView.setAdapter(childAdapter);

    }
}
