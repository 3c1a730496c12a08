/*
 * Shows the user's gold and silver coin balances, lets them pick one of six fixed recharge amounts
 * in a three-column grid and a payment channel, then asks MyAccountPresenter to create an order
 * and hands the returned payment data to MobPayUtils. initData fills two parallel lists, display
 * items and amount strings, that share one index, position1, which grid taps set; change() sets
 * moneyType from the channel rows. Presenter results come back through the MyAccoutView callbacks.
 * The final payment status arrives as an EventBus PayEntity and opens PayResultActivity, so the
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.renvaren.mob.pay.MobPayUtils;
import com.renvaren.mob.utils.pay.PayEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.activity.PayResultActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean2;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyAccountAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.present.MyAccountPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyAccoutView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.my_account2)
public class MyAccountActivity extends BaseActivity<MyAccountPresenter> implements MyAccoutView, View.OnClickListener {

    protected TextView tvNumber;
    protected TextView tvBiNum;
    protected TextView tvChange;
    protected RecyclerView rv;
    protected ImageView picWx;
    protected ImageView picSelectWx;
    protected ImageView picZfb;
    protected ImageView picSelectZfb;
    protected Button tvOk;
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected TextView tvJilu;
    protected RelativeLayout relatWx;
    protected RelativeLayout relatZfb;
    /**
     * Order matters: the array index is the channel number passed to change() and stored in
     * moneyType, so index 0 must stay the Alipay icon and index 1 the WeChat icon.
     */
    private ImageView[] textViews;
    /**
     * Grid items; index i here must describe the same amount as data2 index i, since one click
     * position picks from both lists.
     */
    List<BaseBean> data;
    /**
     * Selected grid index, 0 until the user taps an item, so confirming without a tap charges
     * data2.get(0), which is "12".
     */
    int position1 = 0;
    UserMsgBean userMsgBean;
    /**
     * Amount strings sent to the presenter and shown on the success page, kept parallel to data.
     */
    List<String> data2 = new ArrayList<>();
    /**
     * Payment channel: "-1" until change() runs, then "0" or "1"; tv_ok refuses to go on while it
     * is "-1".
     */
    String moneyType = "-1";
    @Override
    protected MyAccountPresenter createPresenter() {
        return new MyAccountPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvBiNum = findViewById(R.id.tv_bi_num);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvChange.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        picWx = (ImageView) findViewById(R.id.pic_wx);
        picSelectWx = (ImageView) findViewById(R.id.pic_select_wx);
        picSelectWx.setOnClickListener(this);
        picZfb = (ImageView) findViewById(R.id.pic_zfb);
        picSelectZfb = (ImageView) findViewById(R.id.pic_select_zfb);
        picSelectZfb.setOnClickListener(this);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvBaseright.setText("账户明细");
        tvBasetitle.setText("我的账户");
        tvJilu = findViewById(R.id.tv_jilu);
        tvJilu.setOnClickListener(this);

        relatWx = findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        relatZfb = findViewById(R.id.relat_zfb);
        relatZfb.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Balances are requested only when getString("UserId") gives a non-empty string; otherwise
        // the balance views keep their layout text.
        if(!TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mPresenter.getHomePage();
        }
        data = new ArrayList<>();
        // Built from views looked up in initView, so those lookups must already have run or
        // change() would work on null entries.
        textViews = new ImageView[]{picSelectZfb, picSelectWx};
        data2.add("12");
        data2.add("18");
        data2.add("50");
        data2.add("108");
        data2.add("208");
        data2.add("298");
        // Label and data2 amount must agree: index 3 shows "108金币\n¥108.00" and data2 index 3 is
        // "108". The third argument is the item's own index.
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "12金币\n¥12.00", 0));
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "18金币\n¥18.00", 1));
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "50金币\n¥50.00", 2));
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "108金币\n¥108.00", 3));
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "208金币\n¥208.00", 4));
        data.add(new BaseBean(R.mipmap.pic_bf_tp, "298金币\n¥298.00", 5));

        // Three columns, so the six amounts lay out as two rows of three.
        GridLayoutManager ms = new GridLayoutManager(this, 3);
        rv.setLayoutManager(ms);
        MyAccountAdapter adapter2 = new MyAccountAdapter(R.layout.item_my_account2, data, this);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setItemSel moves the highlight to the tapped cell, and position1 keeps that
                // index for tv_ok and for the success page.
                adapter2.setItemSel(position);
                position1 = position;
            }
        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            // The back arrow also resets the channel choice to index 0, setting moneyType to "0",
            // before closing.
            change(0, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
            finish();
        } else if (v.getId() == R.id.pic_select_wx) {
            change(1, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (v.getId() == R.id.pic_select_zfb) {
            change(0, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (v.getId() == R.id.tv_ok) {
            // Amount comes from the grid selection; tapping the fourth cell sets position1 = 3, so
            // num = "108".
            String num = data2.get(position1).toString();
            // No channel picked yet: show a prompt and send no request.
            if(moneyType.equals("-1")){
                XToastUtil.showToast("请选择充值方式");
                return;
            }
            // "0" (the Alipay row) goes to the Alipay order call; the only other value change()
            // can set, "1" from the WeChat row, goes to userRecharge.
            if (moneyType.equals("0")) {
                mPresenter.userRechargeZFB(num, moneyType);
            } else {
                mPresenter.userRecharge(num, moneyType);
            }
        } else if (v.getId() == R.id.tv_baseright) {
            // Both detail entries need a non-empty UserId, otherwise the login dialog opens; the
            // "type" extra is "1" here and "0" for tv_jilu.
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(this);
                return;
            }
            startActivity(new Intent(this, AccountDetailsActivity.class).putExtra("type", "1"));
        } else if (v.getId() == R.id.tv_jilu) {
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
                CommenDate.loginDialog(this);
                return;
            }
            startActivity(new Intent(this, AccountDetailsActivity.class).putExtra("type", "0"));
        } else if (v.getId() == R.id.tv_change) {
            showDialog();
        } else if(v.getId() == R.id.relat_wx){
            // Tapping the whole row selects the same channel as tapping its check icon.
            change(1, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if(v.getId() == R.id.relat_zfb){
            change(0, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        }
    }


    // Marks the selected payment method (0 = Alipay, 1 = WeChat) and stores it as moneyType
    private void change(int position, int iconUnel, int iconSel) {
        // Gives exactly one icon the selected drawable: with position 1, j = 0 gets iconUnel and j
        // = 1 gets iconSel. moneyType is rewritten on every pass, but always with the same
        // position string.
        for (int j = 0; j < textViews.length; j++) {
            boolean isSel = position == j;
            moneyType = position + "";
            textViews[j].setBackgroundResource(isSel ? iconSel : iconUnel);
        }
    }


    @Override
    public void successMsy(UserMsgBean userMsgBean) {
        // A response with null data is ignored, so the previous balances and userMsgBean stay in
        // place.
        if (userMsgBean.getData() != null) {
            this.userMsgBean = userMsgBean;
            tvNumber.setText(userMsgBean.getData().getMoney() + "个");
            tvBiNum.setText("银币余额：" + userMsgBean.getData().getSilverCoinNum() + "个");
        }

    }

    @Override
    public void changeSucces() {
        // Requests the same account data that initData fetches, so the balances shown are updated.
        mPresenter.getHomePage();
    }

    @Override
    public void buyWXsuccess(PayBean bean) {
        if (bean != null) {
            // Copies the order fields one by one into PayBean2 and serializes it with Gson, so the
            // JSON keys follow PayBean2's fields. The string then goes to MobPayUtils.pay with
            // channel value 2.
            PayBean2 bean2 = new PayBean2();
            bean2.setAppid(bean.getData().getAppid());
            bean2.setNoncestr(bean.getData().getNoncestr());
            bean2.setPackageX(bean.getData().getPackageX());
            bean2.setPartnerid(bean.getData().getPartnerid());
            bean2.setTimestamp(bean.getData().getTimestamp());
            bean2.setSign(bean.getData().getSign());
            bean2.setPrepayid(bean.getData().getPrepayid());
            String data = beanToJson(bean2);
            Log.i("微信", "date  " + data);
            MobPayUtils.pay(this, 2, data);
        }
    }

    @Override
    public void buyZFBsuccess(PayBeanZFB bean) {
        if (bean != null) {
            // Only code 200 starts payment, passing the msg field as the payment string with
            // channel value 3; any other code does nothing here.
            if (bean.getCode() == 200) {
                MobPayUtils.pay(this, 3, bean.getMsg());
            }

        }
    }

    @Override
    public void buyfailed() {
        // Failure page with the same placeholder text in every field and resultType "02"; OnMobPay
        // builds an identical intent for status 3.
        startActivity(new Intent(this, PayResultActivity.class).putExtra("id", "暂无信息").putExtra("head", "暂无信息")
                .putExtra("title", "暂无信息").putExtra("newPice", "暂无信息").putExtra("oldPice", "暂无信息")
                .putExtra("type", "暂无信息").putExtra("resultType", "02"));
    }

    @Override
    public void changenSuces() {
        // Same refresh as changeSucces.
        mPresenter.getHomePage();
    }


    /**
     * Static helper that builds a new Gson instance on each call.
     */
    public static String beanToJson(PayBean2 bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }

    private void showDialog() {
        new CommomDialog(this, R.style.dialog, "确认兑换成金币吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmation triggers exchangeGold and dismisses the dialog from here.
                if (confirm) {
                    mPresenter.exchangeGold();
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确定").setNegativeButton("取消").setContentColor(R.color.color_35).
                setPositiveColor(R.color.tv_d5)
                .setNegativeColor(R.color.tv_b7)
                .setHide(true)
                .setTitleSize(17)
                .setType(1)
                .setContentSize(14)
                .show();
    }

    // Payment result: 1 = success, 3 = failure
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMobPay(PayEntity entity) {
        try {
            // Status 1 opens the success page with resultType "5"; status 3 opens the same failure
            // page as buyfailed; any other status does nothing. Exceptions, such as a null status,
            // are caught and printed.
            int value = entity.getStatus().getValue();
            if (value != 1) {
                if (value == 3) {
                    startActivity(new Intent(this, PayResultActivity.class).putExtra("id", "暂无信息").putExtra("head", "暂无信息")
                            .putExtra("title", "暂无信息").putExtra("newPice", "暂无信息").putExtra("oldPice", "暂无信息")
                            .putExtra("type", "暂无信息").putExtra("resultType", "02"));
                }
            } else {
                // The amount is read from position1 at the moment the result arrives, not stored
                // with the order.
                startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", "5").putExtra("id", "").putExtra("money", data2.get(position1).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception; registration is what lets OnMobPay receive PayEntity posts.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity no longer receives payment events.
        EventBus.getDefault().unregister(this);
    }


}
