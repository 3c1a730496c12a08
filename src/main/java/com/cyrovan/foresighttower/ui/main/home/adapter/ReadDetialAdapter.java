/*
 * Binds LikeReadBean records into rows with description, cover, play count, price, gold price and
 * name, and each text falls back to placeholder text when it is empty. The cover comes from the
 * JSON in coverImg parsed into ItemBean; without it the pic_wushuju2 picture is shown. The list
 * kept from the constructor is used to detect the last row, which hides view2.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReadDetialBean;

import java.util.List;

public class ReadDetialAdapter extends BaseQuickAdapter<ReadDetialBean.DataBean.LikeReadBean, BaseViewHolder> {
    List<ReadDetialBean.DataBean.LikeReadBean> data;
    Context context;
    int type;

    public ReadDetialAdapter(int layoutResId, @Nullable List<ReadDetialBean.DataBean.LikeReadBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadDetialBean.DataBean.LikeReadBean item) {
        int position = helper.getLayoutPosition();
        ItemBean itemBean = null;

        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes()) ? "暂无信息" : item.getDescribes());
        ImageView view = (ImageView) helper.getView(R.id.pic_title);
        String img = item.getCoverImg();
        // A non-empty coverImg must be valid JSON for ItemBean, or Gson throws. An empty one sets
        // the placeholder directly, so a recycled row drops its old cover.
        if (!TextUtils.isEmpty(img)) {
            itemBean = new Gson().fromJson(img, ItemBean.class);
            X.image().loadCenterImage(mContext, itemBean.getPath(), view, R.mipmap.pic_wushuju2);
        }else {
            view.setImageResource(R.mipmap.pic_wushuju2);
        }

        ImageView video = (ImageView) helper.getView(R.id.video);

        helper.setText(R.id.tv_money, item.getPlayNum() + "");
        // The ¥ prefix is added only when newPrice is not empty; an empty value shows the
        // placeholder instead.
        helper.setText(R.id.money_new, TextUtils.isEmpty(item.getNewPrice()) ? "暂无信息" : "¥" + item.getNewPrice());
        helper.setText(R.id.tv_point, TextUtils.isEmpty(item.getGoldPrice()) ? "暂无信息" : item.getGoldPrice());

        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName());
        // data is the constructor list, so with 5 records the row at position 4 hides view2.
        if (position==data.size()-1){
            helper.getView(R.id.view2).setVisibility(View.GONE);
        }

    }

}
