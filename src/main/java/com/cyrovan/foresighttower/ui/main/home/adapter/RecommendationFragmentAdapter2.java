/*
 * Binds recommendation records into rows. Each row shows the record's name, author and reason as
 * text, plus a picture whose path is read from JSON in the record's img field. The base adapter
 * calls convert once for each row it shows.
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

public class RecommendationFragmentAdapter2 extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    public RecommendationFragmentAdapter2(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, VoiceMuLu2Bean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The author string is written into the tv_time view.
        helper.setText(R.id.tv_time, item.getAuthor());
        helper.setText(R.id.tv_dec, item.getReason());
        ImageView pic_tx = helper.getView(R.id.pic_tx);
        pic_tx.setImageResource(R.mipmap.ic_bf_mrtx);
        if (!TextUtils.isEmpty(item.getImg())){
            // img holds JSON for a single object, and only its path is loaded. pic_wushuju2 serves
            // both as the fallback for the load and as the image when img is empty.
            ItemBean itemBean =new Gson().fromJson(item.getImg(), ItemBean.class);
            X.image().loadCenterImage(mContext, itemBean.getPath(), pic_tx, R.mipmap.pic_wushuju2);
        }else {
            pic_tx.setImageResource(R.mipmap.pic_wushuju2);
        }
        ImageView pic_dz=helper.getView(R.id.pic_dz);
        ImageView pic_xx=helper.getView(R.id.pic_xx);
        ImageView pic_shzre=helper.getView(R.id.pic_shzre);

    }
}
