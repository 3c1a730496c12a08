/*
 * Renders selectable rows whose check toggles the item's select flag and broadcasts the change,
 * and removes the selected rows on request. Each toggle posts a MyEventEntity of type 301023
 * carrying the item, which TeacherSpeackFragment answers by rebuilding its selected id string.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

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
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurriculumAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    StringBuilder sb = new StringBuilder();
    Context context;
    List<BaseBean> list;
    public CurriculumAdapter(int layoutResId, @Nullable List<BaseBean> data, Context  context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, final BaseBean item) {

        final ImageView  view = helper.getView(R.id.radiobtn);

        // The time label is a fixed string and the picture always comes from MyContext.baseuri, so
        // rows differ only in their select icon.
        helper.setText(R.id.tv_time, "2019");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list is redrawn so the icon reflects the new flag before the event
                // goes out.
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity data = new MyEventEntity(301023);
                data.setData(item);
                EventBus.getDefault().post(data);
            }
        });

        if(item != null){
            // The icon is set in both branches because rows are recycled and would otherwise keep
            // an earlier icon.
            if(item.isBaseSelect()){
                view.setImageResource(R.mipmap.ic_gouxuan);
            }else {
                view.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }


        ImageView  iamgeView = helper.getView(R.id.pic_dec);
        X.image().loadCenterImage(mContext, MyContext.baseuri, iamgeView, R.mipmap.pic_zanwushuju);

    }

    public void removeChecked() {

        // Walks from the end so removing index i does not shift the indices still to visit; each
        // removal is announced, and the range change renumbers the rows after it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isBaseSelect()) {
                list.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, list.size());
            }
        }

        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        Log.i("删除", "bbbb  " + sb.toString());
    }


}
