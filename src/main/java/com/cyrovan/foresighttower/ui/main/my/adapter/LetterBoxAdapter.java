/*
 * Binds message records to rows with a title chosen by message type, a time, the message text and
 * a read marker. The fixed "click to view" text opens BoxDetiaActivity with the message text and
 * id as extras. Visibility is set on every bind because rows are recycled between items.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.ui.BoxDetiaActivity;

import java.util.List;

public class LetterBoxAdapter extends BaseQuickAdapter<OrderListBean.DataBean.RecordsBean, BaseViewHolder> {


    Context context;
    String msg;
    List<OrderListBean.DataBean.RecordsBean> list;

    public LetterBoxAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderListBean.DataBean.RecordsBean item) {

        ImageView pic_point = holder.getView(R.id.pic_point);

        // A default title is written first and is then replaced by the infoType branch below.
        holder.setText(R.id.tv_title, "系统消息");
        holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "暂无信息" : item.getCreateTime());

        // infoType "0" shows the system title and any other non-empty value shows the feedback
        // title.
        if (!TextUtils.isEmpty(item.getInfoType())) {
            //"0" 系统消息
            holder.setText(R.id.tv_title, item.getInfoType().equals("0") ? "系统消息" : "反馈消息");
        } else {

            holder.setText(R.id.tv_title, "系统消息");
        }

        holder.setText(R.id.tv_dec, TextUtils.isEmpty(item.getMessage()) ? "暂无信息" : item.getMessage());
        holder.setText(R.id.tv_see, "点击查看");
        holder.getLayoutPosition();
        View view = holder.getView(R.id.view);
        // When isRead is set, the second check below overrides the first, so for "0" the dot, the
        // divider and the link all end up visible, and for any other value the dot and divider are
        // hidden.
        if (!TextUtils.isEmpty(item.getIsRead())) {
            if (item.getIsRead().equals("0")) {
                holder.getView(R.id.pic_point).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.pic_point).setVisibility(View.VISIBLE);
            }
            if (item.getIsRead().equals("0")) {
                view.setVisibility(View.VISIBLE);
                pic_point.setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_see).setVisibility(View.VISIBLE);
            } else {
                //消息为已读状态
                view.setVisibility(View.GONE);
                pic_point.setVisibility(View.GONE);
                holder.getView(R.id.tv_see).setVisibility(View.VISIBLE);
            }
        } else {
            // With no read state only the dot is forced visible; the divider and link keep
            // whatever state the recycled row already had.
            pic_point.setVisibility(View.VISIBLE);

        }

        // The click opens the detail screen with the extras "msg" and "id" taken from the item
        // bound at this bind.
        holder.getView(R.id.tv_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BoxDetiaActivity.class)
                        .putExtra("msg", item.getMessage())
                        .putExtra("id", item.getId()));
            }
        });


    }
}
