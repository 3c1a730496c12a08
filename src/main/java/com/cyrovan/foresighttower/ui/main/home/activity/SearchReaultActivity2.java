/*
 * Shows paged search results for the category passed in the "flag" extra, using the keyword typed
 * into the search box. initRefresh copies the box text into word and installs a refresh/load-more
 * listener. That listener asks the presenter for a page, and the reply comes back through
 * successList or failed. The fields page, word and listBeans are shared by the listener, the
 * callbacks and the adapter. The search button checks the input before restarting from page 1, and
 * tapping a row opens a screen chosen by that record's own flag text.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.TeacherSearchAdapter2;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.present.TeacherSearchPresenter2;
import com.cyrovan.foresighttower.ui.main.home.view.TeacherSearchView2;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类搜索结果
 */
@YContentView(R.layout.teacher_search)
public class SearchReaultActivity2 extends BaseActivity<TeacherSearchPresenter2> implements TeacherSearchView2, View.OnClickListener
{
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    /**
     * flag picks the row layout and is sent with every request. word is a copy of the box text
     * taken in initRefresh, so later edits don't affect paging until search is pressed again.
     */
    String flag, word;
    TeacherSearchAdapter2 adapter;
    /**
     * The one list instance handed to the adapter; successList clears it or appends to it,
     * depending on the page.
     */
    List<TeacherSearchBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    /**
     * The page number starts at 1. Load-more increments it before the request, and an empty or
     * failed later page rolls it back.
     */
    int page = 1;
    String tag = "搜索";

    @Override
    protected void initListener() {
    }

    @Override
    protected TeacherSearchPresenter2 createPresenter() {
        return new TeacherSearchPresenter2();
    }


    @Override
    protected void initView()
    {
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        flag = getIntent().getStringExtra("flag");
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setText("搜索");
        // word is only assigned in initRefresh; while it is empty the box shows the prompt hint.
        if (TextUtils.isEmpty(word)) {
            editPhone.setHint("请输入搜索的内容");
        }
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int layout = 0;
        // Only the exact value "2" selects the teacher-search row layout; every other value uses
        // the child layout. flag has to be supplied in the intent because equals is called on it.
        if (flag.equals("2")) {
            layout = R.layout.item_home_list_teacher_search;
        } else {
            layout = R.layout.item_home_list_child;
        }

        adapter = new TeacherSearchAdapter2(layout, listBeans, this, flag);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The target screen depends on the record's flag text; each one gets the record
                // id, and the detail and web screens also get a type string. A row whose flag
                // matches none of these does nothing when tapped.
                if (listBeans.get(position).getFlag().equals("领读")) {
                    startActivity(new Intent(SearchReaultActivity2.this, LinduDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "2"));
                } else if (listBeans.get(position).getFlag().equals("有声书")) {
                    startActivity(new Intent(SearchReaultActivity2.this, GoodsDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "0"));
                } else if (listBeans.get(position).getFlag().equals("师说")) {
                    startActivity(new Intent(SearchReaultActivity2.this, WebActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "5"));
                } else if (listBeans.get(position).getFlag().equals("远见讲堂")) {
                    startActivity(new Intent(SearchReaultActivity2.this, GoodsDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "1"));
                } else if (listBeans.get(position).getFlag().equals("公众号")) {
                    startActivity(new Intent(SearchReaultActivity2.this, OfficeWebActivity.class)
                            .putExtra("id", listBeans.get(position).getId()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The search button only restarts the search when the trimmed text is non-empty and
        // contains none of the stored words.
        if (v.getId() == R.id.tv_right) {
            //搜搜
            if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                XToastUtil.showToast("请先输入内容");
                return;
            }
            // The word list is built by CommenDate.words from a saved preference string. A null
            // list skips the check, and any word found as a substring blocks the search.
            String sens = X.prefer().getString("sensitive");
            List<String> list = CommenDate.words(sens);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (editPhone.getText().toString().trim().contains(list.get(i))) {
                        XToastUtil.showToast("输入内容含有敏感词");
                        return;
                    }
                }
            }
            // This takes a fresh copy of word and triggers a refresh, which resets page to 1.
            initRefresh();

        } else if (v.getId() == R.id.pic_back) {
            finish();
        }
    }

    @Override
    public void successList(List<TeacherSearchBean.DataBean.RecordsBean> beans) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the whole list. If page 1 is empty, the empty-search view is shown.
        if (page == 1) {
            listBeans.clear();
            if (beans.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_search, null));
            }
        } else {
            // An empty later page undoes the increment. For example, if page 3 comes back empty,
            // page returns to 2 and the next load-more asks for 3 again.
            if (beans.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(beans);
        adapter.replaceData(listBeans);
    }

    /**
     * The listener is replaced on every call, so the word captured at the latest search is the one
     * used for every later page.
     */
    private void initRefresh() {
        word = editPhone.getText().toString().trim();
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // This only closes the refresh header after 500 ms; the request below is sent
                // straight away.
                refreshLayout.finishRefresh(500);

                mPresenter.getDifSearch(flag, word, page + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(500);
                mPresenter.getDifSearch(flag, word, page + "");

            }
        });
    }


    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // A failed load-more undoes the page increment and marks load-more as failed. A failure on
        // page 1 only closes the refresh header.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }
}
