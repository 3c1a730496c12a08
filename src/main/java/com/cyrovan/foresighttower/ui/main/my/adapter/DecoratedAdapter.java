/*
 * Renders a medal item: the medal name, or a fallback when it is empty, and its icon, drawn grey
 * when the adapter was built with type "1".
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;

import java.util.List;

/**
 * @describe  我的勋章
 */
public class DecoratedAdapter extends BaseQuickAdapter<XunZhangBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<XunZhangBean.DataBean.RecordsBean> list;

    public DecoratedAdapter(int layoutResId, @Nullable List<XunZhangBean.DataBean.RecordsBean> data, Context context, String st) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.type = st;
    }

    //  "1" 时图标显示为灰色
    private String type;

    @Override
    protected void convert(BaseViewHolder helper, XunZhangBean.DataBean.RecordsBean bean) {

        helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.getMedalName()) ? "无" : bean.getMedalName());
        // This is the same pic_title view handed to the loader below, so the filter applies to the
        // loaded icon.
        final ImageView  imageView = helper.getView(R.id.pic_title);
        //获取icon url
        X.image().loadCenterImage(mContext, bean.getIcon(), (ImageView) helper.getView(R.id.pic_title), R.mipmap.pic_wushuju2);

        // A ColorMatrix with saturation 0 turns the icon grayscale; type is set once in the
        // constructor, so either every row gets the filter or none does.
        if (type.equals("1")) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            imageView.setColorFilter( new ColorMatrixColorFilter(cm));
        }
    }

}
