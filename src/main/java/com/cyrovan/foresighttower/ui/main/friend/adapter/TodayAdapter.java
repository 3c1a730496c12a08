/*
 * Binds TodayHTBean items to rows with an image, a view count and the title name. It uses the
 * Context passed to the constructor for image loading rather than the base adapter's mContext.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class TodayAdapter extends BaseQuickAdapter<OfficeBean.DataBean.TodayHTBean, BaseViewHolder> {
    Context context ;
    public TodayAdapter(int layoutResId, @Nullable List<OfficeBean.DataBean.TodayHTBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeBean.DataBean.TodayHTBean item) {

         TextView text = helper.getView(R.id.tv_dec);
        WebView webView= helper. getView(R.id.web);
        WebViewUtils webViewUtils = new WebViewUtils();
        String pic = item.getPics();
        // The raw pics string is converted by CommenDate.pPic before loading, and
        // R.mipmap.pic_wushuju is passed here where the other adapters pass pic_wushuju2.
        String picp =  CommenDate.pPic(item.getPics());
        ImageView pic1 = helper.getView(R.id.pic_title);
        X.image().loadCenterImage(context, picp, pic1, R.mipmap.pic_wushuju);
        // For example, a seeCount of "35" shows "35人看过", and an empty value shows the placeholder.
        helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getSeeCount())?"暂无信息": item.getSeeCount()+"人看过");
        text.setText(item.getTitleName());
    }
}
