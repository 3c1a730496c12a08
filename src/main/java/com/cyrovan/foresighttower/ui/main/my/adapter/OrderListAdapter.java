/*
 * Binds each order record into a list row showing its id, name, a time-or-price slot, a price
 * slot, a status and a cover image. The constructor's type flag decides how the two money/time
 * slots are used. convert reduces the cover field, which may be a JSON array, a JSON object or a
 * plain path, to one path before passing it to the image loader.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.widget.isJson;

import java.lang.reflect.Type;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    List<OrderListBean.DataBean.RecordsBean> list;
    /**
     * With 0, tv_titme gets the creation time and tv_money the price; with any other value,
     * tv_titme gets the price and tv_money is left empty.
     */
    int type = 0;

    public OrderListAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.RecordsBean> data, Context mcontext, int ttype) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
        type = ttype;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.RecordsBean item) {

        helper.setText(R.id.tv_num, "订单编号:" + item.getId());
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName()) ? "暂无信息" : item.getName());
        TextView tv_titme = helper.getView(R.id.tv_titme);
        String datestr = item.getCreateTime();
        if (!TextUtils.isEmpty(datestr)) {
            // replace drops every ".0" in the string, not only a trailing one, so "12:30:45.0"
            // becomes "12:30:45".
            helper.setText(R.id.tv_titme, type == 0 ? datestr.replace(".0", "") : "¥" + item.getOrderPrice());
        } else {
            helper.setText(R.id.tv_titme, type == 0 ? "暂无信息" : "¥" + item.getOrderPrice());
        }

        helper.setText(R.id.tv_money, type == 0 ? "¥" + item.getOrderPrice() : "");
        TextView tv_status = helper.getView(R.id.tv_statuse);
        if (!TextUtils.isEmpty(item.getStatus())) {
            // Only the exact status "1" reads as success; "0", "2" or any other text reads as
            // failure, as does an empty status below.
            helper.setText(R.id.tv_statuse, item.getStatus().equals("1") ? "交易成功" : "交易失败");
            tv_status.setTextColor(item.getStatus().equals("0") ? context.getResources().getColor(R.color.color_35) : context.getResources().getColor(R.color.tv_d5));
        } else {
            helper.setText(R.id.tv_statuse, "交易失败");
        }
        // This runs for every row and sets the color last: status "0" gets tv_c86, and anything
        // else, including null, gets tv_d5.
        tv_status.setTextColor("0".equals(item.getStatus()) ? context.getResources().getColor(R.color.tv_c86) : context.getResources().getColor(R.color.tv_d5));

        // When the cover field is empty this placeholder text is what reaches the loader as the
        // path.
        String strImg = "暂无信息";
        String coverImg = item.getCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {

            // Both bracket characters anywhere in the string select the array parse, which keeps
            // only the first element's path; inside this branch the local type and list hide the
            // adapter's fields.
            if (coverImg.contains("[") && coverImg.contains("]")) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ItemBean>>() {
                }.getType();
              List<ItemBean> list =gson.fromJson(coverImg, type);
                if (list.size() > 0) {
                    strImg = list.get(0).getPath();
                }
            } else {
                // Text that isGoodJson rejects is used unchanged as the image path.
                if (isJson.isGoodJson(coverImg)) {
                    Gson gsoncover = new Gson();
                    ItemBean images = gsoncover.fromJson(coverImg, ItemBean.class);
                    strImg = images.getPath();
                } else {
                    strImg = item.getCoverImg();
                }
            }
        }
        X.image().loadCenterImage(mContext, strImg,(ImageView) helper.getView(R.id.pic_title),R.mipmap.pic_wushuju2);

    }
}
