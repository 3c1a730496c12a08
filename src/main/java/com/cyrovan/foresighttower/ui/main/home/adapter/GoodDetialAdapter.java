/*
 * Binds BaseBean rows for a goods-detail list. Only tv_name varies per item, taken from
 * getPicName, while tv_people and tv_dec get the same fixed text on every row.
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

public class GoodDetialAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {

    Context context;

    public GoodDetialAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.tv_name, item.getPicName());

        // These two texts never read from item, so every row shows identical values.
        helper.setText(R.id.tv_people, "林徽因");
        helper.setText(R.id.tv_dec, "推荐理由：“你是爱，是暖，是希望，你是人间四月天”！");
        ImageView imageView= (ImageView) helper.getView(R.id.pic);
    }
}
