/*
 * Binds each collaboration item into its row. The name and play count are shown as text, with a
 * fallback text when either is empty. The cover value is passed through CommenDate.pPic and loaded
 * into pic_title with pic_wushuju2 as placeholder.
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
import com.cyrovan.foresighttower.ui.main.home.entry.HZBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class CollborateAdapter extends BaseQuickAdapter<HZBean.DataBeanX.DataBean, BaseViewHolder> {

     Context context;
    public CollborateAdapter(int layoutResId, @Nullable List<HZBean.DataBeanX.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HZBean.DataBeanX.DataBean item) {

        // TextUtils.isEmpty treats null and "" alike, so both show the fallback text.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName())?"暂无信息":item.getName());
        helper.setText(R.id.money_new, TextUtils.isEmpty(item.getPlayNum())?"暂无信息":item.getPlayNum());
        ImageView imageView= (ImageView) helper.getView(R.id.pic_title);


        String url = CommenDate.pPic(item.getCoverImg());
        // Uses the adapter's own mContext, not the context field stored by the constructor.
        X.image().loadFitImage(mContext, url, imageView, R.mipmap.pic_wushuju2);
    }
}
