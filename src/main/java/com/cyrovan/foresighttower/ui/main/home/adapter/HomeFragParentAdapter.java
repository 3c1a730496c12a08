/*
 * Builds a two-level list from one BaseBean list. For each outer row, convert gives the rvparent
 * RecyclerView a vertical LinearLayoutManager and a new instance of this adapter over the same
 * data, marked nested. Nested instances return from convert before touching their rows, which
 * stops the recursion at two levels.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragParentAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;
    List<BaseBean> data = new ArrayList<>();
    /**
     * False on instances built by callers; it is set true only on the inner adapters created in
     * convert.
     */
    private boolean nested;

    public HomeFragParentAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Keeps the caller's list reference, which convert hands to each inner adapter.
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rvparent);
        if (nested) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each bind of a top-level row creates a new instance of this class over the full list, as the
        // adapter of the row's inner list.
        HomeFragParentAdapter adapter = new HomeFragParentAdapter(R.layout.item_home_parent, data, context);
        adapter.nested = true;
        recyclerView.setAdapter(adapter);

    }
}
