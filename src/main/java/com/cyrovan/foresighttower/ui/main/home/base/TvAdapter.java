/*
 * Binds each BaseBean to a row whose name comes from the item's picture name. The author line and
 * the recommendation text are the same fixed strings on every row.
 */
package com.cyrovan.foresighttower.ui.main.home.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

public class TvAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context context;

    public TvAdapter(int layoutResId, @Nullable List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.tv_name, item.getPicName());
        helper.setText(R.id.tv_people, "林徽因");
        helper.setText(R.id.tv_dec, "推荐理由：“你是爱，是暖，是希望，你是人间四月天”！");
        ImageView pic = helper.getView(R.id.pic);


    }
}
