/*
 * Searches teacher content and shows the results in a paged list. flag and words arrive in the
 * Intent, and initData starts an auto refresh that requests page 1 through the presenter. Results
 * come back in listSuccess, which replaces the list for page 1 and appends for later pages, or in
 * falided, which rolls back a failed load more. The search button sends the typed text as a new
 * page-1 search.
 */
package com.cyrovan.foresighttower.ui.main.home.activity.teacher;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherSearchPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherSearchView;
import com.cyrovan.foresighttower.ui.main.my.adapter.TeacherSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：老师搜索
 */
@YContentView(R.layout.teacher_search)
public class TeacherSearchActivity extends BaseActivity<TeacherSearchPresenter> implements TeacherSearchView, View.OnClickListener {

    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    /**
     * The page load-more requests. In listSuccess(), page 1 replaces the list and a later page
     * extends it.
     */
    int page = 1;
    /**
     * Passed unchanged to every search request.
     */
    String flag;
    /**
     * Query used by pull-to-refresh and load more. It comes from the Intent, or from the edit text
     * when initRefresh runs if the Intent gave none.
     */
    String words;
    List<TeacherSearchBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    TeacherSearchAdapter adapter;

    @Override
    protected TeacherSearchPresenter createPresenter() {
        return new TeacherSearchPresenter();
    }
    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        picSearch.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        picSearch.setVisibility(View.GONE);
        tvRight.setText("搜索");
        //上一个页面传过来的值
        flag = getIntent().getStringExtra("flag");
        words = getIntent().getStringExtra("words");

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.pic_back) {
            finish();
        } else if (v.getId() == R.id.pic_search) {
            mPresenter.teacherSearchResult(editPhone.getText().toString().trim(),flag, "1");

        } else if (v.getId() == R.id.tv_right) {
            if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                XToastUtil.showToast("搜索内容不能为空");
                return;
            }
            // A search from the button uses the typed text, not words. It starts again from
            // page 1, so its result replaces the list.
            page = 1;
            mPresenter.teacherSearchResult(editPhone.getText().toString().trim(),flag, "1");

        }

    }

    @Override
    protected void initData() {
        // initRefresh reads editPhone as a fallback for words, so it relies on initView having
        // already found the view.
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TeacherSearchAdapter(R.layout.item_home_list_teacher_search, listBeans, this);
        rv.setAdapter(adapter);

    }
    @Override
    protected void initListener() {
    }

    @Override
    public void falided() {
        // onLoadMore raises page before the request, so a failed later page is rolled back here. A
        // failed page 1 leaves page at 1.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
        refreshLayout.finishRefresh(false);//传入false表示刷新失败
    }

    private void initRefresh() {
        getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(words)) {
            words = editPhone.getText().toString().trim();
        }
        refreshLayout.autoRefresh();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request below uses the raised page. listSuccess lowers it again if that page
                // is empty.
                page++;

                // The refresh animation ends after 200 ms regardless of the response.
                refreshLayout.finishRefresh(200);
                mPresenter.teacherSearchResult(words,flag, String.valueOf(page));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes listSuccess clear the list before adding the result.
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.teacherSearchResult(words,flag, "1");

            }
        });

    }

    @Override
    public void listSuccess(List<TeacherSearchBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);//传入false表示刷新失败

        // For page 1, the list is cleared and empty_search is shown when there are no results. For
        // a later page, an empty result steps page back; for example, an empty page 4 sets page to
        // 3, so the next load more retries page 4.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_search, null));
            }
        } else {
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }

        // Items are added to the accumulated list, and the whole list is handed to the adapter.
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

}
