/*
 * Binds history records into list rows and picks one of two layouts per record: records whose id
 * contains "SS" show a compact title-and-date block, and all others show a course card with cover,
 * play count, prices and name. The constructor's type adds behaviour to course cards. With 2, a
 * divider is shown on rows before the last. With 3, a radio image appears; tapping it toggles the
 * record's selection flag, redraws the list and posts an event. removeChecked later drops every
 * selected record from data and posts their ids as one comma-joined message, so selection state
 * lives on the record objects themselves.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.interfaces.CommonListener;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeListChildAdapter extends BaseQuickAdapter<HistoryBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Mode chosen by the caller; convert reacts only to 2 and 3, and any other value leaves course
     * cards without the divider or radio.
     */
    int type = 0;
    /**
     * Read by the divider check and shrunk by removeChecked; removals only change the rows shown
     * if this is the list the base adapter renders.
     */
    List<HistoryBean.DataBean.RecordsBean> data = new ArrayList<>();
    Context context;

    public HomeListChildAdapter(int layoutResId, @Nullable List<HistoryBean.DataBean.RecordsBean> data, Context context, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.DataBean.RecordsBean item) {
        // Layout position, which the type 2 divider check compares against data.size().
        final int position = helper.getLayoutPosition();
        LinearLayout line0 = helper.getView(R.id.line0);
        RelativeLayout ss = helper.getView(R.id.ss);
        // getId() is called directly, so every record needs a non-null id or binding throws here.
        boolean ss1 = item.getId().contains("SS");
        if (ss1) {
            ss.setVisibility(View.VISIBLE);
            line0.setVisibility(View.GONE);
            helper.getView(R.id.line_lindu).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_teacher).setVisibility(View.GONE);
            helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂无描述" : item.getName());
            String createTime = item.getCreateTime();
            if (!TextUtils.isEmpty(createTime)) {
                // Only the text before the first space is shown, so "abc def" becomes "abc"; a
                // value without a space is shown whole.
                helper.setText(R.id.tv_dec33, createTime.split(" ")[0]);
            } else {
                helper.setText(R.id.tv_dec33, "暂无信息");
            }

        } else {
            line0.setVisibility(View.VISIBLE);
            ss.setVisibility(View.GONE);
            helper.getView(R.id.line_lindu).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_teacher).setVisibility(View.GONE);

            helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getDescribes()) ? "暂无描述" : item.getDescribes());
            ImageView pic_title = helper.getView(R.id.pic_title);
            String pPic = CommenDate.pPic(item.getCoverImg());
            X.image().loadCenterImage(mContext, pPic, pic_title, R.mipmap.pic_wushuju2);


            ImageView video = helper.getView(R.id.video);
            helper.setText(R.id.money_new, "" + item.getPlayNum());//播放量/学习次数
            helper.setText(R.id.tv_money, "¥" + item.getNewPrice());
            helper.setText(R.id.tv_point, "" + item.getGoldPrice());
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "暂无描述" : item.getName());
            helper.getView(R.id.view).setVisibility(View.GONE);
            final View view10 = helper.getView(R.id.view1);
            if (type == 2) {
                // Example: with 5 records, positions 0 to 3 get the divider made visible, and
                // position 4 is left as the view already was.
                if (position < data.size() - 1) {
                    view10.setVisibility(View.VISIBLE);
                }
            } else if (type == 3) {
                final ImageView radio = helper.getView(R.id.radiobtn);
                helper.getView(R.id.view3).setVisibility(View.VISIBLE);
                // A new listener is attached on each bind so it captures the record currently
                // bound to this recycled row.
                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setBaseSelect(!item.isBaseSelect());
                        // The whole list is refreshed rather than one row, so every radio image is
                        // redrawn from its record's flag.
                        notifyDataSetChanged();
                        // Posts the toggled record under event code 301024 so listeners elsewhere
                        // can react to the selection change.
                        MyEventEntity myEventEntity = new MyEventEntity(301024);
                        myEventEntity.setData(item);
                        EventBus.getDefault().post(myEventEntity);
                    }
                });

                if (item != null) {
                    // The image follows isBaseSelect while visibility follows isBaseSelect_dz, so
                    // a record can be selected while its radio is hidden.
                    if (item.isBaseSelect()) {
                        radio.setImageResource(R.mipmap.ic_gouxuan);
                    } else {
                        radio.setImageResource(R.mipmap.ic_weigouxuan_e7);

                    }

                    if (item.isBaseSelect_dz()) {
                        radio.setVisibility(View.VISIBLE);

                    } else {
                        radio.setVisibility(View.GONE);
                    }


                }

            }
        }


    }

    //清除已选中的 选项
    public void removeChecked() {
        StringBuilder builder = new StringBuilder();
        // Walks from the end so removing index i never shifts the indices still to be visited; a
        // forward walk would skip the record after each removal.
        for (int i = data.size() - 1; i >= 0; i--) {//遍历
            if (data.get(i).isBaseSelect() == true) {//判断是否被选中
                builder.append(data.get(i).getId() + ",");
                data.remove(i);
                notifyItemRemoved(i);
                // Marks rows from i onward as changed so their bound positions, which the divider
                // check uses, are refreshed.
                notifyItemRangeChanged(i, data.size());
            }
        }
        // Drops the trailing comma. Because the walk is backward, selecting ids a then b yields
        // "b,a". With nothing selected the builder stays empty and an empty message is still
        // posted.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Log.i("删除", "bbbb  " + builder.toString());
        // Event code 301027 carries the removed ids as its message.
        MyEventEntity myEventEntity = new MyEventEntity(301027);
        myEventEntity.setMsg(builder.toString());//多个id 逗号拼接
        EventBus.getDefault().post(myEventEntity);
    }


    private CommonListener lister;


}
