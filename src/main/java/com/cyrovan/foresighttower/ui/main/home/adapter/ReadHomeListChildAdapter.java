/*
 * Binds one reading-list entry to each row of a home-screen column, showing its description, cover
 * image, play count, prices, name and an optional tag. BaseQuickAdapter calls convert for each row
 * as it is shown. convert compares the row's position with the size of the list kept in data so
 * that the final row hides its view2 view. Empty text fields show a placeholder string instead of
 * a blank.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;

import java.util.ArrayList;
import java.util.List;

public class ReadHomeListChildAdapter extends BaseQuickAdapter<LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean, BaseViewHolder> {
    int type = 0;
    /**
     * Holds the same list reference that was passed to the constructor. convert reads only its
     * size, to find the last row.
     */
    List<LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean> data=new ArrayList<>();
    Context context;
    public ReadHomeListChildAdapter(int layoutResId, @Nullable List<LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
        this.type = type;
        this.data=data;
    }


    @Override
    protected void convert(BaseViewHolder helper, LinDuHomeBean.DataBean.ColumnListBean.ReadingListBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes())?"暂无信息":item.getDescribes());
        ImageView pic_title = helper.getView(R.id.pic_title);
        String coverImgStr=item.getCoverImg();
        if (!TextUtils.isEmpty(coverImgStr)){
            // The cover field is JSON text for one object. Gson turns it into an ItemBean, and
            // that bean's path is loaded, with pic_wushuju2 passed as the fallback image. Text
            // that is not valid JSON makes Gson throw here.
            ItemBean bean=new Gson().fromJson(coverImgStr,ItemBean.class);
            X.image().loadCenterImage(mContext, bean.getPath(), pic_title, R.mipmap.pic_wushuju2);
        }else {
            pic_title.setImageResource(R.mipmap.pic_wushuju2);
        }

        ImageView video = helper.getView(R.id.video);
        // Concatenation turns the play count into a String. If the count were a plain int, setText
        // would read it as a string resource id instead of showing it.
        helper.setText(R.id.tv_money, item.getPlayNum() + "");
        helper.setText(R.id.money_new, TextUtils.isEmpty(item.getNewPrice())?"暂无信息":"¥"+ item.getNewPrice());
        helper.setText(R.id.tv_point, TextUtils.isEmpty(item.getGoldPrice())?"暂无信息":item.getGoldPrice());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName())?"暂无信息":item.getName());

        // The row whose layout position equals data.size() - 1 hides view2. With five items, that
        // is position 4.
        if (position == data.size() - 1) {
            helper.getView(R.id.view2).setVisibility(View.GONE);
        }
        // Tag icon and text are shown only when a tag exists. Otherwise they are hidden.
        if (!TextUtils.isEmpty(item.getTag())) {
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
            TextView textView = helper.getView(R.id.tv_bq);
            textView.setText(item.getTag());
            textView.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
            helper.getView(R.id.tv_bq).setVisibility(View.GONE);
        }

    }
}
