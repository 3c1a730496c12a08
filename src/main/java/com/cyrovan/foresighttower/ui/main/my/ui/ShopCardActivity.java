/*
 * Shows the signed-in user's membership cards and member status, and lets the user redeem a code,
 * give away or use a card, read the benefit notes, or go to the card purchase screen. Each
 * onResume starts a pull-to-refresh whose handler asks the presenter for the card list and the
 * home page data. The presenter reports back through the ShopCardView callbacks: successMsy fills
 * the header and the benefit notes in list_type, successList fills listBeans and the adapter, and
 * succesList stores mVipCards. The click handlers read these fields, so they act only on data that
 * has already arrived. After a card is sent or a code is redeemed, the list is refreshed again.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.popup.CommomEditDialog;
import com.cyrovan.foresighttower.popup.SelectListPopup;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.home.adapter.VipCardListAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.payCardBean;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.present.ShopCardPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ShopCardView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@YContentView(R.layout.my_shop_care)
public class ShopCardActivity extends BaseActivity<ShopCardPresenter> implements ShopCardView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picRight;
    protected TextView tvChangeCode;
    protected TextView tvTitme;
    protected ImageView picEmpty;
    protected TextView tvEmpty;
    protected Button tvOk;
    protected RelativeLayout reEmty;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Numbered benefit lines built by successMsy; it stays null until member data arrives, and
     * tv_sm shows a toast instead of the popup while it is null or empty.
     */
    private List<BaseItemData> list_type;
    private BaseItemData select_type;
    private List<BaseItemData> list_device;
    private BaseItemData select_device;
    String tag = "购物卡";
    protected ImageView picLog;
    /**
     * This pattern matches the one getTimeCompareSize parses, so startTime, formatted with it, can
     * be compared directly with the server's member times.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String startTime;
    protected TextView tvSm;
    String endTime;
    VipCardListAdapter adapter2;
    int page = 1;
    List<payCardBean.DataBean> newListBean = new ArrayList<>();
    protected TextView tvXufei;
   /**
    * Cards shown in the list; successList replaces it with a new list each time, and item clicks
    * use the adapter position as an index into it.
    */
   List<payCardBean.DataBean> listBeans;
    /**
     * Cards on offer, set by succesList; while it is empty, every purchase entry point shows a
     * toast instead of opening the purchase screen.
     */
    List<DateListBean.DataBean> mVipCards= new ArrayList<>();
    @Override
    protected ShopCardPresenter createPresenter() {
        return new ShopCardPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        picLog = (ImageView) findViewById(R.id.pic_log);
        tvChangeCode = (TextView) findViewById(R.id.tv_change_code);
        tvChangeCode.setOnClickListener(this);
        tvTitme = (TextView) findViewById(R.id.tv_titme);
        tvTitme.setOnClickListener(this);
        tvSm = (TextView) findViewById(R.id.tv_sm);
        tvSm.setOnClickListener(this);
        picEmpty = (ImageView) findViewById(R.id.pic_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvOk = (Button) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        reEmty = (RelativeLayout) findViewById(R.id.re_emty);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        picRight = (ImageView) findViewById(R.id.pic_right);
        tvBasetitle.setText("我的会员卡");
        reEmty.setVisibility(View.GONE);
        tvXufei = (TextView) findViewById(R.id.tv_xufei);
        tvXufei.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Member info is requested once per creation; the card list itself is loaded by the
        // refresh started in onResume.
        mPresenter.memberAll();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter2 = new VipCardListAdapter(R.layout.item_home_list8, listBeans, this);
        rv.setAdapter(adapter2);
        // Both item buttons pass the adapter position through, and listBeans is then read at that
        // index, so it must hold the same items in the same order as the adapter.
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_send_month) {

                    share(view,position);
                } else if (view.getId() == R.id.tv_use_month) {
                    showSendDialog(view,position);

                }
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.tv_change_code) {
            showEditDialog();
        } else if (v.getId() == R.id.tv_sm) {
            if (list_type == null || list_type.size() == 0) {
                XToastUtil.showToast("暂无说明信息");
                return;
            }
            SelectListPopup listPopup = new SelectListPopup(mContext);
            listPopup.setDataList(list_type, select_type).setTitle("会员权益说明").setCancel("我知道了").setCancelColor("#A6CED5").showSelect(v);
        } else if (v.getId() == R.id.tv_ok) {
            if (mVipCards == null || mVipCards.size() == 0) {
                XToastUtil.showToast("暂无可开通的会员卡");
                return;
            }
            Intent intent = new Intent(this, PurchaseMembershipCardActivity.class);
             startActivity(intent);
        } else if (v.getId() == R.id.tv_xufei) {
            if (mVipCards == null || mVipCards.size() == 0) {
                XToastUtil.showToast("暂无可开通的会员卡");
                return;
            }
            Intent intent = new Intent(this, PurchaseMembershipCardActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_titme) {
            if (mVipCards == null || mVipCards.size() == 0) {
                XToastUtil.showToast("暂无可开通的会员卡");
                return;
            }
            Intent intent = new Intent(this, PurchaseMembershipCardActivity.class);
            startActivity(intent);
        }
    }

    private void share(View view,int position){
        // Sharing needs a stored UserId; without one the login dialog opens and nothing is shared
        // or sent.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog(this);
            return;
        }
        // The chosen share method is not read: every choice shares the card with share type 2 and
        // a link built from the user id and card id, then reports the send to the presenter.
        SelectSharePopup shareMain = new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
            @Override
            public void callBack(String method) {
                MobShareUtils.share(ShopCardActivity.this, 2, listBeans.get(position).getCardName(), CommenDate.titleUri(4, X.prefer().getString("UserId"),listBeans.get(position).getId()), listBeans.get(position).getImg(), listBeans.get(position).getEquity(), null);
                mPresenter.send(listBeans.get(position).getId(),X.prefer().getString("UserId"));
            }
        });
        shareMain.isShow(ShopCardActivity.this, false, true, false, false, false).showSelect(view);
    }
    /***
     * 会员卡兑换
     */
    private void showEditDialog() {
        // Only the confirm path dismisses here. A blank code is not sent, but the dialog still
        // closes.
        CommomEditDialog dialog = new CommomEditDialog(ShopCardActivity.this, R.style.dialog, new CommomEditDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String editText) {
                if (confirm) {
                    if (!TextUtils.isEmpty(editText)) {
                        mPresenter.exchangeCard(editText);
                    }
                    dialog.dismiss();
                }
            }
        }).setPositiveButton("确定").setTitle("请输入兑换码").setNegativeButton("取消");
        dialog.show();
    }

    private void showSendDialog(View view,int position) {
        // The positive button ("我要赠送") reports the send and then shares the card link. The
        // negative listener, when its confirm flag is set, marks the card at that position as used
        // through userCard.
        CommomDialog dialog = new CommomDialog(ShopCardActivity.this, R.style.dialog, "亲，您刚刚购买的会员卡可以自己使用，也可以赠送给您的微信好友哦~", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mPresenter.send(listBeans.get(position).getId(),X.prefer().getString("UserId"));
                    MobShareUtils.share(ShopCardActivity.this, 2, listBeans.get(position).getCardName(), CommenDate.titleUri(4, X.prefer().getString("UserId"),listBeans.get(position).getId()), listBeans.get(position).getImg(), listBeans.get(position).getEquity(), null);

                }
                dialog.dismiss();
            }
        }, new CommomDialog.OnCloseListener2() {
            @Override
            public void cancelOnclick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mPresenter.userCard(listBeans.get(position).getId());
                }
                dialog.dismiss();
            }
        }).setPositiveButton("我要赠送").setNegativeButton("我要使用").cancelType(1).isShowButtomError(true).setTitle("温馨提示");
        dialog.show();
    }

    String userTime;
    @Override
    public void successMsy(UserMsgBean bean) {
        // When the response has no data, only the "立即开通" text is set; the benefit notes and avatar
        // keep their previous state.
        if (bean.getData() != null) {
            //会员权益说明
            list_type = new ArrayList<>();
            // "Now", formatted in the same pattern as the server times, is the reference point for
            // deciding whether each benefit has already expired.
            Date date = new Date(System.currentTimeMillis());
            startTime = (simpleDateFormat.format(date));
            UserMsgBean.DataBean.UserMemberBean userMemberBean = bean.getData().getUserMember();
            if (userMemberBean!=null){
                String vipBook = userMemberBean.getVoicedBookTime();
                String vipAll = userMemberBean.getCelebrityTime();
                String vipReading = userMemberBean.getReadTime();
                String vipBookNew;
                if (TextUtils.isEmpty(vipBook)){
                    vipBookNew = vipBook;
                }else {
                    // A result of 3 means now is after the stored time, so that benefit has
                    // expired and is passed on as null. An empty time, or one that fails to parse
                    // (result 0), is passed on as it is.
                    if (getTimeCompareSize(vipBook,startTime)==3){
                        vipBookNew = null;
                    }else {
                        vipBookNew = vipBook;
                    }
                }
                String vipAllNew;
                if (TextUtils.isEmpty(vipAll)){
                    vipAllNew = vipAll;
                }else {
                    if (getTimeCompareSize(vipAll,startTime)==3){
                        vipAllNew = null;
                    }else {
                        vipAllNew = vipAll;
                    }
                }
                String vipReadingNnew;
                if (TextUtils.isEmpty(vipReading)){
                    vipReadingNnew = vipReading;
                }else {
                    if (getTimeCompareSize(vipReading,startTime)==3){
                        vipReadingNnew = null;
                    }else {
                        vipReadingNnew = vipReading;
                    }
                }
                // The combined text is split on commas into numbered entries whose index is their
                // position, for example "a,b" gives "1、a" with 0 and "2、b" with 1.
                String s = CommenDate.readMsg(vipBookNew, vipAllNew, vipReadingNnew);
                if (!TextUtils.isEmpty(s)&&s!=null){
                    String[] split = s.split(",");
                    for (int i = 0; i < split.length; i++) {
                        list_type.add(new BaseItemData((i + 1) + "、" + split[i], i));
                    }
                }
            }

            //设置用户空间会员时间
            userTime = bean.getData().getMemberTime();
            if (TextUtils.isEmpty(bean.getData().getMemberTime())) {
                tvTitme.setTextColor(getResources().getColor(R.color.tv_c86));
            } else {
                if (!TextUtils.isEmpty(bean.getData().getMemberTime())) {
                    userTime = CommenDate.DateYear(bean.getData().getMemberTime(), 4);
                    tvTitme.setText(CommenDate.DateYear(userTime, 1) + "到期");
                }
            }
            // The status decides the final label: "0" shows "立即开通" and hides renew, "1" shows the
            // expiry date with renew, and any other value shows "已到期" with renew. This runs after
            // the time text, so it can overwrite it.
            if (bean.getData().getMemberStatus().equals("0")){
                tvTitme.setText("立即开通");
                tvXufei.setVisibility(View.GONE);
            }else if (bean.getData().getMemberStatus().equals("1")){
                if (!TextUtils.isEmpty(bean.getData().getMemberTime())) {
                    userTime = CommenDate.DateYear(bean.getData().getMemberTime(), 4);
                    Log.i("会员","--- user "+userTime);
                    tvTitme.setText(CommenDate.DateYear(userTime, 1) + "到期");
                }
                tvXufei.setVisibility(View.VISIBLE);
            }else {
                tvTitme.setText("已到期");
                tvXufei.setVisibility(View.VISIBLE);
            }
            X.image().loadCircleImage(mContext, bean.getData().getHeadImg(), picLog, R.mipmap.default_head);
        } else {
            tvTitme.setText("立即开通");
        }
    }

    @Override
    public void successList(List<payCardBean.DataBean> listBean) {
        // A fresh list is built on each delivery, so stale cards never mix with new ones. The
        // empty-state block is shown exactly when the delivered list is empty.
        listBeans = new ArrayList<>();

        refreshLayout.finishRefresh(true);
        listBeans.addAll(listBean);
        adapter2.replaceData(listBeans);
        if (listBeans == null || listBeans.size() == 0) {
            reEmty.setVisibility(View.VISIBLE);
        } else {
            reEmty.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendSuccess() {
        // After a send, the refresh reloads the list so the card's new state is shown.
        initRefresh();
    }

    @Override
    public void changetSuccess() {
        initRefresh();
    }

    @Override
    public void succesList(List<DateListBean.DataBean> listBean) {
         // The delivered list is kept by reference and only read by the purchase checks in
         // onClick.
         mVipCards = listBean;

    }

    private void initRefresh() {
        // Load-more stays off because the card list is fetched whole. Each refresh asks for both
        // the card list and the home page data, and the spinner is closed after one second even if
        // the replies are slower.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                mPresenter.getVipList();
                mPresenter.getHomePage();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows cards bought or redeemed on other screens.
        initRefresh();
    }

    /**
     * Parses both arguments with the pattern above and returns 1 when endTime is earlier than
     * startTime, 2 when they are equal and 3 when it is later. It returns 0 if either string fails
     * to parse, so callers treat unparseable input as neither earlier nor later.
     */
    public static  int getTimeCompareSize(String startTime, String endTime) {
        int i = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        try {
            Date date1 = df.parse(startTime);//开始时间
            Date date2 = df.parse(endTime);//结束时间
            if (date2.getTime() < date1.getTime()) {
                i = 1;//endTime<startTime
            } else if (date2.getTime() == date1.getTime()) {
                i = 2;//endTime==startTime
            } else if (date2.getTime() > date1.getTime()) {
                i = 3;//endTime>startTime
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }
}
