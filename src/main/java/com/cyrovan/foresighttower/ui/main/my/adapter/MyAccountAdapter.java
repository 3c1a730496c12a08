/*
 * Shows each item's picName as a selectable chip, with the chip at selPosition drawn with white
 * text and the selected background and every other chip with the normal colour and outline.
 * setItemSel moves the highlight and redraws all chips.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class MyAccountAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    List<BaseBean> list;
    Context context;
    /**
     * Defaults to 0, so the first chip starts highlighted.
     */
    private int selPosition = 0;


    public MyAccountAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }


    @Override
    protected void convert(BaseViewHolder holder, final BaseBean item) {

        TextView tv_money = holder.getView(R.id.tv_money);
        holder.setText(R.id.tv_money, item.getPicName());

        // Both branches set colour and background because recycled views keep the styling of the
        // last item they showed.
        if (selPosition == holder.getLayoutPosition()) {
            tv_money.setTextColor(context.getResources().getColor(R.color.white));
            tv_money.setBackgroundResource(R.drawable.base_yj2_cd5_sx);
        } else {
            tv_money.setTextColor(context.getResources().getColor(R.color.color_35));
            tv_money.setBackgroundResource(R.drawable.btn_yj2_b7_kx);
        }
        item.setBaseSelect(!item.isBaseSelect());

    }


    /**
     * Redraws every chip so the previously highlighted one is restyled as well.
     */
    public void setItemSel(int position) {
        selPosition = position;
        notifyDataSetChanged();
    }


}
