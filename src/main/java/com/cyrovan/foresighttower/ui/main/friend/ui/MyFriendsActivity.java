/*
 * Lists the users being followed in a pull-to-refresh, paged list, shows their count, and opens a
 * user's home screen when a row is tapped. The list reloads through initRefresh on every onResume
 * and whenever an EventBus event of type 301057 arrives. The presenter's getMyfriend answers
 * through successList or failed, which share the page counter with the refresh listeners. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so the subscriber
 * receives main-thread events between those two calls.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.AddFriendsAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.MyFriendPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.MyFriendView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.friends_add)
public class MyFriendsActivity extends BaseActivity<MyFriendPresenter> implements MyFriendView, View.OnClickListener {

    RecyclerView rv;
    ImageView ivBaseleft;
    TextView tvLeft;
    TextView tvBasetitle;
    ClearEditText editPhone;
    SmartRefreshLayout refreshLayout;
    AddFriendsAdapter adapter;
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    TextView tvBaseright;
    ImageView picRight2;
    TextView tvNum;

    @Override
    protected MyFriendPresenter createPresenter() {
        return new MyFriendPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        editPhone = findViewById(R.id.edit_phone);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("我关注的人");
        // getList uses rv, so it must stay after the lookup of rv above it.
        getList();
        tvBaseright = findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        picRight2 = findViewById(R.id.pic_right2);
        tvNum = findViewById(R.id.tv_num);
        // The count label is made visible and the search field hidden for this list.
        tvNum.setVisibility(View.VISIBLE);
        editPhone.setVisibility(View.GONE);
    }



    private void getList() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AddFriendsAdapter(R.layout.item_friend_add, listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with an empty or null id is refused with a toast, so PersonalHomeActivty
                // is never opened without an id.
                if (TextUtils.isEmpty(listBeans.get(position).getId())){
                    XToastUtil.showToast("数据有误");
                    return;
                }
                startActivity(new Intent(MyFriendsActivity.this, PersonalHomeActivty.class).putExtra("id",listBeans.get(position).getId()));
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
            case R.id.tv_baseright:
                // Opening AddFriendsActivity also closes this screen, so going back from there
                // does not return here.
                startActivity(new Intent(this, AddFriendsActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void successList(List<OfficeListBean.DataBean.RecordsBean> list, String num) {

        refreshLayout.finishRefresh(true);
        // The count text is num followed by "人", for example "12" becomes "12人". An empty or null
        // num shows "0人".
        tvNum.setText(TextUtils.isEmpty(num) ? "0人" : num + "人");
        // A null list leaves the rows and the page counter unchanged; only the refresh indicator
        // and the count are updated.
        if (list != null) {
            if (page == 1) {
                listBeans.clear();
                if (list.size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                }
            } else {
                // An empty later page steps the counter back, so the next load-more requests the
                // same page again.
                if (list.size() == 0) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }
            listBeans.addAll(list);
            adapter.replaceData(listBeans);
        }
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // Only a failed load-more rolls the counter back and closes the load-more indicator as
        // unsuccessful; a failed refresh just closes the refresh indicator.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Current page, shared by the listeners and the callbacks; 1 means the first page.
     */
    int page = 1;

    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // finishRefresh(20) closes the refresh indicator after a 20 ms delay, without
                // waiting for the request to return.
                refreshLayout.finishRefresh(20);
                mPresenter.getMyfriend("" + page);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(20);
                mPresenter.getMyfriend("" + page);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Only event type 301057 is handled, and it reloads the list from page 1; every other type
        // is ignored.
        switch (entity.getType()) {
            // follow state changed
            case 301057:
                initRefresh();
                break;
        }
    }
}
