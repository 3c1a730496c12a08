/*
 * Binds "more" recommendation items into rows: a title, a view count, and a cover image whose path
 * comes from CommenDate.pPic. The video view in each row is always hidden.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

public class FriendsMoreAdapter extends BaseQuickAdapter<OfficeBean.DataBean.MoreBetterBean, BaseViewHolder> {

    List<OfficeBean.DataBean.MoreBetterBean> itemType = new ArrayList<>();
    TextView tv_care;
    Context  context;

    public FriendsMoreAdapter(int layoutResId, @Nullable List<OfficeBean.DataBean.MoreBetterBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeBean.DataBean.MoreBetterBean item) {


        // The field is replaced on every bind, so it refers to the name view of the most recently
        // bound row.
        tv_care = (TextView)helper.getView(R.id.tv_name);
        tv_care.setText(item.getTitleName());

        // A seeCount of 12 shows as "12人看过".
        helper.setText(R.id.money_new,item.getSeeCount()+"人看过");

        // Rows of this adapter never show the video view.
        helper.getView(R.id.video).setVisibility(View.GONE);

        ImageView iv_title = (ImageView) helper.getView(R.id.pic_title);
        String path = CommenDate.pPic(item.getPics());
        X.image().loadCenterImage(mContext,path,iv_title,R.mipmap.pic_wushuju2);



    }

}
