/*
 * Binds each BaseBean row to item_home_forgest, showing a number based on the row's position, the
 * bean's picture name and a fixed description text.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab2;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class ForesightFragmentAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context context;

    public ForesightFragmentAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * The number text is "0" followed by the layout position, so position 0 shows 00, position 3
     * shows 03 and position 12 shows 012; every row gets the same tv_time text.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // 序号取自列表位置
        helper.setText(R.id.tv_number, "0" + helper.getLayoutPosition());
        helper.setText(R.id.tv_name,item.getPicName());
        helper.setText(R.id.tv_time,"中国一代才女——林徽因“能够以其精致的洞察力为任何一门艺术留下自己的印痕”。她的一生著述不多，但均属佳作。\n");

    }

}
