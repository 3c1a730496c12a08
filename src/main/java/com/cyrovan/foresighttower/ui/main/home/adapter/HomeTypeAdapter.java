/*
 * Shows local entries, each with a title from getPicName and an icon set from the drawable
 * resource id that getPic returns.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class HomeTypeAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;

    public HomeTypeAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        helper.setText(R.id.tv_title, item.getPicName());

        ImageView iv = (ImageView) helper.getView(R.id.iv_logo);
        iv.setImageResource(item.getPic());
        // Registers iv_logo so that taps on the icon reach the item-child click listener set by
        // the host, rather than the whole-row listener.
        helper.addOnClickListener(R.id.iv_logo);
    }
}
