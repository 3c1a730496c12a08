/*
 * Shows each classification as a title and a circular icon. The title falls back to a fixed text
 * when the name is empty, and the icon is loaded with a fallback image. Taps on the icon are
 * passed through the base adapter's child-click mechanism, so the host can react by position.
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
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;

import java.util.List;

public class VoiceTypeAdapter extends BaseQuickAdapter<VoiceBean.DataBean.ClassifyListBean, BaseViewHolder> {
    Context context;

    public VoiceTypeAdapter(int layoutId, @Nullable List<VoiceBean.DataBean.ClassifyListBean> data, Context context) {
        super(layoutId, data);
        this.context = context;

        this.data = data;
    }

    List<VoiceBean.DataBean.ClassifyListBean> data;

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean.DataBean.ClassifyListBean item) {
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getClassifyName()) ? "暂未设置" : item.getClassifyName());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        X.image().loadCircleImage(context, item.getIcon(), iv_logo, R.mipmap.pic_wushuju);
        // Registering iv_logo sends taps on the icon to the adapter's item-child click listener
        // rather than to the item click listener.
        helper.addOnClickListener(R.id.iv_logo);

    }
}
