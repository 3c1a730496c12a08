/*
 * Shows the signed-in user's activity records as a paged list. When the screen resumes, it checks
 * the stored "UserId"; if there is one, initRefresh wires pull-to-refresh and load-more to
 * presenter requests for a page number. The presenter answers through success or failed. Both
 * share the page counter and the listBeans list that backs the adapter. Tapping a row with a
 * non-empty id opens StudentDetialActivity with that id.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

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
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.StudentDetialActivity;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyFunctionAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;
import com.cyrovan.foresighttower.ui.main.my.present.MyFunctionPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.FunctionView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

/*
 *我的-我的活动
 */
@YContentView(R.layout.my_function)
public class MyFunctionActivity extends BaseActivity<MyFunctionPresenter> implements FunctionView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    MyFunctionAdapter adapter;
    /**
     * Backing list shared by the adapter, success() and the item click handler, so an adapter
     * position is also an index here. success() changes it in place and then hands the same list
     * back to the adapter.
     */
    List<XunZhangBean.DataBean.RecordsBean> listBeans=new ArrayList<>();
    /**
     * One-based page number, sent to the presenter as a string. Load-more raises it before
     * requesting, and failed() or an empty result lowers it again.
     */
    int page = 1;
    @Override
    protected MyFunctionPresenter createPresenter() {
        return new MyFunctionPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBasetitle.setText("我的活动");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MyFunctionAdapter(R.layout.item_my_function, listBeans,this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // TextUtils.isEmpty treats null and "" alike, so rows without an id do nothing
                // when tapped.
                if (!TextUtils.isEmpty(listBeans.get(position).getId())) {
                    startActivity(new Intent(MyFunctionActivity.this, StudentDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()));
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        }
    }
    private void initRefresh() {
        // Starts the refresh animation. Because the listener below resets page to 1 on refresh,
        // reloads always begin from the first page.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. For example, from page 2 this
                // requests "3"; if that request fails, failed() puts page back to 2.
                page++;
                mPresenter.getMyActivity1(page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getMyActivity1(page + "");
            }
        });
    }

    @Override
    public void failed() {
        // This ends the refresh and load-more animations and steps back a page that failed to load;
        // the list contents are left as they were.
        refreshLayout.finishRefresh(true);
        // Only load-more requests leave page above 1. A failed refresh keeps page at 1, so there
        // is nothing to roll back and no load-more to close.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void success(List<XunZhangBean.DataBean.RecordsBean> records) {
        
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the whole list. An empty first page shows the empty_tx layout as the
        // adapter's empty view.
        if (page == 1) {
            listBeans.clear();
            if (records.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // An empty later page undoes the increment. For example, if page 3 comes back empty,
            // page returns to 2, so the next load-more asks for "3" again rather than skipping to
            // "4".
            if (records.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(records);
        adapter.replaceData(listBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();

            // This runs on every resume, so returning to the screen repeats the login check and
            // reloads from page 1.
            String str = X.prefer().getString("UserId");
            if (TextUtils.isEmpty(str)) {
                //用户未登录
                CommenDate.loginDialog(mContext);
            } else {
                initRefresh();
            }
    }
}
