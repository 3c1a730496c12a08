/*
 * Binds each OfficeListBean record to a list row showing its creation time, title and a centered
 * image. BaseQuickAdapter calls convert once for each row it shows. Each text field falls back to
 * a fixed placeholder string when the record's value is empty.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

public class PersonPlanAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {

    Context context;
    public PersonPlanAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {
        // Every ".0" in the time string is removed, so "12:30:00.0" shows as "12:30:00".
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime())?"暂无信息":item.getCreateTime().replace(".0",""));
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle())?"暂无信息":item.getTitle());
        ImageView pic = helper.getView(R.id.pic_title);
        X.image().loadCenterImage(mContext, item.getPic(), pic, R.mipmap.pic_wushuju2);

    }
}
