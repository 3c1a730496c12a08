/*
 * Binds OfficeListBean records to rows with a name, a description, a cover image, and either a
 * source line or a play count, price and points. The type and flag passed to the constructor stay
 * fixed for the adapter's life. Every row therefore takes the same branches, so recycled rows
 * never mix the two layouts.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

public class PublicSearchAdapter2 extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {

    Context context;
    int type=0;
    String flag;

    public PublicSearchAdapter2(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context,int type,String flag) {
        super(layoutResId, data);
        this.context = context;

        this.type = type;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {
        // Flags "0" to "3" hide R.id.view; any other flag leaves its visibility as the layout sets
        // it.
        if(flag.equals("3")||flag.equals("0")||flag.equals("1")||flag.equals("2")) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        }

        // Type 1 swaps the source text for the play line. For example, newPrice "9.9" shows "¥9.9"
        // and an empty goldPrice shows the no-data placeholder.
        if(type==1) {
            helper.getView(R.id.tv_from).setVisibility(View.GONE);
            helper.getView(R.id.line_paly).setVisibility(View.VISIBLE);
            helper.setText(R.id.money_new, !TextUtils.isEmpty(item.getPlayNum())?""+item.getPlayNum():"暂无数据");//播放数
            helper.setText(R.id.tv_money, !TextUtils.isEmpty(item.getNewPrice())?"¥"+item.getNewPrice():"暂无数据");
            helper.setText(R.id.tv_point, !TextUtils.isEmpty(item.getGoldPrice())?""+item.getGoldPrice():"暂无数据");//积分
        }else {
            helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getSource())?"暂无信息":item.getSource());
        }

        String pic = item.getCoverImg();
        String picp = CommenDate.pPic(item.getCoverImg());

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName())?"暂无信息":item.getName());
        // An empty txt falls back to describes, which is shown as is with no placeholder.
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getTxt())?item.getDescribes():item.getTxt());

        ImageView pic1 = helper.getView(R.id.pic_dec);

        X.image().loadCenterImage(mContext, picp, pic1, R.mipmap.pic_wushuju2);

    }
}
