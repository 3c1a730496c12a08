/*
 * Lets the user pick a membership card from a horizontal list, pay for it in one of three ways,
 * and then opens a result screen. initData asks the presenter for the card list and the user's
 * coin balance, and succesList and successMsg store the answers in listBean and money. Tapping a
 * selection icon sets payType through change, and the confirm button sends the chosen card's id
 * and price to the presenter. A payType 0 order comes back through buySuccesszfb, while payType 1
 * and 2 come back through buySuccess. External payment results arrive later as a PayEntity event
 * on OnMobPay, which depends on the EventBus registration made in onCreate.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.mob.pay.MobPayUtils;
import com.renvaren.mob.utils.pay.PayEntity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectListPopup;
import com.cyrovan.foresighttower.ui.main.home.activity.PayResultActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean2;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.my.adapter.MoneyCardAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.present.PurchaseMembershipPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.PurchaseMembershipView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//会员卡
@YContentView(R.layout.my_shopcar)
public class PurchaseMembershipCardActivity extends BaseActivity<PurchaseMembershipPresenter> implements
        PurchaseMembershipView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected ImageView picJinbi;
    protected View view;
    protected ImageView picRight;
    protected ImageView picWx;
    protected ImageView picZfb;
    protected ImageView picSelectWx;
    protected TextView tvJinbi;
    protected ImageView picSelectJinbi;
    protected ImageView picSelectZfb;
    protected Button tvOk;
    protected TextView tvDec;
    /**
     * Selection icons indexed by payType: 0 is picSelectZfb, 1 picSelectWx, 2 picSelectJinbi, so
     * the array order set in initData must match the numbers passed to change.
     */
    private ImageView[] textViews;
    private List<BaseItemData> list_type;
    private List<BaseItemData> list_device;
    private BaseItemData select_type;
    private BaseItemData select_device;
    MoneyCardAdapter adapter2;
    /**
     * Position in listBean of the tapped card, starting at the first card; confirm, the coin check
     * and the result screens all read the price at this index.
     */
    int selectPoint = 0;
    /**
     * Stays -1 until an icon is chosen, and confirm refuses to pay while it is -1; afterwards it
     * is 0, 1 or 2 as set by change.
     */
    private int payType = -1;//支付方式
    @Override
    protected PurchaseMembershipPresenter createPresenter() {
        return new PurchaseMembershipPresenter();
    }
    /**
     * Starts empty and is replaced wholesale by succesList, so until the server answers the
     * adapter shows nothing and confirm returns early.
     */
    List<DateListBean.DataBean> listBean = new ArrayList<>();
    /**
     * Coin balance parsed in successMsg; it stays 0 until then, so any positive card price makes
     * the coin option refuse selection.
     */
    double money = 0;

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        rv = (RecyclerView) findViewById(R.id.rv);
        picSelectWx = (ImageView) findViewById(R.id.pic_select_wx);
        picSelectWx.setOnClickListener(this);
        picSelectZfb = (ImageView) findViewById(R.id.pic_select_zfb);
        picSelectZfb.setOnClickListener(this);
        tvOk = (Button) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        tvDec.setOnClickListener(this);
        tvBasetitle.setText("购买会员卡");
        picRight = (ImageView) findViewById(R.id.pic_right);

        picJinbi = (ImageView) findViewById(R.id.pic_jinbi);
        view = (View) findViewById(R.id.view);


        picWx = (ImageView) findViewById(R.id.pic_wx);
        picZfb = (ImageView) findViewById(R.id.pic_zfb);

        tvJinbi = (TextView) findViewById(R.id.tv_jinbi);
        tvJinbi.setOnClickListener(this);
        picSelectJinbi = (ImageView) findViewById(R.id.pic_select_jinbi);
        picSelectJinbi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list_type = new ArrayList<>();
        // Fixed purchase rules shown by the tv_dec popup; the second argument is each item's
        // position.
        list_type.add(new BaseItemData("1、会员卡储值金额不能提现 ", 0));
        list_type.add(new BaseItemData("2、会员卡点击开通后计时", 1));
        list_type.add(new BaseItemData("3、多张会员卡可叠加使用", 2));
        list_type.add(new BaseItemData("4、不支持7天无理由退款", 3));
        list_type.add(new BaseItemData("5、购买会员卡后，可自己使用或转赠他人使用", 4));
        list_type.add(new BaseItemData("6、会员卡到期后，将停止提供服务（包括已离线下载内容）", 5));
        // Both requests answer asynchronously in succesList and successMsg; succesList calls
        // adapter2, which is assigned only below, so its answer must arrive after initData
        // returns.
        mPresenter.memberAll();
        mPresenter.getUserMsg();
        textViews = new ImageView[]{picSelectZfb, picSelectWx, picSelectJinbi};
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new MoneyCardAdapter(R.layout.item_my_collect_money, listBean, this);
        rv.setAdapter(adapter2);
        // listBean is normally still the empty initial list at this point, so the price first
        // appears on the button when a card is tapped.
        if (listBean.size() > 0) {
            tvOk.setText("确认支付￥" + listBean.get(0).getPrice());
        }
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped card, shows its price on the confirm button and remembers
                // the position for payment.
                adapter2.setItemSel(position);
                tvOk.setText("确认支付￥" + listBean.get(position).getPrice());
                selectPoint = position;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_select_wx) {
            // Choosing an icon only records payType; nothing is sent until tv_ok is pressed.
            change(1, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (view.getId() == R.id.pic_select_zfb) {
            change(0, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
        } else if (view.getId() == R.id.tv_dec) {
            new SelectListPopup(mContext).setDataList(list_type, select_type).setTitle("开通说明").setCancel("我知道了").setCancelColor("#A6CED5").showSelect(view);
        } else if (view.getId() == R.id.tv_ok) {
            if (listBean == null || listBean.size() == 0) {
                return;
            }
                if (payType == -1) {
                    XToastUtil.showToast("请选择支付方式");
                } else {
                    // payType 0 goes to buyGoodsZFB and is answered in buySuccesszfb; 1 and 2 both
                    // go to buyCard and are told apart in buySuccess by whether data comes back.
                    if (payType == 0) {
                        mPresenter.buyGoodsZFB(listBean.get(selectPoint).getId(), listBean.get(selectPoint).getPrice(), "" + payType,null);
                    } else if (payType == 2) {
                        mPresenter.buyCard(listBean.get(selectPoint).getId(), listBean.get(selectPoint).getPrice(), "" + payType,null);
                    }else {
                        mPresenter.buyCard(listBean.get(selectPoint).getId(), listBean.get(selectPoint).getPrice(), "" + payType,null);
                    }
                }

        } else if (view.getId() == R.id.tv_jinbi) {
            startActivity(new Intent(PurchaseMembershipCardActivity.this, MyAccountActivity.class));
        } else if (view.getId() == R.id.pic_select_jinbi) {
            // The coin option is accepted only when the balance covers the selected card: money 30
            // against price "50" grays the label, shows a toast and leaves payType unchanged,
            // while 80 against 50 selects index 2.
            double price = Double.parseDouble(listBean.get(selectPoint).getPrice());
            if (money < price) {
                tvJinbi.setTextColor(0xFFBEBEBE);
                XToastUtil.showToast("余额不足，请先购买");
            } else {
                change(2, R.mipmap.ic_weigouxuan_e7, R.mipmap.ic_gouxuan);
            }
        }
    }

    private void change(int pos, int v, int select) {
        // Gives the icon at pos the selected drawable and every other icon the unselected one;
        // payType ends as pos.
        for (int i = 0; i < textViews.length; i++) {
            boolean selected = pos == i;
            payType = pos;
            textViews[i].setBackgroundResource(selected ? select : v);
        }
    }

    @Override
    public void succesList(List<DateListBean.DataBean> list) {
        // Replaces the list reference and the adapter data together, so click positions and
        // adapter rows index the same items.
        listBean = list;
        adapter2.replaceData(listBean);
    }

    @Override
    public void successMsg(UserMsgBean userMsgBean) {
        // Without data, the balance and label keep their old values; the money text must parse as
        // a double or this throws.
        if (userMsgBean.getData() != null) {
            money = Double.parseDouble(userMsgBean.getData().getMoney());
            tvJinbi.setText("金币支付（" + userMsgBean.getData().getMoney() + ")");
        }
    }

    @Override
    public void buySuccess(PayBean payBeans) {
        // Returned data means a payType 1 order: its fields are copied into PayBean2, serialized
        // with Gson and passed to MobPayUtils with channel 2, and the outcome returns through
        // OnMobPay.
        if (payBeans.getData() != null) {
            if (payType == 1) {//微信支付
                PayBean2 payBean2 = new PayBean2();
                payBean2.setAppid(payBeans.getData().getAppid());
                payBean2.setNoncestr(payBeans.getData().getNoncestr());
                payBean2.setPackageX(payBeans.getData().getPackageX());
                payBean2.setPartnerid(payBeans.getData().getPartnerid());
                payBean2.setTimestamp(payBeans.getData().getTimestamp());
                payBean2.setSign(payBeans.getData().getSign());
                payBean2.setPrepayid(payBeans.getData().getPrepayid());
                String date=beanToJson(payBean2);
                Log.i("微信","date  "+date);
                MobPayUtils.pay(this, 2, date);
            }
        } else {
            // No data with payType 2 means the coin payment was settled on the server; code 200
            // opens the result screen with resultType "3" and the price, and other codes do
            // nothing.
            if (payType == 2) {
                if (payBeans.getCode() == 200) {
                    startActivity(new Intent(PurchaseMembershipCardActivity.this, PayResultActivity.class).putExtra("resultType", "3").putExtra("money",""+listBean.get(selectPoint).getPrice()));
                    finish();
                }
            }
        }
    }

    /**
     * Runs on the main thread because it starts activities, and it is delivered only while the
     * instance is registered in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMobPay(PayEntity result) {
        try {
            int s = result.getStatus().getValue();
            // Status 1 opens the success page with the card price and status 3 opens the failure
            // page, both closing this screen; other statuses are ignored, and any exception is
            // printed and swallowed.
            switch (s) {
                case 1:
                    startActivity(new Intent(PurchaseMembershipCardActivity.this, PayResultActivity.class).putExtra("resultType", "3").putExtra("money",""+listBean.get(selectPoint).getPrice()));
                    finish();
                    break;
                case 3:
                    startActivity(new Intent(PurchaseMembershipCardActivity.this, PayResultActivity.class).putExtra("resultType", "0").putExtra("buytype","0"));
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buySuccesszfb(PayBeanZFB payBeanZFB) {
        if (payType == 0) {//支付宝支付
            // The message of a code 200 response is the payment string handed to MobPayUtils with
            // channel 3; the result returns through OnMobPay.
            if (payBeanZFB.getCode() == 200) {
                MobPayUtils.pay(this, 3, payBeanZFB.getMsg());
            }
        }
    }

    @Override
    public void buyfailed() {
        // Opens the failure page but, unlike OnMobPay, leaves this screen open underneath.
        startActivity(new Intent(PurchaseMembershipCardActivity.this, PayResultActivity.class).putExtra("resultType", "0").putExtra("buytype","0"));
    }

    public static String beanToJson(PayBean2 bean) {
        return new Gson().toJson(bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //必须要进行注册才能接收订阅者发来的消息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在界面注销的时候，必须取消注册 ，否则可能会引发内存泄露
        EventBus.getDefault().unregister(this);
    }
}
