/*
 * Fills one row for each search result in a voice column. Description and name fall back to a
 * fixed text when they are empty. The cover image is loaded through X.image() with a fallback
 * image. The row shows the gold price, a yuan-prefixed new price and the play count, and a label
 * only when the result has one. The last row hides its divider by comparing its layout position
 * with the size of the list passed to the constructor.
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
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

public class VoiceHomeListChildAdapter extends BaseQuickAdapter<VoiceBean.DataBean.ColumnDataListBean.SearchResultListBean, BaseViewHolder> {
    int type = 0;
    Context context;

    public VoiceHomeListChildAdapter(int layoutResId, @Nullable List<VoiceBean.DataBean.ColumnDataListBean.SearchResultListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    /**
     * This initializer runs before the constructor body, which then replaces the list with the one
     * passed in. The last-row check in convert reads this field.
     */
    List<VoiceBean.DataBean.ColumnDataListBean.SearchResultListBean> data = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean.DataBean.ColumnDataListBean.SearchResultListBean item) {

        // The row's position in the RecyclerView, used further down to detect the last row.
        final int position = helper.getLayoutPosition();

        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes()) ? "暂无描述" : item.getDescribes());
        ImageView imageView = helper.getView(R.id.pic_title);
        // CommenDate.pPic turns the cover image value into the string handed to the image loader,
        // and R.mipmap.pic_wushuju2 is passed as the fallback image.
        String pics = CommenDate.pPic(item.getCoverImg());
        X.image().loadCenterImage(mContext, pics, imageView, R.mipmap.pic_wushuju2);
        ImageView video = helper.getView(R.id.video);

        // Appending "" makes each argument a String, so the CharSequence overload of setText is
        // used whatever type the getter returns.
        helper.setText(R.id.tv_point, item.getGoldPrice() + "");
        helper.setText(R.id.money_new, "¥" + item.getNewPrice());
        helper.setText(R.id.tv_money, item.getPlayNum() + "");

        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无描述" : item.getName());

        // With 5 results, only the row at position 4 hides its divider view2.
        if (position == data.size() - 1) {
            helper.getView(R.id.view2).setVisibility(View.GONE);
        }

        // The label icon and text are shown only when a label exists; otherwise they are hidden.
        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageView pic_bq = helper.getView(R.id.pic_bq);
            pic_bq.setVisibility(View.VISIBLE);
            TextView tv_bq = helper.getView(R.id.tv_bq);
            tv_bq.setText(item.getLabel());
            tv_bq.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pic_bq).setVisibility(View.GONE);
            helper.getView(R.id.tv_bq).setVisibility(View.GONE);
        }

    }
}
