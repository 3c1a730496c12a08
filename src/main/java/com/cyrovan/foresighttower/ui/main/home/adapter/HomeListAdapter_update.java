/*
 * Binds section rows, each with a title, a tv_change control and an inner grid. The title comes
 * from getPicName, and R.id.view is always hidden. tv_change is registered for child clicks but
 * hidden unless color is 1. The type string picks the child layout and item count, and count sets
 * the grid's span count. type and color are passed on to a new HomeListChildAdapter_update on each
 * bind.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter_update extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;
    List<BaseBean> data2 = new ArrayList<>();
    String type;
    List<BaseBean> data;
    int count = 0;
    /**
     * Used as a flag here: only 1 keeps tv_change visible. The value is also passed to the child
     * adapter.
     */
    int color;

    public HomeListAdapter_update(int layoutResId, @Nullable List<BaseBean> data, Context context, String type, int count,int color) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
        this.count = count;
        this.color=color;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        RecyclerviewForScrollow recyclerView = (RecyclerviewForScrollow) helper.getView(R.id.rv);

        helper.setText(R.id.tv_name, item.getPicName());
        View view = helper.getView(R.id.view);
        view.setVisibility(View.GONE);


        TextView textView = (TextView) helper.getView(R.id.tv_change);
        // Taps on tv_change go to the adapter's item-child click listener along with the row
        // position.
        helper.addOnClickListener(R.id.tv_change);
        if(color!=1){
            textView.setVisibility(View.GONE);

        }
        data2 = new ArrayList<>();
        int layoutId;

        // type must not be null, since equals is called on it. Types "2" and "4" get four child
        // items, using item_home_list_child_2 and item_home_list_child_4. Any other type gets
        // three items with item_home_list_child_1. For example, type "1" with count 3 fills
        // exactly one grid row.
        if (type.equals("2") || type.equals("4")) {
            layoutId=R.layout.item_home_list_child_2;
            if(type.equals("4")){
                layoutId=R.layout.item_home_list_child_4;
            }
            // data2 is replaced with a new list on each bind, so the child adapter gets only this
            // row's items.
            for (int i = 0; i < 4; i++) {
                data2.add(new BaseBean(R.mipmap.pic_hzjg_tp3, "过剩之地", i));
            }
        } else {
            layoutId=R.layout.item_home_list_child_1;
            for (int i = 0; i < 3; i++) {
                data2.add(new BaseBean(R.mipmap.pic_hzjg_tp3, "过剩之地", i));
            }
        }

        // count is the span count; GridLayoutManager throws for a value below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, count));

        HomeListChildAdapter_update childAdapter = new HomeListChildAdapter_update(layoutId, data2, context, type,color);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }
}
