/*
 * Shows the user's mailbox as a paged, pull-to-refresh list of records fetched through
 * LetterBoxPresenter.getMoreList. initData installs the refresh listener and auto-refresh, then
 * builds the adapter on listBeans. The presenter reports back through successList or failed, which
 * adjust page and fill listBeans. The back arrow is the only click handled.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.adapter.LetterBoxAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.present.LetterBoxPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.LetterBoxView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.my_letter)
public class LetterBoxActivity extends BaseActivity<LetterBoxPresenter> implements LetterBoxView, View.OnClickListener {

    @Override
    protected LetterBoxPresenter createPresenter() {
        return new LetterBoxPresenter();
    }


    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    LetterBoxAdapter adapter;

    @Override
    protected void initView() {

        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setText("我的信箱");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Page to request next. Refresh sets it to 1 and load-more increments it; the callbacks step
     * it back on a failure or an empty later page.
     */
    int page = 1;
    List<OrderListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(LetterBoxActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new LetterBoxAdapter(R.layout.item_my_letter, listBeans, LetterBoxActivity.this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        }
    }

    private void initRefresh() {

        // autoRefresh fires onRefresh, which requests page 1.
        refreshLayout.autoRefresh();//自动刷新
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载
                page++;
                // finishRefresh(200) schedules the refresh header to close after 200 ms, whatever
                // the request's outcome. successList closes it again when data arrives.
                refreshLayout.finishRefresh(200);
                mPresenter.getMoreList(page + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getMoreList(page + "");

            }
        });

    }

    @Override
    public void successList(List<OrderListBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty layout if nothing came back. An empty later
        // page moves page back: for example, if page 4 returns nothing, page becomes 3 and the
        // next pull asks for page 4 again.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {//加载
            if (list.size() == 0) {
                --page;
            }
            refreshLayout.finishLoadMore();
        }

        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // Only load-more failures roll back the page, since a page-1 refresh has no earlier page
        // to return to.
        if (page > 1) {
            --page;
            refreshLayout.finishLoadMore(false);
        }
    }


}
