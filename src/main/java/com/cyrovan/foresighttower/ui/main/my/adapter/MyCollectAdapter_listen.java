/*
 * Binds records to rows with a text value, a check icon, a play marker, a progress label and a
 * divider, with the mode chosen by the type passed to the constructor. The check icon is shown
 * only for items with isBaseSelect_dz set and toggles the item's selected flag, posting the item
 * on EventBus with code 301023. removeChecked deletes every selected item.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectAdapter_listen extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {

    StringBuilder sb = new StringBuilder();

    int type = 0;

    Context context;
    List<OfficeListBean.DataBean.RecordsBean> list;

    public MyCollectAdapter_listen(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OfficeListBean.DataBean.RecordsBean item) {

        ImageView radiobtn = holder.getView(R.id.radiobtn);


        // This visibility is overwritten at the later line that tests type == 1, so in the end
        // pic_bf is visible only when type is 1.
        if (type == 3) {
            holder.getView(R.id.pic_bf).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.pic_bf).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_dec);
        holder.setText(R.id.tv_dec, item.getValue());

        radiobtn.setVisibility(item.isBaseSelect_dz() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.pic_bf).setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // The progress label appears only when type is 3.
        holder.getView(R.id.tv_progess).setVisibility(type == 3 ? View.VISIBLE : View.GONE);

        // Type 3 always shows the fixed text "20%"; other types get null, which leaves the label
        // with no text.
        holder.setText(R.id.tv_progess, type == 3 ? "20%" : null);

        int layoutPosition = holder.getLayoutPosition();

        // Hides the divider on the last row, e.g. with five items rows 0 to 3 keep it and row 4
        // hides it.
        holder.getView(R.id.view).setVisibility(layoutPosition >= list.size()-1 ? View.GONE : View.VISIBLE);

        // The listener is bound again on every bind so it captures the current item; the flag
        // flips, all rows redraw, and the event carries the updated item.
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
            // The icon follows the item's selected flag, so recycled rows show the right state.
            if (item.isBaseSelect()) {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                radiobtn.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }

    }

    /**
     * 移除选中的项
     */
    public void removeChecked() {
        //从尾部开始移除，防止IndexOutOfBoundsException
        for (int i = list.size() - 1; i >= 0; i--) {
            // Walks from the end so removing an item does not shift indexes still to be checked;
            // each removal notifies from its index with the remaining size as the count.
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
