/*
 * Binds each recommendation record to a row, filling name, author and reason text plus a cover
 * image. The image field holds JSON that is parsed into ItemBean, and its path is loaded into the
 * picture view.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.recommendation;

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

public class RecommendationFragmentAdapter extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;

    public RecommendationFragmentAdapter(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VoiceMuLu2Bean.DataBean.RecordsBean item) {
        //适配数据
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getAuthor());
        helper.setText(R.id.tv_dec, item.getReason());
        ImageView pic_tx = helper.getView(R.id.pic_tx);
        // Resetting the picture first stops a recycled row from briefly showing the previous
        // record's image.
        pic_tx.setImageResource(R.mipmap.ic_bf_mrtx);
        // An empty image field skips JSON parsing and shows the placeholder instead.
        if (!TextUtils.isEmpty(item.getImg())) {
            ItemBean item1 = new Gson().fromJson(item.getImg(), ItemBean.class);
            X.image().loadCenterImage(mContext, item1.getPath(),
                    pic_tx, R.mipmap.pic_wushuju2);
        } else {
            pic_tx.setImageResource(R.mipmap.pic_wushuju2);
        }
        ImageView pic_dz = helper.getView(R.id.pic_dz);
        ImageView pic_xx = helper.getView(R.id.pic_xx);
        ImageView pic_shzre = helper.getView(R.id.pic_shzre);


    }
}
