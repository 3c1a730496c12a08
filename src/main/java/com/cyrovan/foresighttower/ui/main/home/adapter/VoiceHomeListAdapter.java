/*
 * Binds each column of the voice home page to a row that shows the column name above a vertical
 * nested list. Each row builds its own VoiceHomeListChildAdapter over that column's search
 * results. Tapping a child entry opens GoodsDetialActivity for that entry. The context passed in
 * is used both for the nested layout manager and for starting the activity.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

//听书首页：
public class VoiceHomeListAdapter extends BaseQuickAdapter<VoiceBean.DataBean.ColumnDataListBean, BaseViewHolder> {
    /**
     * Used to build the nested list's layout manager and to start the detail activity from a child
     * click.
     */
    Context context;

    int type;

    /**
     * Keeps its own reference to the list it was given, alongside the list that the base adapter
     * holds.
     */
    public VoiceHomeListAdapter(int layoutResId, @Nullable List<VoiceBean.DataBean.ColumnDataListBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    List<VoiceBean.DataBean.ColumnDataListBean> data2 = new ArrayList<>();

    List<VoiceBean.DataBean.ColumnDataListBean> data;

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean.DataBean.ColumnDataListBean item) {
        // The nested list is rebuilt on every convert call, so a recycled row gets a fresh layout
        // manager and child adapter for its new column.
        RecyclerviewForScrollow rv = (RecyclerviewForScrollow) helper.getView(R.id.rv);

        helper.setText(R.id.tv_name, item.getColumnName());
        View view = helper.getView(R.id.view);
        RelativeLayout re = helper.getView(R.id.relat_title);
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        TextView tv_change = helper.getView(R.id.tv_change);
        // The change button is hidden for every row of this adapter.
        tv_change.setVisibility(View.GONE);

        // The child adapter gets the column's search result list itself, so the position in its
        // click callback indexes that same list.
        VoiceHomeListChildAdapter voiceHomeListChildAdapter = new VoiceHomeListChildAdapter(R.layout.item_home_list_child1, item.getSearchResultList(), context);
        rv.setAdapter(voiceHomeListChildAdapter);
        voiceHomeListChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position reads the entry id out of this column's search results. The
                // type extra is always the string "0".
                context.startActivity(new Intent(context, GoodsDetialActivity.class).putExtra("id", item.getSearchResultList().get(position).getId()).putExtra("type", "0"));
            }
        });
    }
}
