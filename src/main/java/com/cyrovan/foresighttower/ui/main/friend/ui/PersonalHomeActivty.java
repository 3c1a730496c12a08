/*
 * Shows a user's profile page: header details, a three-column grid of recently heard items and a
 * vertical list of notes, with a follow button for other users. Each onResume reads the "id" extra
 * and asks the presenter for that profile: getHome when it matches the stored "UserId", getHome3
 * otherwise. The presenter answers through success, which fills the views and swaps both adapter
 * lists. Follow and unfollow go through the presenter, whose callbacks flip the button state and
 * reload the page. EventBus registration spans onCreate to onDestroy, so type 301056 events can
 * trigger a reload.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.utils.NumberUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.FriendsBijiAdapter;
import com.cyrovan.foresighttower.ui.main.friend.present.PersonHomePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonHomeView;
import com.cyrovan.foresighttower.ui.main.my.adapter.HomeListenAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */

@YContentView(R.layout.friends_home)
public class PersonalHomeActivty extends BaseActivity<PersonHomePresenter> implements PersonHomeView, View.OnClickListener {


    protected ImageView ivBaseleft;
    protected ImageView picHead;
    protected TextView tvName;
    protected ImageView picDw;
    protected TextView tvAddr;
    protected TextView tvId;
    protected TextView tvSign;
    protected TextView tvCare;
    protected TextView tvMsg;
    protected RecyclerView rv;
    protected RecyclerviewForScrollow rv2;
    protected SmartRefreshLayout refreshLayout;
    protected RelativeLayout reMsg;
    protected LinearLayout line1;
    protected LinearLayout line2;
    protected TextView tvCareY;
    protected TextView tvCareN;
    protected TextView tvTime;
    protected TextView attention;
    protected TextView beattention;
    protected TextView alltime;

    /**
     * Backs adapter2; success reassigns it before replaceData, so item clicks read positions from
     * the list currently shown.
     */
    List<PersonHomeMsg.DataBean.RecentlyHearBean> list = new ArrayList();

    List<BaseItemData> baseItemData = new ArrayList<>();

    HomeListenAdapter adapter2;
    FriendsBijiAdapter adapterBJ;
    String id;
    /**
     * Decides whether a tap on tvCare unfollows or follows; set by success from the server value
     * and flipped by careSucces and cancelSucces.
     */
    boolean isAttention = false;
    /**
     * Last profile delivered by success; it stays null until the first non-null response, which
     * onClick relies on.
     */
    PersonHomeMsg.DataBean beanDate;
    /**
     * Backs adapterBJ and is reassigned in success whenever the note records are non-null.
     */
    List<PersonHomeMsg.DataBean.NoteBean.RecordsBean> listbj = new ArrayList<>();

    @Override
    protected PersonHomePresenter createPresenter() {
        return new PersonHomePresenter();
    }

    @Override
    protected void initView() {
        picHead = findViewById(R.id.pic_head);
        tvName = findViewById(R.id.tv_name);
        picDw = findViewById(R.id.pic_dw);
        tvAddr = findViewById(R.id.tv_addr);
        tvId = findViewById(R.id.tv_id);
        tvSign = findViewById(R.id.tv_sign);
        tvCare = findViewById(R.id.tv_care);
        tvCare.setOnClickListener(this);
        tvMsg = findViewById(R.id.tv_msg);
        rv = findViewById(R.id.rv);
        rv2 = findViewById(R.id.rv2);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        reMsg = findViewById(R.id.re_msg);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tvCareY = findViewById(R.id.tv_care_y);
        tvCareN = findViewById(R.id.tv_care_n);
        tvTime = findViewById(R.id.tv_time);
        attention = findViewById(R.id.attention);
        beattention = findViewById(R.id.beattention);
        alltime = findViewById(R.id.alltime);

        // The city comes from stored preferences, not from the profile data, and success never
        // overwrites it.
        tvAddr.setText(X.prefer().getString("City"));

    }

