/*
 * Binds BaseBean items to rows. Only the name comes from the item. The time and description are
 * fixed literals, identical for every row, and the picture is always the default resource.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.understand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class UnderstandFragmentAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context context;

    public UnderstandFragmentAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        //适配数据
        helper.setText(R.id.tv_name, item.getPicName());
        // This text does not depend on item, so every row shows the same value.
        helper.setText(R.id.tv_time, "2012-12-15");
        helper.setText(R.id.tv_dec, "中国一代才女——林徽因“能够以其精致的洞察力为任何一门艺术留下自己的印痕”。她的一生著述不多，但均属佳作。\n");
        ImageView pic_tx = helper.getView(R.id.pic_tx);
        pic_tx.setImageResource(R.mipmap.ic_bf_mrtx);
    }
}
