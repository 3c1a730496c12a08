/*
 * Binds recently heard entries to rows with a name and a cover image. The cover field holds JSON
 * that is either an array of path objects or a single object, and the first path found is handed
 * to the image loader.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;

import java.lang.reflect.Type;
import java.util.List;

public class HomeListenAdapter extends BaseQuickAdapter<PersonHomeMsg.DataBean.RecentlyHearBean, BaseViewHolder> {
    Context context;
    List<PersonHomeMsg.DataBean.RecentlyHearBean> list;

    public HomeListenAdapter(int layoutResId, @Nullable List<PersonHomeMsg.DataBean.RecentlyHearBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PersonHomeMsg.DataBean.RecentlyHearBean item) {

        // Stays as this placeholder text when the cover is empty or the array has no entries, and
        // is then passed to the loader unchanged.
        String img = "暂无信息";
        String s = item.getCoverImg();
        if (!TextUtils.isEmpty(s)) {
            // Any text containing both brackets is parsed as an array, so '[{"path":"a.jpg"}]'
            // yields "a.jpg"; anything else is parsed as a single object and its path is used.
            if (s.contains("[") && s.contains("]")) {
                Type colltype = new TypeToken<List<ItemBean>>() {
                }.getType();
                List<ItemBean> collectlist = new Gson().fromJson(s, colltype);
                if (collectlist.size() > 0) {
                    img = collectlist.get(0).getPath();
                }
            } else {
                img = new Gson().fromJson(s, ItemBean.class).getPath();
            }
        }

        // Rows with no name show a fixed fallback text.
        holder.setText(R.id.nem, TextUtils.isEmpty(item.getName()) ? "无" : item.getName());
        X.image().loadCenterImage(mContext, img, (ImageView) holder.getView(R.id.pic_title), R.mipmap.pic_zanwushuju);
    }

}
