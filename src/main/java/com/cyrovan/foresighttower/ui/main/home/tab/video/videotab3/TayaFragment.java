/*
 * Shows a paged list of reply records for an id read from preferences under "gooDid", with
 * pull-to-refresh and load-more. initView finds the list and refresh layout. initData reads the
 * id, installs the refresh listener and attaches the adapter over listBean. Each gesture calls the
 * presenter's getDraft with the current page, and tyListSuccess merges the returned page into
 * listBean. The page field is shared by the listener and the callback, and the callback's page ==
 * 1 test decides whether results replace the list or extend it.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReplayAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;
import com.zaaach.toprightmenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.base_list_scroow)
        public class TayaFragment  extends BaseFragment<TayaFragmetPresenter> implements TayaFragmetView {
    protected RecyclerviewForScrollow rv;
    ReplayAdapter  adapter2;
    protected SmartRefreshLayout refreshLayout;
    protected View rootView;
    List<MenuItem> menuItems = new ArrayList<MenuItem>();
    /**
     * 1-based page number sent with each request. Refresh resets it to 1, load-more increments it,
     * and it steps back when a later page comes back empty.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter. A first-page result clears it; any later page appends to
     * it.
     */
    List<ReplayListBean.DataBean.RecordsBean> listBean = new ArrayList<>();

    @Override
    protected TayaFragmetPresenter createPresenter() {
        return new  TayaFragmetPresenter();
    }

    @Override
    protected void initView(View roootView, Bundle savedInstanceState) {

        rv = roootView.findViewById(R.id.rv);
        refreshLayout = roootView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

    }
    String id;
    @Override
    protected void initData() {
        menuItems.add(new MenuItem("  转发"));
        // Read before initRefresh, which logs it and whose listener sends this field with every
        // request.
        id = X.prefer().getString("gooDid");
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter2 = new ReplayAdapter(R.layout.comment_item_layout, listBean, getActivity());
        rv.setAdapter(adapter2);
    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        Log.i("塔友","id   "+id);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so when the response arrives tyListSuccess sees
                // page > 1 and appends instead of clearing.
                page++;
                refreshLayout.finishRefresh(200);
                mPresenter.getDraft(id, page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getDraft(id, page + "");
            }
        });

    }


    @Override
    public void tyListSuccess(ReplayListBean.DataBean data) {
        if (data != null) {
            refreshLayout.finishRefresh(true);
                if (page == 1) {
                    listBean.clear();
                    // An empty first page leaves the list cleared and shows the empty layout
                    // instead.
                    if(data.getRecords().size()==0){
                        adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx,null));
                    }
                } else {
                    if (data.getRecords().size() == 0) {
                        // Example: page 3 returns no records, so page drops back to 2, and the
                        // next load-more asks for page 3 again.
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                }
            // On page 1 this refills the list that was just cleared; on later pages it adds the
            // new records after the existing rows.
            listBean.addAll(data.getRecords());

            adapter2.replaceData(listBean);

        }

    }
}
