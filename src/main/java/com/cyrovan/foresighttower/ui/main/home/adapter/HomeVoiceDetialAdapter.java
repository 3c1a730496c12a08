/*
 * Binds recommended records, showing each record's name and reason and a cover image. Either text
 * falls back to the same placeholder when it is empty.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class HomeVoiceDetialAdapter extends BaseQuickAdapter<VoiceDetialBean.DataBean.TjlistBean.RecordsBeanX, BaseViewHolder> {
    List<VoiceDetialBean.DataBean.TjlistBean.RecordsBeanX> data;
    Context context;
    int type;

    public HomeVoiceDetialAdapter(int layoutResId, @Nullable List<VoiceDetialBean.DataBean.TjlistBean.RecordsBeanX> data,Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceDetialBean.DataBean.TjlistBean.RecordsBeanX item) {


        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无数据" : item.getName());

        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getReason()) ? "暂无数据" : item.getReason()
        );
        ImageView view = (ImageView) helper.getView(R.id.pic_title);
        // The raw img value is converted by CommenDate.pPic, and the result is loaded into
        // pic_title with pic_wushuju2 as the placeholder. An empty img is still passed through
        // this path.
        String img = item.getImg();
        String p = CommenDate.pPic(img);
        X.image().loadCenterImage(mContext, p, view, R.mipmap.pic_wushuju2);
    }

}