    @Override
    protected void initListener() {
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the profile reloads each time the screen returns to the
        // foreground; an "id" extra is expected here.
        id = getIntent().getStringExtra("id");
        // With no stored UserId no request is made, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            // The own-profile request and the other-user request are chosen the same way here, in
            // the EventBus handler and in onRefresh.
            if (id.equals(X.prefer().getString("UserId"))) {
                mPresenter.getHome(id);
            } else {
                mPresenter.getHome3(id);
            }
        }
    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter2 = new HomeListenAdapter(R.layout.item_home_list_child22, list, this);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list field, which success keeps in step with the
                // adapter's data.
                detial(list.get(position).getName(),list.get(position).getId());
            }
        });
        //NestedScrollView 嵌套recycview使用自定义 rvfor
        rv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterBJ = new FriendsBijiAdapter(R.layout.item_biji, listbj, this);
        rv2.setAdapter(adapterBJ);

    }

    /**
     * Logs the tapped item, then leaves navigation to CommenDate.jumb2 with the item's name and
     * id.
     */
    private void detial(String name, String id) {
        Log.i("远见","name"+name+"  id  "+id);
        CommenDate.jumb2(this, name, id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.tv_care) {
            // Follow actions need the profile's id, so they wait until success has stored a
            // profile.
            if (beanDate==null){
                XToastUtil.showToast("数据有误");
                return;
            }
            // The presenter answers through careSucces or cancelSucces, which update the label and
            // flag.
            if (isAttention) {
                mPresenter.cancelCerePeople(beanDate.getId());
            } else {
                mPresenter.care(beanDate.getId());
            }
        }

    }

    @Override
    public void success(PersonHomeMsg.DataBean beanDate) {
        // A null response leaves the views untouched and keeps the previous beanDate.
        if (beanDate != null) {
            this.beanDate=beanDate;
            //头像
            X.image().loadCircleImage(mContext, beanDate.getHeadImg(), picHead, R.mipmap.default_head);
            //昵称
            tvName.setText(TextUtils.isEmpty(beanDate.getUserName()) ? "暂无信息" : beanDate.getUserName());
            //签名
            tvSign.setText(TextUtils.isEmpty(beanDate.getAutograph()) ? "暂无信息" : beanDate.getAutograph());
            //关注数量
            tvCareY.setText(TextUtils.isEmpty(beanDate.getAttentionNum()) ? "0" : beanDate.getAttentionNum());
            //粉丝数量
            tvCareN.setText(TextUtils.isEmpty(beanDate.getBeAttentionNum()) ? "0" : beanDate.getBeAttentionNum());
            //学习进度
            if (!TextUtils.isEmpty(beanDate.getLearnTime())){
                // The value is divided by 60 and formatted to one decimal before the hours suffix,
                // e.g. "90" gives 1.5; an empty value leaves tvTime unchanged.
                double learnTime1=Double.parseDouble(beanDate.getLearnTime());
                tvTime.setText(TextUtils.isEmpty(beanDate.getLearnTime()) ? "0" : NumberUtils.getNewDoubleString(learnTime1/60,1)+"小时");

            }
            // The follow button is hidden on the user's own profile; this class never makes it
            // visible again.
            if (beanDate.getId().equals(X.prefer().getString("UserId"))){
                tvCare.setVisibility(View.GONE);
            }

            // Each list is replaced only when the response carries it, so a null field keeps the
            // previous items.
            if (beanDate.getRecentlyHear() != null) {
                list = beanDate.getRecentlyHear();
                adapter2.replaceData(list);
            }

            // Expects getNote() to be non-null whenever a profile is delivered.
            if (beanDate.getNote().getRecords() != null) {
                listbj = beanDate.getNote().getRecords();
                adapterBJ.replaceData(listbj);
            }
            //是否关注
            if (!TextUtils.isEmpty(beanDate.getIsAttention())) {
                // Any non-empty value other than "0" counts as followed; an empty or null value
                // counts as not followed.
                if (!beanDate.getIsAttention().equals("0")) {
                    tvCare.setText("已关注");
                    isAttention = true;
                } else {
                    tvCare.setText("关 注");
                    isAttention = false;
                }
            } else {
                isAttention = false;
                tvCare.setText("关 注");
            }

        }
    }

    @Override
    public void careSucces() {
        // The label and flag change as soon as the presenter reports success, then initRefresh
        // reloads the profile so the counts reflect the change.
        tvCare.setText("已关注");
        isAttention = true;
        initRefresh();
    }

    @Override
    public void cancelSucces() {
        tvCare.setText("关 注");
        isAttention = false;
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);//解除注册
        super.onDestroy();
    }

    /***
     * 收到类型 301056 的事件时重新加载主页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Uses the id from the latest onResume and, unlike onResume, does not first check for an
        // empty stored UserId.
        if (event.getType() == 301056) {
            if (id.equals(X.prefer().getString("UserId"))) {
                mPresenter.getHome(id);
            } else {
                mPresenter.getHome3(id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);                    //注册eventbus
    }

    private void initRefresh() {
        getIntent().getStringExtra("type");
        // Starts a refresh animation and installs a listener that repeats the own-or-other branch;
        // load-more is turned off because the page has no paging.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    if (id.equals(X.prefer().getString("UserId"))) {
                        mPresenter.getHome(id);
                    } else {
                        mPresenter.getHome3(id);
                    }
                    // Ends the refresh animation after 200 ms whether or not the request has
                    // finished; with no stored UserId the refresh is not finished here.
                    refreshLayout.finishRefresh(200);
                }
            }
        });
    }

}
