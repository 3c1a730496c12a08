/*
 * Binds BaseBean rows, each with a title and an inner RecyclerviewForScrollow. The title comes
 * from getPicName, and the inner list gets a vertical LinearLayoutManager on every bind. A type of
 * 2 hides the R.id.view view.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;
    List<BaseBean> data2 = new ArrayList<>();
    /**
     * Fixed at construction; only the value 2 changes binding.
     */
    int type;
    List<BaseBean> data;

    public HomeListAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {


        RecyclerviewForScrollow recyclerView = (RecyclerviewForScrollow) helper.getView(R.id.rv);
        helper.setText(R.id.tv_name, item.getPicName());
        View view = helper.getView(R.id.view);

        if (type == 2) {
            // Nothing here sets the view back to visible. Because type is the same for every row
            // of an adapter, all rows end up in the same state.
            view.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        for (int i = 0; i < 2; i++) {

            data2.add(new BaseBean(R.mipmap.pic_qrdd_tp, "五", i));
        }
        TextView textView = (TextView) helper.getView(R.id.tv_change);
    }
}
