/*
 * Binds each record to a row showing its name, start and end time, picture and a participation
 * label. Any empty text field gets placeholder text instead.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;

import java.util.List;

public class MyFunctionAdapter extends BaseQuickAdapter<XunZhangBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;

    public MyFunctionAdapter(int layoutResId, List<XunZhangBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XunZhangBean.DataBean.RecordsBean item) {
        // A null entry returns early, so a recycled row keeps whatever text and image it showed
        // before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂未设置" : item.getName());

        if (TextUtils.isEmpty(item.getStartTime())) {
            helper.setText(R.id.tv_start, "暂无信息");
        } else {
            // replace removes every ".0" in the string, not only a trailing one: "10:30:00.0"
            // becomes "10:30:00".
            helper.setText(R.id.tv_start, "开始时间：" + item.getStartTime().replace(".0", ""));
        }
        if (TextUtils.isEmpty(item.getEndTime())) {
            helper.setText(R.id.tv_end, "暂无信息");
        } else {
            helper.setText(R.id.tv_end, "结束时间：" + item.getEndTime().replace(".0", ""));
        }
        helper.setText(R.id.tv_enter, "已参加");
        ImageView ivJb = helper.getView(R.id.pic_title);
        X.image().loadCenterImage(mContext, item.getPic(), ivJb, R.mipmap.pic_wushuju2);


        String isDel = item.getIsJoin();
        // Only the exact string "0" shows 未参加; any other non-empty value shows 已参加, and a null or
        // empty value also falls back to 未参加.
        if (!TextUtils.isEmpty(isDel)) {
            helper.setText(R.id.tv_enter, isDel.equals("0") ? "未参加" : "已参加");
        } else {
            helper.setText(R.id.tv_enter, "未参加");
        }

    }
}
