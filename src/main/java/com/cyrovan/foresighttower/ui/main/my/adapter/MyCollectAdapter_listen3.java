/*
 * Binds plain rows with no selection icon, showing a divider under every row except the last.
 * removeChecked deletes items whose selected flag is set, walking backwards through the list.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class MyCollectAdapter_listen3 extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    StringBuilder sb = new StringBuilder();

    int type = 0;

    Context context;
    List<BaseBean> list;

    public MyCollectAdapter_listen3(int layoutResId, @Nullable List<BaseBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BaseBean item) {

        // The check icon is hidden on every bind, so this adapter never shows selection controls.
        holder.getView(R.id.radiobtn).setVisibility(View.GONE);
        int layoutPosition = holder.getLayoutPosition();
        View view = holder.getView(R.id.view);

        // Only the last row hides the divider, e.g. with three items rows 0 and 1 show it and row
        // 2 hides it.
        if (layoutPosition == list.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            // 复用的条目需恢复分割线
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除选中的项
     */
    public void removeChecked() {
        //从尾部开始移除，防止IndexOutOfBoundsException
        for (int i = list.size() - 1; i >= 0; i--) {
            // Backward iteration keeps indexes valid after each removal, and each removal notifies
            // from its index using the new size as the count.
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
}
