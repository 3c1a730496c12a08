/*
 * Lists records with a name, creation time and a checkbox icon shown only when isBaseSelect_dz is
 * set. Tapping the icon flips isBaseSelect, rebinds the list and posts the record on the default
 * EventBus as event 301023, so selection is stored on the record objects. removeChecked deletes
 * selected records from the list, and removeCheckedId returns a comma-joined id string.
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

public class TeacherSpeackAdapter3 extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    /**
     * This is the same reference handed to the base adapter; removeChecked and removeCheckedId
     * read and edit it directly.
     */
    List<OfficeListBean.DataBean.RecordsBean> list;

    public TeacherSpeackAdapter3(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context mcontext) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
    }

    StringBuilder sb = new StringBuilder();
    @Override
    protected void convert(final BaseViewHolder helper, final OfficeListBean.DataBean.RecordsBean item) {

      final ImageView iv = helper.getView(R.id.radiobtn);
      TextView tv_title =   helper.getView(R.id.tv_title_str);


        // A GONE icon takes no layout space and receives no taps, so rows without isBaseSelect_dz
        // cannot be selected here.
        iv.setVisibility(item.isBaseSelect_dz()?View.VISIBLE:View.GONE);
        Log.i("是说","------------------------"+item.getValue());
      // The title comes from the name, with a placeholder when empty; tv_time gets createTime
      // unchanged.
      tv_title.setText(TextUtils.isEmpty(item.getName())?"暂无信息":item.getName());

      helper.setText(R.id.tv_time,item.getCreateTime());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before posting, so the receiver sees the new state, and
                // notifyDataSetChanged triggers the rebind that swaps the icon below.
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

        // Walks backward so each removal shifts only items already checked; with items 1 and 3
        // selected, 3 goes first, then 1, and the range notice refreshes positions from i to the
        // end.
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
        // Every record's id is included in reverse list order, selected or not: ids 5, 7, 9 give
        // "9,7,5", and an empty list gives "".
        for (int i = list.size() - 1; i >= 0; i--) {
            sb.append(list.get(i).getId() + ",");
        }
        if (sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
