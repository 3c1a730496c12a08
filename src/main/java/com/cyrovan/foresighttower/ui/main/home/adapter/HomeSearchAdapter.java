/*
 * Binds search-result records into one row layout that holds two alternative sections, and picks a
 * section for each record from its id. Records whose id contains "SS" show the rv section with a
 * title and a date reformatted from createTime. All other records show line_parent with name,
 * description, play count, gold price, a yen-prefixed price and a cover image. Rows are recycled,
 * so each branch sets the visibility of both sections every time; a reused view therefore never
 * keeps the other branch's layout.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean, BaseViewHolder> {
    List<BaseBean> data2 = new ArrayList<>();
    List<VoiceMuLu2Bean.DataBean.RecordsBean> data;
    Context context;
    int type;

    public HomeSearchAdapter(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceMuLu2Bean.DataBean.RecordsBean item) {
        // getId() must not be null, because contains is called on it directly.
        if (item.getId().contains("SS")) {
            helper.getView(R.id.rv).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_parent).setVisibility(View.GONE);
            helper.setText(R.id.tv_title1, TextUtils.isEmpty(item.getName()) ? "暂无数据" : item.getName());
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // createTime is expected as a date, a space, then a time, with the date in three
                // hyphen-separated parts. For example, "Y-M-D h:m:s" splits to "Y-M-D", then to Y,
                // M and D, which are joined with the year, month and day characters. A date part
                // with fewer than two hyphens throws ArrayIndexOutOfBoundsException.
                String date = item.getCreateTime();
                String date1 = date.split(" ")[0];
                String date2[] = date1.split("-");
                String month = date2[0] + "年" + date2[1] + "月" + date2[2] + "日";
                helper.setText(R.id.tv_dec1, month);
            } else {
                helper.setText(R.id.tv_dec1, "暂无信息");
            }
        } else {
            helper.getView(R.id.rv).setVisibility(View.GONE);
            helper.getView(R.id.line_parent).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无数据" : item.getName());
            helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes()) ? "暂无数据" : item.getDescribes());

            // Appending "" lets setText receive text whatever type these getters return.
            helper.setText(R.id.money_new, item.getPlayNum() + "");
            helper.setText(R.id.tv_point, item.getGoldPrice() + "");
            helper.setText(R.id.tv_money, "¥" + item.getNewPrice());
            ImageView view = (ImageView) helper.getView(R.id.pic_title);

            // Every non-"SS" row hides view and shows view2.
            helper.getView(R.id.view).setVisibility(View.GONE);
            helper.getView(R.id.view2).setVisibility(View.VISIBLE);

            // The raw cover path goes through CommenDate.pPic before loading, with pic_wushuju2
            // passed as the placeholder.
            String img = item.getCoverImg();
            String p = CommenDate.pPic(img);
            X.image().loadCenterImage(mContext, p, view, R.mipmap.pic_wushuju2);
        }
    }
}
