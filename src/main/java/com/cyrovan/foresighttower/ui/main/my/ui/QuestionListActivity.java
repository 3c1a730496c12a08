/*
 * Lists common questions in a paged pull-to-refresh list and opens QuestionActivity for the tapped
 * row. initRefresh starts an automatic refresh, and both refresh and load-more ask
 * QuestionListPresenter for the page held in page. The presenter answers through listSuccess or
 * failed; both adjust page and end the matching refresh or load-more animation. listBeans is the
 * shared backing list: the adapter is built over it, listSuccess fills it, and the click handler
 * reads ids from it by position.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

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
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.adapter.QuestionListAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionListBean;
import com.cyrovan.foresighttower.ui.main.my.present.QuestionListPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.QuestionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
@YContentView(R.layout.my_question_list)
public class QuestionListActivity extends BaseActivity<QuestionListPresenter> implements QuestionListView, View
        .OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    QuestionListAdapter adapter;
    /**
     * Holds the rows on screen. A page-1 result replaces them and a later page is appended.
     */
    List<QuestionListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    /**
     * One-based page number. It is raised before each load-more request and lowered again when
     * that page fails or comes back empty.
     */
    int page = 1;

    @Override
    protected QuestionListPresenter createPresenter() {
        return new QuestionListPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setText("常见问题");
    }

    @Override
    protected void initData() {
        initRefresh();
        List<BaseBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new BaseBean(R.mipmap.pic_bf_tp, "李三", i));
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QuestionListAdapter(R.layout.item_my_question, this.listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes listBeans directly, the same list that was handed to
                // the adapter, so the id sent as "id" belongs to the row the user sees.
                startActivity(new Intent(QuestionListActivity.this, QuestionActivity.class).putExtra("id",
                        listBeans.get(position).getId()));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
        }
    }

    @Override
    public void listSuccess(List<QuestionListBean.DataBean.RecordsBean> records) {
        refreshLayout.finishRefresh(true);
        // Page 1 means a refresh, so the old rows are cleared first, and an empty result shows the
        // empty_tx layout. On a later page an empty result steps page back. For example, if
        // load-more for page 3 returns nothing, page returns to 2 and the next pull asks for page
        // 3 again.
        if (page == 1) {
            listBeans.clear();
            if (records.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (records.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(records);
        // After the append, the adapter's data is replaced with the whole listBeans, so the list
        // holds every page loaded so far.
        adapter.replaceData(listBeans);
    }

    @Override
    public void failed() {
        // A page above 1 means the failed request was a load-more. page is lowered so the same
        // page is retried, and load-more ends as failed. On page 1 the refresh ends as failed
        // instead.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    private void initRefresh() {
        getIntent().getStringExtra("type");
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                // The presenter takes the page number as a string.
                mPresenter.getNormalQuestion(page + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 sends the result into listSuccess's page-1 branch, which clears
                // the rows loaded before.
                page = 1;
                mPresenter.getNormalQuestion(page + "");

            }
        });
    }
}
