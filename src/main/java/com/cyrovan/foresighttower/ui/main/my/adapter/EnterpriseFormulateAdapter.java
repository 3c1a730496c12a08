/*
 * Renders a history record as its cover image alone, loaded in fit mode into the backgroud view
 * with pic_wushuju2 as the fallback resource.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.List;

public class EnterpriseFormulateAdapter extends BaseQuickAdapter<HistoryBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<HistoryBean.DataBean.RecordsBean> list;

    public EnterpriseFormulateAdapter(int layoutResId, @Nullable List<HistoryBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.DataBean.RecordsBean bean) {


        //封面图片地址
        String iconUrl = bean.getCoverImg();

        // The cover address is passed on unchecked, so an empty one reaches the loader as it is,
        // together with the fallback resource.
        X.image().loadFitImage(mContext, iconUrl, (ImageView) helper.getView(R.id.backgroud), R.mipmap.pic_wushuju2);

    }

}
