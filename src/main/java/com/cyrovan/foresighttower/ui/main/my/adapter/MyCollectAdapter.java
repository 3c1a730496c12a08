/*
 * Binds collected records to rows with a title, a text, a creation time and a picture read from
 * the item's image JSON. Each row has a check icon, shown only when the item's isBaseSelect_dz
 * flag is set, that toggles the item's selected flag and posts the item on EventBus with code
 * 301023. removeChecked then deletes every selected item from the list.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    StringBuilder sb = new StringBuilder();

    Context context;
    List<OfficeListBean.DataBean.RecordsBean> list;

    public MyCollectAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OfficeListBean.DataBean.RecordsBean item) {

        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName());
        holder.setText(R.id.tv_dec, TextUtils.isEmpty(item.getTxt()) ? "暂无信息" : item.getTxt());
        String createTim = item.getCreateTim();
        if (!TextUtils.isEmpty(createTim)) {
            // Every ".0" in the time is removed, so "12:30:00.0" becomes "12:30:00".
            holder.setText(R.id.tv_time, createTim.replace(".0", ""));
        } else {

            holder.setText(R.id.tv_time, "暂无信息");
        }

        ImageView tv_decimg = holder.getView(R.id.pic_dec);

        ImageView radiobtn = holder.getView(R.id.radiobtn);
        // Only items with isBaseSelect_dz set show the check icon; the others hide it.
        radiobtn.setVisibility(item.isBaseSelect_dz() ? View.VISIBLE : View.GONE);


        // Set on every bind so the click changes the item now bound to this recycled row; the
        // redraw updates the icon and the event carries the item after its flag has flipped.
        radiobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity myEventEntity = new MyEventEntity(301023);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
        if (item != null) {
            // The icon reflects the item's own selected flag, so it stays right after recycling.
            if (item.isBaseSelect()) {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                radiobtn.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }

        // Remains this placeholder text when the image field is empty or holds an empty array.
        String img = "暂无信息";
        String s = item.getImg();
        if (!TextUtils.isEmpty(s)) {
            // Text containing both brackets is read as an array and its first path is used, e.g.
            // '[{"path":"a.jpg"}]' gives "a.jpg"; other text is read as one object.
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

        // The loader receives the resolved path, with this resource as its fallback image.
        X.image().loadCenterImage(mContext, img, tv_decimg, R.mipmap.pic_wushuju2);
    }


    /**
     * 移除选中的项
     */
    public void removeChecked() {
        //从尾部开始移除，防止IndexOutOfBoundsException
        for (int i = list.size() - 1; i >= 0; i--) {
            // Backward iteration keeps the remaining indexes valid; each removal notifies from
            // that index with the new size as the count.
            if (list.get(i).isBaseSelect()) {
                list.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, list.size());
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Log.i("删除", "bbbb  " + sb.toString());
    }
}
