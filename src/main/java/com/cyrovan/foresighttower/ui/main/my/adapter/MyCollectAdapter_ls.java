/*
 * Binds a selectable list of records. Each row shows a check image, a time text and a picture.
 * Tapping the check image flips the record's isBaseSelect flag, redraws the list and posts an
 * EventBus event carrying that record. removeChecked later deletes every record whose flag is set,
 * so selection and deletion hang on the same flag.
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
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectAdapter_ls extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    int show = 0;
    /**
     * Same list reference the constructor hands to the base adapter, so removing from it changes
     * the rows the adapter shows.
     */
    List<OfficeListBean.DataBean.RecordsBean> list;

    public MyCollectAdapter_ls(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context, int show) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.show = show;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OfficeListBean.DataBean.RecordsBean item) {
        final ImageView imageView = helper.getView(R.id.radiobtn);
        // Visibility follows isBaseSelect_dz, a different flag from the isBaseSelect one that the
        // click toggles and that picks the image below.
        if (item.isBaseSelect_dz()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        String time = TextUtils.isEmpty(item.getTime()) ? "暂无信息" : item.getTime();

        helper.setText(R.id.tv_time, time);

        // A fresh listener is set on every bind because recycled views keep the previous row's
        // listener; the final item pins the listener to the record bound here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                // Subscribers get the record itself as the event data, already carrying its
                // flipped flag.
                MyEventEntity entity = new MyEventEntity(301023);
                entity.setData(item);
                EventBus.getDefault().post(entity);
            }
        });

        if (item != null) {
            if (item.isBaseSelect()) {
                imageView.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                imageView.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }

        ImageView picDec = (ImageView) helper.getView(R.id.pic_dec);
        // The value is a JSON array (its first path), a single object, or a plain path; an empty
        // value or array gives the "暂无信息" text.
        String img = CommenDate.pPic(item.getValue());
        X.image().loadCenterImage(mContext, img, picDec, R.mipmap.pic_wushuju2);
    }

    StringBuilder sb = new StringBuilder();

    public void removeChecked() {
        // Walking from the end keeps unvisited indices valid: removing index 3 shifts only later
        // entries, which have already been checked.
        for (int i = list.size() - 1; i >=0 ; i--) {
            if (list.get(i).isBaseSelect()) {
                //逆向删除
                list.remove(i);
                notifyItemRemoved(i);

                // Rebinds the rows from i onward so the positions after the removed one refresh.
                notifyItemRangeChanged(i, list.size());
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Log.i("删除", "bbbb  " + sb.toString());
    }

}
