/*
 * Binds priced items to cards showing a name, a price and a description, with one card highlighted
 * by selPosition. setItemSel moves the highlight and redraws every card, and removeChecked deletes
 * items whose selected flag is set.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;

import java.util.List;

public class MoneyCardAdapter extends BaseQuickAdapter<DateListBean.DataBean, BaseViewHolder> {

    List<DateListBean.DataBean> list;
    Context context;
    /**
     * Starts at 0, so the first card is highlighted until setItemSel is called.
     */
    private int selPosition = 0;
    StringBuilder sb = new StringBuilder();

    public MoneyCardAdapter(int layoutResId, @Nullable List<DateListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }


    @Override
    protected void convert(BaseViewHolder holder, final DateListBean.DataBean item) {


        CardView root = holder.getView(R.id.root);

        holder.setText(R.id.tv_type, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName());
        // A price of "99" is shown as "￥99"; an empty price shows the placeholder without the
        // symbol.
        holder.setText(R.id.tv_money, TextUtils.isEmpty(item.getPrice()) ? "暂无信息" : "￥" + item.getPrice());
        holder.setText(R.id.tv_dec, TextUtils.isEmpty(item.getEquity()) ? "暂无信息" : item.getEquity());

        // The highlight follows the row's layout position, not any flag on the item.
        if (selPosition == holder.getLayoutPosition()) {
            root.setBackgroundResource(R.mipmap.pic_hyk_bg_pre);
        }else{
            root.setBackgroundResource(R.mipmap.pic_hyk_bg_nor);
        }
    }


    /**
     * 移除选中的项
     */
    public void removeChecked() {
        //从尾部开始移除，防止IndexOutOfBoundsException
        for (int i = list.size() - 1; i >= 0; i--) {
            // Removal walks backwards so later indexes stay valid; each removal notifies from the
            // removed index using the remaining size as the count.
            if (list.get(i).isBaseSelect()) {
                list.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, list.size());
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Log.i("删除", "bbbb  " + sb.toString());
    }

    /**
     * A full redraw is needed so the card that was highlighted before also returns to the normal
     * background.
     */
    public void setItemSel(int position) {
        selPosition = position;
        notifyDataSetChanged();
    }


}
