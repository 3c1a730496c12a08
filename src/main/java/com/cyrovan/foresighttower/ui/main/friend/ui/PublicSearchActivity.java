/*
 * Searches article titles with paged results in a pull-to-refresh list. The initial keyword comes
 * from the intent's "word" extra; pressing the right-hand button replaces it with the trimmed
 * input and starts a new refresh. Refresh resets page to 1, and load-more advances it; both send
 * the keyword and page number to the presenter. successList and failed then merge results into
 * listBeans and correct the page counter. Tapping a row opens OfficeWebActivity with that record's
 * id.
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
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.PublicSearchAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.PublicSearchPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PublicSearchView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.friends_search)
public class PublicSearchActivity extends BaseActivity<PublicSearchPresenter> implements PublicSearchView, View.OnClickListener {

    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected TextView tvRight;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    PublicSearchAdapter adapter2;
    /**
     * One-based page number. It is moved forward before a request and moved back when that request
     * yields nothing or fails.
     */
    int page = 1;
    /**
     * Shared with the adapter and cleared only when page 1 results arrive, so later pages are
     * added to what is already shown.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    String keyword;
    String id;

    @Override
    protected PublicSearchPresenter createPresenter() {
        return new PublicSearchPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvRight.setText("搜索");
        editPhone.setHint("输入公众号文章标题进行搜索");
        editPhone.setHintTextColor(getResources().getColor(R.color.tv_d5));
        keyword = getIntent().getStringExtra("word");
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter2 = new PublicSearchAdapter(R.layout.item_frinends_search, listBeans, this);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listBeans directly, which works because the adapter is
                // always refilled from this same list.
                startActivity(new Intent(PublicSearchActivity.this, OfficeWebActivity.class).putExtra("id", listBeans.get(position).getId()));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back:
                finish();
                break;
            case R.id.tv_right:
                keyword = editPhone.getText().toString().trim();
                // The new keyword takes effect because the refresh goes back to page 1 and clears
                // the old results when they arrive.
                initRefresh();
                break;
        }
    }

    /**
     * Triggers a refresh and sets the refresh and load-more listener; each search button press
     * sets the listener again.
     */
    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances page before the request, so a failed or empty reply must move it back.
                // For example, a load from page 2 asks for page 3.
                PublicSearchActivity.this.page++;
                refreshLayout.finishRefresh(200);
                mPresenter.publicGetReasult(keyword, page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PublicSearchActivity.this.page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.publicGetReasult(keyword, page + "");
            }
        });
    }

    @Override
    public void successList(List<OfficeListBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // A first-page reply replaces the list, and an empty one shows the empty view.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter2.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (list.size() == 0) {
                // An empty later page rolls the counter back. For example, if page 3 comes back
                // empty, page returns to 2 and the next load-more asks for 3 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter2.replaceData(listBeans);
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // A failed first page leaves page at 1; a failed later page undoes the increment and ends
        // the load-more as unsuccessful.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }
}
