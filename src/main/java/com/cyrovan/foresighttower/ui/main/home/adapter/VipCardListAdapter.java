/*
 * Binds membership card records, showing equity, card type, price and a value in tv_num_month, and
 * loading the card image. The status string controls the two action texts and the image tint. The
 * two texts are registered as child click targets of the base adapter, so taps on them reach the
 * item-child click listener that the adapter's owner sets.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.payCardBean;

import java.util.List;

public class VipCardListAdapter extends BaseQuickAdapter<payCardBean.DataBean, BaseViewHolder> {

    Context context;

    public VipCardListAdapter(int layoutResId, @Nullable List<payCardBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, payCardBean.DataBean bean) {


        RelativeLayout rela = (RelativeLayout) helper.getView(R.id.relat);

        TextView tvnunum = (TextView) helper.getView(R.id.tv_num_month);
        TextView tvvmoney = (TextView) helper.getView(R.id.tv_money_month);

        helper.setText(R.id.buy, TextUtils.isEmpty(bean.getEquity()) ? "暂无信息" : bean.getEquity());
        TextView tvvcardtype = (TextView) helper.getView(R.id.cardtype);

        TextView tvsend = (TextView) helper.getView(R.id.tv_send_month);
        TextView tv_use_month = (TextView) helper.getView(R.id.tv_use_month);

        // cardName must be non-null here. Only this card name switches the background, and other
        // cards get the layout's own (none) back, also in a row that showed an annual card.
        if (bean.getCardName().equals("年卡")) {
            rela.setBackgroundResource(R.mipmap.ic_hyk_nk);
        } else {
            rela.setBackgroundResource(0);
        }


        // The emptiness check looks at the id, but the text shown when it passes is the record's
        // userId.
        tvnunum.setText(TextUtils.isEmpty(bean.getId()) ? "暂无信息" : bean.getUserId());
        tvvmoney.setText(TextUtils.isEmpty(bean.getPrice()) ? "暂无信息" : bean.getPrice());

        tvvcardtype.setText(TextUtils.isEmpty(bean.getCardName()) ? "暂无信息" : bean.getCardName());


        // An empty image is passed as the text 暂无信息 rather than null, with pic_wushuju2 as the
        // last argument.
        X.image().loadCenterImage(mContext, TextUtils.isEmpty(bean.getImg()) ? "暂无信息" : bean.getImg(), (ImageView) helper.getView(R.id.pic), R.mipmap.pic_wushuju2);

        // Registered on every bind; clicks arrive through BaseQuickAdapter's item-child click
        // callback together with the view id.
        helper.addOnClickListener(R.id.tv_send_month);
        helper.addOnClickListener(R.id.tv_use_month);

        ImageView img = (ImageView) helper.getView(R.id.pic);
        // The filter is cleared first because a recycled ImageView may still carry the grey filter
        // from a status "2" row.
        img.clearColorFilter();

        // status must be non-null, since equals is called on it. "1" hides both action texts, and
        // "2" hides them and sets the image saturation to 0.
        if (bean.getStatus().equals("1")) {
            tvsend.setVisibility(View.GONE);
            tv_use_month.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("2")) {
            tvsend.setVisibility(View.GONE);
            tv_use_month.setVisibility(View.GONE);
            //变成黑白色的
            //创建一个颜色矩阵来处理色彩饱和度
            ColorMatrix matrix = new ColorMatrix();
            //设置饱和度值为0（黑白色）
            matrix.setSaturation(0);
            //创建颜色过滤器，ColorMatrixColorFilter专门用于颜色的过滤
            ColorMatrixColorFilter colorMatrixColorFilter
                    = new ColorMatrixColorFilter(matrix);
            //为图片设置颜色过滤器
            img.setColorFilter(colorMatrixColorFilter);

        } else {
            // Every branch sets both visibilities, so a recycled row never keeps the hidden state
            // of an earlier row.
            tvsend.setVisibility(View.VISIBLE);
            tv_use_month.setVisibility(View.VISIBLE);
        }

    }
}
