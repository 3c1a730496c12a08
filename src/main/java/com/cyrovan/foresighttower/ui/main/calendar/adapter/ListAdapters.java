/*
 * Binds each date-list entry into a row that shows its time text, its picture and a check image.
 * The show value given to the constructor decides whether that check image is visible in every
 * row. Tapping the image flips the item's own selection flag, redraws the list and posts an event
 * carrying the item on the default EventBus. removeChecked later drops every item whose flag is
 * set, so selection state lives on the items, not in the adapter.
 */
package com.cyrovan.foresighttower.ui.main.calendar.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListAdapters extends BaseQuickAdapter<VersonDateListBean.DataBean, BaseViewHolder> {
    /**
     * Same list reference handed to the super constructor, so removals made here change the rows
     * the adapter shows.
     */
    List<VersonDateListBean.DataBean> list;
    Context context;
    /**
     * 0 hides the check image in every row; any other value shows it.
     */
    int show = 0;

    public ListAdapters(int layoutResId, @Nullable List<VersonDateListBean.DataBean> data, Context context, int show) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.show = show;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VersonDateListBean.DataBean item) {
        ImageView checkBox = baseViewHolder.getView(R.id.radiobtn);

        if (show == 0) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.tv_time, item.getTime());
        // A new listener is set on each bind, so it captures the item now bound to this row rather
        // than one from an earlier use of the recycled view.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity myEventEntity = new MyEventEntity(301023);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
        if (item != null) {
            if (item.isBaseSelect()) { //已经选择了
                checkBox.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                checkBox.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }


        ImageView iamge = baseViewHolder.getView(R.id.pic_dec);
        String url = CommenDate.pPic(item.getImg());
        X.image().loadCenterImage(mContext, url, iamge, R.mipmap.pic_wushuju2);

    }

    public void removeChecked() {
        // Walking from the end keeps indexes valid: with three items and items 0 and 2 selected,
        // index 2 goes first, then 0, and no unvisited item shifts.
        for (int i = list.size() - 1; i >= 0; i--) { // 这样不重复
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


    StringBuilder sb = new StringBuilder();
}
