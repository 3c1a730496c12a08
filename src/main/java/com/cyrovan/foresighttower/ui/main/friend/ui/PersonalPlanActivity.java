/*
 * Shows a paged list of personal-extension records, and tapping a row opens
 * PersonalPlanDetialActivity2 with that record's id. initData builds the adapter and calls
 * initRefresh, whose auto-refresh loads page 1 through the presenter's getImprove. Pull-to-refresh
 * resets the page to 1 and load-more moves it up by one. The presenter replies through succcess or
 * failed, which use the page number to decide whether to replace or append the list and roll the
 * page back on an empty or failed load. The page counter and listBeans are the state shared
 * between these callbacks.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.PersonPlanAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.PersonalPlanPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PersonalPlanView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人拓展页
 */

@YContentView(R.layout.friends_person_plan)
public class PersonalPlanActivity extends BaseActivity<PersonalPlanPresenter> implements PersonalPlanView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected TextView tvLeft;
    protected TextView tvBaseright;
    protected ImageView picRight3;
    protected ImageView picRight2;
    protected ImageView picRight;
    protected SmartRefreshLayout refreshLayout;
    protected View view;

    PersonPlanAdapter adapter;
    /**
     * The number of the page last requested; load-more raises it before asking, and succcess or
     * failed lower it again when that page yields nothing.
     */
    int page = 1;
    /**
     * Backs the adapter and the row-click handler; refreshes clear it and later pages append to
     * it.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected PersonalPlanPresenter createPresenter() {
        return new PersonalPlanPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("个人拓展");

        tvLeft = findViewById(R.id.tv_left);
        tvBaseright = findViewById(R.id.tv_baseright);
        picRight3 = findViewById(R.id.pic_right3);
        picRight2 = findViewById(R.id.pic_right2);
        picRight = findViewById(R.id.pic_right);
        view = findViewById(R.id.view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PersonPlanAdapter(R.layout.item_frinends_plan, listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listBeans, which succcess keeps equal to the adapter's
                // data.
                startActivity(new Intent(PersonalPlanActivity.this, PersonalPlanDetialActivity2.class).putExtra("id", listBeans.get(position).getId()));
            }
        });
        // The first page is loaded by the auto-refresh started in initRefresh.
        initRefresh();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        }

    }

    @Override
    public void succcess(List<OfficeListBean.DataBean.RecordsBean> list) {
        // Called for every response, including load-more responses, so no refresh animation stays
        // running.
        refreshLayout.finishRefresh(true);
        // A page-1 response replaces the list; an empty first page shows the empty_tx layout.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }

        } else {
            if (list.size() == 0) {
                // An empty later page rolls the counter back, e.g. an empty page 3 sets page to 2,
                // so the next load-more asks for page 3 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        // Records are appended to the shared list, and the adapter is then handed the whole list.
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

    @Override
    public void failed() {
        // Only a failed load-more rolls the page back; a failed page-1 load keeps page at 1.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
        refreshLayout.finishRefresh(true);
    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                // The page number is sent as a string; the refresh animation is also closed after
                // 200 ms here.
                refreshLayout.finishRefresh(200);
                mPresenter.getImprove("" + page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes succcess clear the list before adding the new records.
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getImprove("" + page);
            }
        });
    }
}
