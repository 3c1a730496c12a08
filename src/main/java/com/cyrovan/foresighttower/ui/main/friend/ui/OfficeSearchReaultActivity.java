/*
 * Shows a search results list backed by listBeans through TeacherSearchAdapter2, which is set up
 * with the "flag" intent extra; the "word" extra is also read. initView binds the views and reads
 * the extras, and initData uses those bound views to set up the pull-to-refresh layout and the
 * vertical list. The refresh and load-more callbacks only move the page counter and close their
 * indicators after 200 ms. The search button checks that the input is not blank and then runs the
 * refresh setup again.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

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
import com.cyrovan.foresighttower.ui.main.friend.present.OfficeSerchResultPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeSerchResultView;
import com.cyrovan.foresighttower.ui.main.home.adapter.TeacherSearchAdapter2;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.teacher_search)
public class OfficeSearchReaultActivity extends BaseActivity<OfficeSerchResultPresenter> implements OfficeSerchResultView, View.OnClickListener {

    TeacherSearchAdapter2 adapter;
    /**
     * The adapter is handed this same list, so it shows whatever the list holds; the list starts
     * empty.
     */
    List<TeacherSearchBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    protected RecyclerView rv;
    /**
     * One-based page counter: onRefresh resets it to 1 and each load-more adds one.
     */
    int page = 1;
    String tag = "搜索";
    protected ClearEditText editPhone;
    protected TextView tvRight;
    protected ImageView picBack;
    String word;
    protected ImageView picSearch;
    protected SmartRefreshLayout refreshLayout;
    String flag;

    @Override
    protected OfficeSerchResultPresenter createPresenter() {
        return new OfficeSerchResultPresenter();
    }

    @Override
    protected void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        word = getIntent().getStringExtra("word");
        flag = getIntent().getStringExtra("flag");
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setText("搜索");
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // flag comes from the "flag" extra read in initView, so initView must run before this line
        // or the adapter receives null.
        adapter = new TeacherSearchAdapter2(R.layout.item_home_list_child, listBeans, this, flag);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    private void initRefresh() {
        refreshLayout.autoRefresh();

        // 设置是否开启加载
        refreshLayout.setEnableLoadMore(true);
        // Each call, including the one after every search, replaces the previously registered
        // refresh and load-more listener rather than adding another.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page, for example from 1 to 2 after the first load-more, then
                // closes the footer after a 200 ms delay.
                page++;
                refreshlayout.finishLoadMore(200);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                refreshlayout.finishRefresh(200);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Because the text is trimmed, whitespace-only input such as "  " counts as empty
                // and gets the toast instead of a refresh.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    XToastUtil.showToast("搜索内容不能为空");
                    return;
                }
                // A non-blank query restarts the list through initRefresh, which starts a refresh
                // and so resets page to 1.
                initRefresh();
                break;
            case R.id.pic_back:
                finish();
                break;
        }
    }
}
