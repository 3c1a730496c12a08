/*
 * Confirms an order: it shows the product passed in the intent, lets the user pick one of three
 * payment options and sends the purchase through the presenter. The presenter replies via
 * buySuccess or buySuccesszfb, and the account-money option finishes right away. The other options
 * hand the server data to MobPayUtils and wait for a PayEntity event on EventBus. oderid and
 * moneyStr are saved from the buy reply and read when that event arrives. money is refreshed in
 * every onResume through getUserMsg and successMsg. The bus is registered in onCreate and
 * unregistered in onDestroy, so the event is only handled while the activity exists.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.renvaren.mob.pay.MobPayUtils;
import com.renvaren.mob.utils.pay.PayEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean2;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.home.present.SureOrderPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.SureOrderView;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.ui.MyAccountActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
@YContentView(R.layout.home_sureorder)
public class SureOrderActivity extends BaseActivity<SureOrderPresenter> implements SureOrderView, View.OnClickListener
{
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle, tvBaseright, bookName;
    protected ImageView bookImg;
    protected TextView bookPrice, bookPriceOld;
    protected ImageView picSelectJinbi;
    protected TextView tvJinbi;
    protected ImageView picJinbi;
    protected ImageView picSelectZfb;
    protected ImageView picZhifubao;
    protected ImageView picSelectWx;
    protected ImageView picWeixin;
    protected Button tvOk;
    protected LinearLayout lineWxpay;
    /**
     * -1 means nothing is chosen yet, and submit refuses to continue. The value is sent to the
     * presenter as a string and also used as an index into textViews.
     */
    private int payType = -1;//0:支付宝 1:微信 2:掌马币
    String head, newPice, oldPice, title, type, id;
    /**
     * The order here matches the payType codes (0, 1, 2), so change(select) highlights the icon
     * for the chosen option.
     */
    private ImageView[] textViews;
    /**
     * The account money comes from successMsg and stays 0 until that reply arrives, so before then
     * any non-zero price counts as not covered.
     */
    double money = 0;
    /**
     * Saved from the buy reply so OnMobPay can pass them to the success screen.
     */
    String moneyStr, oderid;
    PayBean wxBean;

    @Override
    protected void initListener() {

    }

    @Override
    protected SureOrderPresenter createPresenter() {
        return new SureOrderPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        bookImg = (ImageView) findViewById(R.id.book_img);
        bookName = (TextView) findViewById(R.id.book_name);
        bookPrice = (TextView) findViewById(R.id.book_price);
        bookPriceOld = (TextView) findViewById(R.id.book_price_old);
        picJinbi = (ImageView) findViewById(R.id.pic_jinbi);
        picWeixin = (ImageView) findViewById(R.id.pic_weixin);
        picZhifubao = (ImageView) findViewById(R.id.pic_zhifubao);
        tvOk = (Button) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvBasetitle.setText("确认订单");
        tvJinbi = (TextView) findViewById(R.id.tv_jinbi);
        tvJinbi.setOnClickListener(this);
        picSelectJinbi = (ImageView) findViewById(R.id.pic_select_jinbi);
        picSelectJinbi.setOnClickListener(this);
        picSelectWx = (ImageView) findViewById(R.id.pic_select_wx);
        picSelectWx.setOnClickListener(this);
        picSelectZfb = (ImageView) findViewById(R.id.pic_select_zfb);
        picSelectZfb.setOnClickListener(this);
        textViews = new ImageView[]{picSelectZfb, picSelectWx, picSelectJinbi};
        lineWxpay = (LinearLayout) findViewById(R.id.line_wxpay);
    }

    @Override
    protected void initData() {
        head = getIntent().getStringExtra("head");
        newPice = getIntent().getStringExtra("newPice");
        oldPice = getIntent().getStringExtra("oldPice");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        Log.i("订单", "oldPice " + oldPice + " newPice " + newPice);

        bookPrice.setText(TextUtils.isEmpty(newPice) ? "暂无信息" : "￥" + newPice);
        if (!TextUtils.isEmpty(oldPice)) {
            SpannableString spannableString = new SpannableString(oldPice);
            // 设置删除线
            spannableString.setSpan(new StrikethroughSpan(), 0, oldPice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bookPriceOld.setText(spannableString);
        } else {
            bookPriceOld.setText("暂无信息");
        }
        // Only the exact strings "0.0" and "0" hide lineWxpay.
        if ("0.0".equals(newPice) || "0".equals(newPice)) {
            lineWxpay.setVisibility(View.GONE);
        }
        bookName.setText(TextUtils.isEmpty(title) ? "暂无信息" : title);
        X.image().loadFitImage(this, head, bookImg, R.mipmap.pic_wushuju2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.tv_ok) {
            //生成订单并去支付
            if (payType == -1) {
                XToastUtil.showToast("请选择支付方式");
                return;
            }

            if (TextUtils.isEmpty(newPice)) {
                XToastUtil.showToast("价格不能为空");
                return;
            }
            // A non-numeric newPice throws NumberFormatException here.
            double paly = Double.parseDouble(newPice);
            Log.i("确认订单", "  paly  " + paly + " money  " + money);

            // Money is only checked for option 2. For example, money 5.0 against a price of 9.9
            // shows the toast and nothing is sent.
            if (money < paly && payType == 2) {
                XToastUtil.showToast("余额不足");
                return;
            }
            // Option 0 goes through buyGoodsZFB, which replies to buySuccesszfb. Options 1 and 2
            // go through buyGoods, which replies to buySuccess.
            if (payType == 0) {
                mPresenter.buyGoodsZFB(payType + "", newPice, null, id, type);
            } else {
                mPresenter.buyGoods(payType + "", newPice, null, id, type);
            }

        } else if (v.getId() == R.id.tv_jinbi) {
            //充值
            startActivity(new Intent(this, MyAccountActivity.class));
        } else if (v.getId() == R.id.pic_select_jinbi) {
            //掌马币
            if (!TextUtils.isEmpty(newPice)) {
                double paly = Double.parseDouble(newPice);

                // This only recolors the label to show whether money covers the price; the option
                // is selected either way.
                if (money < paly) {
                    tvJinbi.setTextColor(getResources().getColor(R.color.tv_be));
                } else {
                    tvJinbi.setTextColor(getResources().getColor(R.color.color_35));
                }
            }
            change(2, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (v.getId() == R.id.pic_select_wx) {
            //微信
            change(1, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (v.getId() == R.id.pic_select_zfb) {
            //支付宝
            change(0, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        }
    }

    /**
     * Sets every icon to the unselected image except the one at index select, and stores select in
     * payType.
     */
    private void change(int select, int txCor, int tbCor) {
        for (int i = 0; i < textViews.length; i++) {
            boolean isSelect = select == i;
            payType = select;
            textViews[i].setBackgroundResource(isSelect ? tbCor : txCor);
        }
    }

    @Override
    public void successMsg(UserMsgBean list) {
        if (list.getData() != null)
        {

            // A non-numeric money string from the server throws here.
            money = Double.parseDouble(list.getData().getMoney());
            tvJinbi.setText("金币支付（" + list.getData().getMoney() + ")");
        }
    }

    @Override
    public void buySuccess(PayBean wxBeans) {
        if (wxBeans.getData() != null) {
            // For option 1, the server fields are copied into PayBean2, turned into JSON and
            // passed to MobPayUtils. The result arrives later as a PayEntity event handled by
            // OnMobPay.
            if (payType == 1) {
                //微信
                this.wxBean = wxBeans;
                oderid = wxBeans.getData().getOrderId();
                moneyStr = wxBeans.getData().getMoney();
                PayBean2 payBean2 = new PayBean2();
                payBean2.setAppid(wxBeans.getData().getAppid());
                payBean2.setNoncestr(wxBeans.getData().getNoncestr());
                payBean2.setPackageX(wxBeans.getData().getPackageX());
                payBean2.setPartnerid(wxBeans.getData().getPartnerid());
                payBean2.setTimestamp(wxBeans.getData().getTimestamp());
                payBean2.setSign(wxBeans.getData().getSign());
                payBean2.setPrepayid(wxBeans.getData().getPrepayid());
                String date = beanToJson(payBean2);
                Log.i("微信", "date  " + date);
                MobPayUtils.pay(this, 2, date);
            } else {
                //掌马币
                if (wxBeans.getCode() == 200) {
                    startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", "1").putExtra("id", wxBeans.getData().getOrderId()).putExtra("money", "" + wxBeans.getData().getOrderPrice()));
                }
                finish();
            }
        }
    }

    @Override
    public void buySuccesszfb(PayBeanZFB list) {
        if (list != null) {
            // A reply with any other code is ignored and the screen stays open. On 200, the order
            // string from getAlipay goes to MobPayUtils, and the outcome comes back through
            // OnMobPay.
            if (list.getCode() == 200) {
                oderid = list.getData().getOrderId();
                moneyStr = list.getData().getMoney() + "";
                MobPayUtils.pay(this, 3, list.getData().getAlipay());

            }
        }
    }

    /**
     * Serializes with a default Gson instance, so JSON keys follow the PayBean2 field names.
     */
    public static String beanToJson(PayBean2 t) {

        Gson gson = new Gson();

        return gson.toJson(t);

    }

    @Override
    public void buyfailed() {
        // The failure screen receives the same product extras that opened this screen, plus
        // resultType "0".
        startActivity(new Intent(this, PayResultActivity.class)
                .putExtra("id", id)
                .putExtra("head", head)
                .putExtra("title", title)
                .putExtra("newPice", newPice)
                .putExtra("oldPice", oldPice)
                .putExtra("type", type)
                .putExtra("resultType", "0"));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the account money each time the screen comes to the front, for example after
        // returning from MyAccountActivity, so the money check uses the current value.
        mPresenter.getUserMsg();
    }

    // 支付结果回调：1 成功，3 失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMobPay(PayEntity entity) {

        // Status 1 opens the success screen with the saved order id and amount. Status 3 opens the
        // failure screen in the same way as buyfailed. Any other status leaves the screen open.
        // Exceptions, for example a null status, are printed and swallowed.
        try {
            int value = entity.getStatus().getValue(); //获取返回结果
            if (value == 1) {
                XToastUtil.showToast("充值成功");
                startActivity(new Intent(this, PayResultActivity.class).putExtra("resultType", "1").putExtra("id", oderid).putExtra("money", moneyStr));
                finish();
            } else if (value == 3) {
                startActivity(new Intent(this, PayResultActivity.class)
                        .putExtra("id", id)
                        .putExtra("head", head)
                        .putExtra("title", title)
                        .putExtra("newPice", newPice)
                        .putExtra("oldPice", oldPice)
                        .putExtra("type", type)
                        .putExtra("resultType", "0"));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check keeps the activity from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering PayEntity events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
