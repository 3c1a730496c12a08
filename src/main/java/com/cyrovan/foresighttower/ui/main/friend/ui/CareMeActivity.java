/*
 * Shows a paged list of records fetched through getAttentionList, with pull-to-refresh, load-more,
 * a total-count label, and item taps that open a personal home page for the tapped record's id.
 * initRefresh wires the refresh layout to the presenter through the shared page field. The
 * presenter answers through success or failed, which merge results into listBeans and hand them to
 * the adapter. The list reloads from initData, on every onResume and when an EventBus event of one
 * type arrives, so the activity registers in onCreate and unregisters in onDestroy.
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
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.CareMeAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.CareMePresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.CareMeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.friends_care)
public class CareMeActivity extends BaseActivity<CareMePresenter> implements CareMeView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvNum;
    protected ImageView picSearch;
    CareMeAdapter adapter;

    /**
     * Current page number, starting at 1; onRefresh resets it, onLoadMore advances it, and success
     * or failed step it back when a later page brings nothing or fails.
     */
    int page = 1;
    /**
     * The single backing list shared with the adapter; success clears or extends it and passes it
     * back through replaceData.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected CareMePresenter createPresenter() {
        return new CareMePresenter();
    }


    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        tvBaseright = findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("关注我的人");
        // getList runs after rv is bound; tvNum is looked up after it, which works because tvNum
        // is first used only when a response reaches success.
        getList();
        tvNum = findViewById(R.id.tv_num);
        picSearch = findViewById(R.id.pic_search);
        picSearch.setVisibility(View.GONE);
    }



    @Override
    protected void initData() {
        initRefresh();
    }

    @Override
    protected void initListener() {

    }

    private void getList() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CareMeAdapter(R.layout.item_friend_carte, listBeans, this);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listBeans, which stays in step with the adapter because success
                // hands this same list to replaceData.
                startActivity(new Intent(CareMeActivity.this,PersonalHomeActivty.class)
                        .putExtra("id",listBeans.get(position).getId()));
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.tv_baseright) {
            // Opens the add-friends screen and closes this one, so pressing back there does not
            // return here.
            startActivity(new Intent(CareMeActivity.this, AddFriendsActivity.class));
            finish();
        }
    }

    @Override
    public void success(OfficeListBean bean) {

        if (bean != null) {
            // The total label is updated only when the current field is non-empty; records are
            // still merged either way.
            if (!TextUtils.isEmpty(bean.getData().getCurrent())) {
                tvNum.setText(bean.getData().getTotal() + "人");
            }
            // On the first page the old rows are cleared, so a refresh replaces rather than
            // appends; an empty first page shows the empty layout.
            if (page == 1) {
                listBeans.clear();
                if (bean.getData().getRecords().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                }
            } else {
                // An empty later page rolls page back, so the next load-more asks for the same
                // page again; e.g. page 3 with no records sets page to 2, and the next swipe
                // requests 3 again.
                if (bean.getData().getRecords().size() == 0)
                    page--;
                refreshLayout.finishLoadMore();
            }
            listBeans.addAll(bean.getData().getRecords());
            adapter.replaceData(listBeans);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from a profile opened
        // from it.
        initRefresh();
    }

    @Override
    public void failed() {
        // Only a failed load-more is undone; a failed first-page load leaves page at 1 and the
        // refresh indicator as it was.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }


    private void initRefresh() {
        String type = getIntent().getStringExtra("type");
        // Each call starts the refresh animation and installs a new listener over the previous
        // one; both callbacks read and write the shared page field.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // finishRefresh(500) ends the indicator after 500 ms, while the request runs
                // asynchronously and reports back through success or failed.
                refreshLayout.finishRefresh(500);
                // The page goes out as a string, e.g. page 2 becomes "2".
                mPresenter.getAttentionList(page + "");


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(500);
                mPresenter.getAttentionList(page + "");
            }
        });
    }

    /**
     * Called when the activity is about to be destroyed.
     */
    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so no further events reach this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Only events with this type code trigger a reload; all other types are ignored.
        if (event.getType() == 301058) {
            initRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber method receives events
        // for the whole lifetime of the activity.
        EventBus.getDefault().register(this);
    }
}
