/*
 * Lists records with a name and cover image, plus a checkbox icon shown only when the record's
 * isBaseSelect_dz flag is set. Tapping the icon flips isBaseSelect, rebinds the list and posts the
 * record on the default EventBus as event 301023. removeChecked deletes the selected records from
 * the list, and removeCheckedId joins the ids of the records still in it.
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
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherSpeackAdapter2 extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<OfficeListBean.DataBean.RecordsBean> list;

    public TeacherSpeackAdapter2(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context mcontext) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
    }

    StringBuilder sb = new StringBuilder();
    @Override
    protected void convert(final BaseViewHolder helper, final OfficeListBean.DataBean.RecordsBean item) {

      final ImageView iv = helper.getView(R.id.radiobtn);
      TextView tv_title =   helper.getView(R.id.tv_title_str);
        // The name goes into tv_time here, and "暂无信息" is shown when it is empty.
        helper.setText(R.id.tv_time,TextUtils.isEmpty(item.getName())?"暂无信息":item.getName());

        // GONE takes no layout space and receives no taps, so rows without isBaseSelect_dz cannot
        // be selected.
        iv.setVisibility(item.isBaseSelect_dz()?View.VISIBLE:View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBaseSelect(!item.isBaseSelect());
                notifyDataSetChanged();
                MyEventEntity entity = new MyEventEntity(301023);
                entity.setData(item);
                EventBus.getDefault().post(entity);
            }
        });
        if (item!=null){

            if (item.isBaseSelect()){
                iv.setImageResource(R.mipmap.ic_gouxuan);
            }else{
                iv.setImageResource(R.mipmap.ic_weigouxuan_e7);
            }
        }

        // CommenDate.pPic turns the cover field into a path, which is loaded into pic_dec with
        // pic_wushuju2 as the resource argument.
        String strImg = CommenDate.pPic(item.getCoverImg());
        X.image().loadCenterImage(mContext, strImg,(ImageView) helper.getView(R.id.pic_dec),R.mipmap.pic_wushuju2);



    }

    public void removeChecked() {

        // The reverse walk keeps the indices of unvisited items valid while entries are removed.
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

    public String removeCheckedId() {


        StringBuilder sb = new  StringBuilder();
        // Appends the id of every record in the list, selected or not, last first: ids 5, 7, 9
        // give "9,7,5". The final comma is trimmed, an empty list gives "", and nothing is
        // removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            sb.append(list.get(i).getId() + ",");
        }
        if (sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
