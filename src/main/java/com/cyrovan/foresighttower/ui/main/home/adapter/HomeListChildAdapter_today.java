/*
 * Binds voiced-book entries from the home data into tiles with cover, play count, name and an
 * optional label badge. Each bind toggles the label first. It then sizes the cover view from the
 * screen width so that three tiles plus fixed spacing fill a row. Last, it loads the cover and
 * sets the texts. Play count and name come from the item for layout positions up to and including
 * size, and a placeholder text is shown beyond that.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.ViewSizeUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独为首页列表服务的适配器
 */

public class HomeListChildAdapter_today extends BaseQuickAdapter<HomeBean.DataBean.VoicedBookListBean, BaseViewHolder> {
    String type;
    List<HomeBean.DataBean.VoicedBookListBean> data = new ArrayList<>();
    Context context;
    int color;
    int size = 0;

    public HomeListChildAdapter_today(int layoutResId, @Nullable List<HomeBean.DataBean.VoicedBookListBean> mdata, Context context, int size) {
        super(layoutResId, mdata);
        this.data = mdata;
        this.size = size;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.VoicedBookListBean item) {
        ImageView pic_title = helper.getView(R.id.pic_title);
        final int position = helper.getLayoutPosition();
        LinearLayout line_parent = helper.getView(R.id.line_parent);
        final LinearLayout line_dec = helper.getView(R.id.line_dec);
        line_dec.setVisibility(View.VISIBLE);

        ImageView video = helper.getView(R.id.video);

        String cover = item.getCoverImg();
        String picUrls = CommenDate.pPic(cover);

        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
            TextView tv_bq = helper.getView(R.id.tv_bq);//标签
            tv_bq.setText(item.getLabel());
            tv_bq.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
            helper.getView(R.id.tv_bq).setVisibility(View.GONE);
        }
        // 图片宽为(屏幕宽-56dp)/3，高按95:126比例计算
        int itemwidth = (int) YScreenUtils.dip2px(mContext, 56);//dp 单位
        int width = YScreenUtils.getScreenWidth(mContext);
        int realityWidth = (width - itemwidth) / 3;
        double width2 = NumberUtils.getMapHeight(realityWidth, 95, 126);
        int height = (int) width2;
        // Sized on every bind and before the image load, so each cover gets the computed size
        // whatever size the recycled view had before.
        ViewSizeUtils.setSize(pic_title, 0, height, realityWidth);

        X.image().loadCenterImage(mContext, picUrls, pic_title, R.mipmap.pic_wushuju2);
        // Logs each cover address as it is loaded.
        Log.i("首页", "pic   " + picUrls);
        // With size 4, rows 0 to 4 show the item's play count and name, and row 5 onward shows the
        // placeholder.
        helper.setText(R.id.money_new, position <= size ? "" + item.getPlayNum() : "暂无数据");//播放量
        helper.setText(R.id.tv_name, position <= size ? item.getName() : "暂无数据");//课程标题

    }
}
