/*
 * Shows a paged search list backed by SmartRefreshLayout and a TeacherSearchAdapter2 over
 * listBeans. The search term comes from the edit field, or else from the "words" extra. The term
 * is sent to the presenter together with the "flag" extra and the page number, and listSuccess and
 * falided then update listBeans, page and the refresh state. Pull-to-refresh resets to page 1,
 * while load-more advances one page and steps back when that page fails or comes back empty.
 * Tapping a row opens a detail screen chosen by the row's flag text.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherSearchPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherSearchView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.teacher_search)
public class SearchReaultActivity extends BaseActivity<TeacherSearchPresenter> implements TeacherSearchView, View.OnClickListener {
    protected RecyclerView rv;
    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    protected SmartRefreshLayout refreshLayout;
    /**
     * This is the only row store: the adapter is built over this list, page 1 clears it and later
     * pages append to it.
     */
    List<TeacherSearchBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    TeacherSearchAdapter2 adapter;
    /**
     * Holds the 1-based page number, which is raised before each load-more request and lowered
     * again when that page brings no rows or fails.
     */
    int page = 1;
    /**
     * word is the term actually sent to the presenter, chosen in initRefresh; words only holds the
     * extra as received.
     */
    String word;

    String flag;
    String words;
    String tag = "搜索";
    @Override
    protected TeacherSearchPresenter createPresenter() {
        return new TeacherSearchPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        flag = getIntent().getStringExtra("flag");
        words = getIntent().getStringExtra("words");

        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        tvRight.setText("搜索");
        Log.i(tag,"  words  " + words);
        // Prefilling the field means the first branch of initRefresh takes the extra's text,
        // trimmed.
        if(!TextUtils.isEmpty(words)){
            editPhone.setText(words);
        }
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TeacherSearchAdapter2(R.layout.item_home_list_child, listBeans,this,flag);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XToastUtil.showToast(listBeans.get(position).getFlag());
                if (listBeans.get(position).getFlag().equals("领读")) {
                    startActivity(new Intent(SearchReaultActivity.this, LinduDetialActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","2"));
                } else if (listBeans.get(position).getFlag().equals("有声书")) {
                    startActivity(new Intent(SearchReaultActivity.this, GoodsDetialActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","0"));
                } else if (listBeans.get(position).getFlag().equals("师说")) {
                    startActivity(new Intent(SearchReaultActivity.this, WebActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","5"));
                } else if (listBeans.get(position).getFlag().equals("远见讲堂")) {
                    startActivity(new Intent(SearchReaultActivity.this, GoodsDetialActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","1"));
                } else if (listBeans.get(position).getFlag().equals("公众号")) {
                    startActivity(new Intent(SearchReaultActivity.this, OfficeWebActivity.class).putExtra("id",listBeans.get(position).getId()));

            }}
        });
    }

    /**
     * The refresh animation ends; a failed later page also ends load-more and steps page back by 1.
     */
    @Override
    public void falided() {
        refreshLayout.finishRefresh(true);
        if (page > 1) {
            --page;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Chooses word in order: the trimmed field text, then the words extra, then an empty string.
     * For example, an empty field with words "abc" sends "abc", and a field of " xy " sends "xy".
     */
    private void initRefresh(){
        if(!TextUtils.isEmpty(editPhone.getText().toString().trim())){
            word =  editPhone.getText().toString().trim();
        }else if(TextUtils.isEmpty(editPhone.getText().toString().trim()) && words!=null){
            word =  words;
        } else if(TextUtils.isEmpty(editPhone.getText().toString().trim()) && words==null){
            word =  "";
        }
        Log.i(tag,"  words --- " + words + "----word  " + word);
        // autoRefresh starts a refresh that reaches onRefresh below, so each call of initRefresh
        // reruns the search from page 1 with the newly chosen word. A repeat call replaces the
        // listener rather than adding a second one.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: after pages 1 and 2 are shown, load-more sends "3". If page 3 comes
                // back empty, listSuccess puts page back to 2, and if it fails, falided does the
                // same.
                page += 1;
                // Ends any running refresh animation after 200 ms; the request itself is
                // asynchronous, and the result callbacks finish the indicators again.
                refreshlayout.finishRefresh(200);
                mPresenter.teacherSearchResult(word,flag,page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes listSuccess clear the old rows before adding the new ones.
                page = 1;
                refreshlayout.finishRefresh(200);
                mPresenter.teacherSearchResult(word,flag,page + "");
            }
        });
    }

    @Override
    public void listSuccess(List<TeacherSearchBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        if (page == 1) {
            listBeans.clear();
            if(list.size() ==0) {
                // The empty view is set only when page 1 has no rows, so an empty later page adds
                // no empty view over the rows already loaded.
                View emptyView = getLayoutInflater().inflate(R.layout.empty_search, null);
                adapter.setEmptyView(emptyView);
            }
        } else {
            if(list.size() ==0) {
                --page;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter.replaceData(listBeans);

    }



    @Override
    public void onClick(View v) {
        // tv_right reruns initRefresh, so the current field text becomes word and the list
        // restarts from page 1.
        if (v.getId() == R.id.tv_right) {
            initRefresh();

        }else if (v.getId() == R.id.pic_back) {
            finish();

        }
    }
}
