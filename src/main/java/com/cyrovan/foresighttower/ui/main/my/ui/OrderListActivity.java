/*
 * Shows the user's orders in a list with pull-to-refresh. initRefresh starts an automatic refresh,
 * which resets page to 1 and asks the presenter for that page. successList merges the result into
 * listBeans, the list the adapter displays. Tapping a row opens OrderDetialActivity with the
 * order's id, status and cover image. Load-more is switched off, so in practice only page 1 is
 * requested.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.cyrovan.foresighttower.ui.main.my.adapter.OrderListAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.present.OrderListPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.my_orderlist)
public class OrderListActivity extends BaseActivity<OrderListPresenter> implements OrderListView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    OrderListAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    /**
     * The page number is 1-based. A refresh sets it back to 1, load-more raises it, and
     * successList lowers it again when a later page comes back empty.
     */
    int page = 1;
    /**
     * The adapter displays this list, and click positions index into it. Its contents must stay in
     * step with what the adapter shows.
     */
    List<OrderListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("我的订单");
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter(R.layout.item_my_order_list, listBeans, this, 0);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status is turned into a string because OrderDetialActivity compares the
                // "type" extra with "0".
                startActivity(new Intent(OrderListActivity.this, OrderDetialActivity.class)
                        .putExtra("id", listBeans.get(position).getId())
                        .putExtra("type", "" + listBeans.get(position).getStatus())
                        .putExtra("pic", listBeans.get(position).getCoverImg())
                );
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
        }
    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        // With load-more disabled, onLoadMore is never triggered from the UI, and each request
        // asks for page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.userOrder("" + page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.userOrder("" + page);
            }
        });
    }

    @Override
    public void successList(List<OrderListBean.DataBean.RecordsBean> details) {
        refreshLayout.finishRefresh(true);
        // A first-page response replaces the list. When it is empty, the empty_tx layout is shown
        // as the adapter's empty view.
        if (page == 1) {
            listBeans.clear();
            if (details.size() == 0)
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
        } else {
            // An empty later page rolls page back, so the next load-more asks for the same page
            // again. For example, an empty page 3 sets page to 2, and the next load-more requests
            // 3.
            if (details.size() == 0)
                page--;
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(details);
        // Passes the adapter its own backing list after the merge, so that it redraws the full
        // contents.
        adapter.replaceData(listBeans);
        Log.i("订单", "size  " + listBeans.size());
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
    }
}
