/*
 * Binds recently updated entries: name, lesson count with a suffix, a count from getPlayNum, a
 * joined-people line and a cover. coverImg is a JSON string that Gson parses into ItemBean, and
 * its path is loaded over the default picture. An empty coverImg leaves the bundled default in
 * place.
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
import com.google.gson.Gson;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.FamousHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;

import java.util.List;

public class NewUpdateAdapter extends BaseQuickAdapter<FamousHomeBean.DataBean.RecentlyUpdateBean, BaseViewHolder> {
    Context context;

    public NewUpdateAdapter(int layoutResId, @Nullable List<FamousHomeBean.DataBean.RecentlyUpdateBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousHomeBean.DataBean.RecentlyUpdateBean item) {

        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName()
        );
        // An empty course count shows the placeholder; otherwise the count gets the lesson suffix,
        // so "12" becomes "12课时".
        helper.setText(R.id.tv_numer, TextUtils.isEmpty(item.getCourseNum()) ? "暂无信息" : item.getCourseNum() + "课时");
        helper.setText(R.id.money_new, TextUtils.isEmpty(item.getPeopleNum()) ? "暂无信息" : item.getPlayNum());
        ImageView view = (ImageView) helper.getView(R.id.pic_title);

        // tv_number is made visible on every row and filled with peopleNum followed by a fixed
        // suffix.
        helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_number, item.getPeopleNum() + "人加入学习");
        // The default is set before the cover check so that rows without a coverImg, including
        // recycled rows, show it instead of an earlier record's image.
        view.setImageResource(R.mipmap.pic_hzjg_tp3);

        ImageView video = (ImageView) helper.getView(R.id.video);
        String img = item.getCoverImg();
        if (!TextUtils.isEmpty(img)) {
            // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
            ItemBean itemBean = new Gson().fromJson(img, ItemBean.class);
            X.image().loadCenterImage(context, itemBean.getPath(), view, R.mipmap.pic_wushuju2);
        }

    }

}
