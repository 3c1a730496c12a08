/*
 * Lays out category cells from HomeTypeBean.DataBean items, each with its classify name as the
 * title and an icon loaded from getIcon. Two reserved classify names produce blank cells instead.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;

import java.util.List;

public class MoreTypeAdapter extends BaseQuickAdapter<HomeTypeBean.DataBean, BaseViewHolder> {

    Context context;

    public MoreTypeAdapter(int layoutResId, @Nullable List<HomeTypeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTypeBean.DataBean item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_logo);
        // getClassifyName() must not be null. Cells named "更多" or "所有分类" hide both icon and title,
        // leaving an empty slot. The else branch restores visibility so that recycled views reused
        // for normal categories appear again.
        if (item.getClassifyName().equals("更多") || item.getClassifyName().equals("所有分类")) {
            iv.setVisibility(View.GONE);
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_title, item.getClassifyName());

            X.image().loadCenterImage(context, item.getIcon(), iv, R.mipmap.pic_wushuju);
            // Normal categories register iv_logo for the item-child click callback, so the host
            // can react to taps on the icon.
            helper.addOnClickListener(R.id.iv_logo);

        }
    }
}
