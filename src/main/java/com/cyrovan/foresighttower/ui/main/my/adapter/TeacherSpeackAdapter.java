/*
 * Lists records with a title, creation time and checkbox icon. Tapping the icon flips the record's
 * selection flag, rebinds the list and posts the record on the default EventBus. Selection is
 * stored on the record objects, so it survives rebinding, and removeChecked later deletes selected
 * records from the list.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherSpeackAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    /**
     * This is the same reference handed to the base adapter, and removeChecked edits it directly.
     */
    List<OfficeListBean.DataBean.RecordsBean> list;

    public TeacherSpeackAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context mcontext) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
    }

    StringBuilder sb = new StringBuilder();
    @Override
    protected void convert(final BaseViewHolder helper, final OfficeListBean.DataBean.RecordsBean item) {

      final ImageView iv = helper.getView(R.id.radiobtn);
      TextView tv_title =   helper.getView(R.id.tv_title_str);
        Log.i("是说","------------------------"+item.getValue());
      // A null or empty value shows "暂无信息"; tv_time below receives createTime unchanged.
      tv_title.setText(TextUtils.isEmpty(item.getValue())?"暂无信息":item.getValue());

      helper.setText(R.id.tv_time,item.getCreateTime());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before posting, so whoever receives event 301023 gets the
                // item already in its new state.
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity entity = new MyEventEntity(301023);
                entity.setData(item);
                EventBus.getDefault().post(entity);
            }
        });
        // The icon is chosen from isBaseSelect on every bind, so the click handler only needs to
        // rebind the list.
        if (item!=null){

            if (item.isBaseSelect()){
                iv.setImageResource(R.mipmap.ic_gouxuan);
            }else{
                iv.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }

        String strImg = "";

        String coverImg = item.getCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {

            if (coverImg.contains("[") && coverImg.contains("]")) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ItemBean>>() {
                }.getType();
                List<ItemBean> list =gson.fromJson(coverImg, type);
                if (list.size() > 0) {
                    strImg = list.get(0).getPath();
                }
            } else {
                    Gson gsoncover = new Gson();
                    ItemBean images = gsoncover.fromJson(coverImg, ItemBean.class);
                    strImg = images.getPath();
            }
        }



    }

    public void removeChecked() {

        // Walking from the end means a removal shifts only items already checked; with items 1 and
        // 3 selected, 3 is removed first, then 1. The range notice refreshes the rows that moved
        // up after each removal.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isBaseSelect()) {

                list.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, list.size());

            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Log.i("删除","bbbb  "+sb.toString());
    }
}
