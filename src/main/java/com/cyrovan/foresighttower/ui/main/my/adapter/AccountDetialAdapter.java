/*
 * Renders a money record row: a label chosen by record type, the creation time or a fallback text,
 * and the amount with a sign and currency mark, coloured by type.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.MyCountDetial;

import java.util.List;

public class AccountDetialAdapter extends BaseQuickAdapter<MyCountDetial.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<MyCountDetial.DataBean.RecordsBean> list;

    public AccountDetialAdapter(int layoutResId, @Nullable List<MyCountDetial.DataBean.RecordsBean> data, Context context, String incomeTyp) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.type = incomeTyp;
    }


    String type;
    @Override
    protected void convert(BaseViewHolder helper, MyCountDetial.DataBean.RecordsBean bean) {

        TextView tvMoney = helper.getView(R.id.tv_money);
        // Record type "0" gets the recharge label and any other type gets the purchase label.
        String msg = bean.getType().equals("0") ? "充值" : "购买商品";
        helper.setText(R.id.tv_name, msg);
        String time = TextUtils.isEmpty(bean.getCreateTime()) ? "暂无时间" : bean.getCreateTime();

        helper.setText(R.id.tv_time, time);
        helper.getLayoutPosition();

        // Type "1" is drawn in tv_c86 and every other type in color_35.
        tvMoney.setTextColor(bean.getType().equals("1") ? context.getResources().getColor(R.color.tv_c86) : context.getResources().getColor(R.color.color_35));

        // Any sign in the stored amount is stripped and a new one is chosen by record type alone:
        // "-12.50" with type "1" becomes "12.50" and shows as "-￥12.50", while type "0" always
        // shows "+".
        String moeny = bean.getMoney().replace("-", "").replace("+", "");
        if( type.equals("1")) {
            if(bean.getType().equals("0")){ //充值
                tvMoney.setText("+￥" + moeny);
            }else {

                tvMoney.setText("-￥" + moeny);
            }
        } else {
            if ( bean.getType().equals("0")) //充值
                tvMoney.setText("+￥"+moeny);
            else
                tvMoney.setText("-￥"+moeny);
        }
    }

}
