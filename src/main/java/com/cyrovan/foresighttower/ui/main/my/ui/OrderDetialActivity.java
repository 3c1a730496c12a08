/*
 * Shows the detail of one order opened from the order list. initData reads the "id", "type" and
 * "pic" extras, asks the presenter for the order by id, and sets the status texts from "type"
 * straight away. When the detail arrives, success fills in name, price, order number and time, and
 * loads the cover image from picDate. The back arrow closes the screen.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderDetialBean;
import com.cyrovan.foresighttower.ui.main.my.present.OrderDtialPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.OrderDetialView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

@YContentView(R.layout.my_order_detial)
public class OrderDetialActivity extends BaseActivity<OrderDtialPresenter> implements OrderDetialView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvTitle;
    protected TextView tvSture;
    protected ImageView picStatuse;
    protected RecyclerviewForScrollow rv;

    protected TextView tvMoney;
    protected TextView tvNum;
    protected TextView tvTime;
    protected TextView tvTitle2;
    protected TextView tvMoney2;
    protected ImageView picTitle;
    /**
     * Cover image address, set in initData from the "pic" extra through CommenDate.pPic and read
     * later by success.
     */
    String picDate;

    @Override
    protected OrderDtialPresenter createPresenter() {
        return new OrderDtialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        tvTitle = findViewById(R.id.tv_title);
        tvSture = findViewById(R.id.tv_sture);
        rv = findViewById(R.id.rv);
        tvMoney = findViewById(R.id.tv_money);
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        tvBasetitle.setText("订单详情");
        picStatuse = findViewById(R.id.pic_statuse);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvMoney2 = findViewById(R.id.tv_money_2);
        picTitle = findViewById(R.id.pic_title);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        // The detail request goes out first. Its result comes back through success, which may then
        // override the status set just below.
        mPresenter.orderDetial(id);
        // The "type" extra must be present, because equals is called on it. "0" shows the failure
        // texts and any other value shows success with the check icon.
        if (getIntent().getStringExtra("type").equals("0")) {
            tvTitle.setText("交易失败");
            tvSture.setText("购买失败，可以重新购买");
        } else {
            picStatuse.setImageResource(R.mipmap.ic_gouxuan);
            tvTitle.setText("交易成功");
            tvSture.setText("购买成功，可以再购买中查看");
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        picDate = CommenDate.pPic(getIntent().getStringExtra("pic"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        }
    }

    @Override
    public void success(OrderDetialBean.DataBean bean) {
        if (bean != null) {
            // A server status of "1" switches to a different icon and sets the success title. Any
            // other status keeps what initData set from the "type" extra.
            if (bean.getStatus().equals("1")) {
                picStatuse.setImageResource(R.mipmap.gou_d5_sx);
                tvTitle.setText("交易成功");
            }
            tvTitle2.setText(bean.getName());
            // The same order price is shown in two places, each with a ¥ prefix.
            tvMoney2.setText("¥" + bean.getOrderPrice());
            tvMoney.setText("¥" + bean.getOrderPrice());
            tvNum.setText("订单编号：" + bean.getId());
            // replace drops every ".0" in the time string, for example "10:20:30.0" becomes
            // "10:20:30". An empty or null time shows the no-information text instead.
            if (!TextUtils.isEmpty(bean.getCreateTime()))
                tvTime.setText("下单时间：" + bean.getCreateTime().replace(".0", ""));
            else
                tvTime.setText("暂无信息");
            // Uses the picDate computed in initData, with pic_wushuju2 as the placeholder image.
            X.image().loadCenterImage(mContext, picDate, picTitle, R.mipmap.pic_wushuju2);
        }
    }

}
