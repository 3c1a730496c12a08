/*
 * Binds hot recommendation items into rows: a title, a source line, a description and a cover
 * image. Any empty text field shows placeholder text instead.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<OfficeBean.DataBean.HotTJBean, BaseViewHolder> {


    Context  context;

    public HotAdapter(int layoutResId, @Nullable List<OfficeBean.DataBean.HotTJBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeBean.DataBean.HotTJBean item) {
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitleName())?"暂无信息":item.getTitleName());
        // The prefix is added only when a source exists: source "S" shows "来源公众号:S", while an
        // empty source shows the placeholder without the prefix.
        helper.setText(R.id.tv_stature,TextUtils.isEmpty(item.getSource())?"暂无信息":"来源公众号:"+item.getSource());
        ImageView iv_title = (ImageView) helper.getView(R.id.pic_title);
        // The path goes through CommenDate.pPic before loading, and pic_wushuju2 is the fallback
        // image.
        String path = CommenDate.pPic(item.getPics());
        X.image().loadCenterImage(context,path,iv_title,R.mipmap.pic_wushuju2);

        TextView tv_dec = (TextView) helper.getView(R.id.tv_dec);
        tv_dec.setText(TextUtils.isEmpty(item.getTxt())?"暂无信息":item.getTxt());
    }


}
