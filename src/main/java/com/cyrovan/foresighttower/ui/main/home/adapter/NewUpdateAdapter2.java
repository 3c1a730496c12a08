/*
 * Binds VoiceMuLu2Bean records: name and play count, each with a placeholder fallback, and a cover
 * parsed from the JSON in coverImg.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;

import java.util.List;

public class NewUpdateAdapter2 extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;

    public NewUpdateAdapter2(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceMuLu2Bean.DataBean.RecordsBean item) {

        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName()
        );
        helper.setText(R.id.money_new, TextUtils.isEmpty(item.getPlayNum()) ? "暂无信息" : item.getPlayNum());
        ImageView view = (ImageView) helper.getView(R.id.pic_title);

        // The view is reset before loading so a recycled row never keeps another record's cover
        // when this record has none.
        view.setImageResource(R.mipmap.pic_hzjg_tp3);


        ImageView video = (ImageView) helper.getView(R.id.video);
        String img = item.getCoverImg();
        if (!TextUtils.isEmpty(img)) {
            // coverImg must be JSON that Gson can map to ItemBean. Its path is loaded with
            // pic_wushuju as the placeholder, not the pic_wushuju2 that NewUpdateAdapter uses.
            ItemBean itemBean = new Gson().fromJson(img, ItemBean.class);
            X.image().loadCenterImage(context, itemBean.getPath(), view, R.mipmap.pic_wushuju);
        }

    }

}
