/*
 * Shows a paged, pull-to-refresh list of recommendation records and opens a detail screen when a
 * record is tapped. initData builds the list and adapter, then initRefresh reads an id and type
 * from preferences, starts an automatic refresh and registers listeners that ask the presenter for
 * the current page. The presenter answers through success or failed. Those callbacks merge results
 * into listBeans and adjust page. The page field is the state shared between the listeners and the
 * callbacks.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.recommendation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.RecommendationFragmentAdapter2;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.base_list_scroow)
public class RecommendationFragment extends BaseFragment<RecommendationFragmetPresenter> implements RecommendationFragmetView {
    protected RecyclerviewForScrollow rv;
    protected View rootView;
    protected SmartRefreshLayout refreshLayout;


    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    RecommendationFragmentAdapter2 adapter = null;
    /**
     * The page number is 1-based and is sent to the server as a string. It is raised before a
     * load-more, reset by a refresh and lowered again when a load-more fails or returns nothing.
     */
    int page = 1;

    @Override
    protected RecommendationFragmetPresenter createPresenter() {
        return new RecommendationFragmetPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new RecommendationFragmentAdapter2(R.layout.item_home_taya2, listBeans, getActivity());
        rv.setAdapter(adapter);
        // The position indexes listBeans directly, which works because the adapter was built on
        // that same list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                jude(listBeans.get(position).getTypeName(), listBeans.get(position).getId());


            }
        });
        initRefresh();

    }

    /**
     * Maps a record's type name to the "type" extra: "有声书" gives "0", "远见讲堂" gives "1" and "领读"
     * gives "2". Any other name starts nothing.
     */
    private void jude(String type, String id) {
        if (type.equals("有声书")) {

            startActivity(new Intent(getActivity(), GoodsDetialActivity.class).putExtra("id", id).putExtra("type", "0"));
        } else if (type.equals("远见讲堂")) {

            startActivity(new Intent(getActivity(), GoodsDetialActivity.class).putExtra("id", id).putExtra("type", "1"));
        } else if (type.equals("领读")) {

            startActivity(new Intent(getActivity(), GoodsDetialActivity.class).putExtra("id", id).putExtra("type", "2"));
        }

    }

    @Override
    public void success(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {
        // The refresh indicator is finished on every success, including load-more results.
        refreshLayout.finishRefresh(true);
        // On page 1 old rows are dropped before the new ones are appended, and an empty first page
        // gets the empty view.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // If page 3 returns no rows, page drops back to 2, so the next load-more asks for page
            // 3 again.
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        // replaceData receives listBeans itself, so the adapter keeps showing the shared list.
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // A failed refresh leaves page at 1. A failed load-more, for example on page 4, steps back
        // to 3 so the same page is requested next time.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRefresh() {
        // The id and type are read once here and captured by the listener. Later changes to these
        // preferences are not seen until initRefresh runs again.
        String id = X.prefer().getString("gooDid");
        String type = X.prefer().getString("gooDType");
        Log.i("详情"," type- "+type);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);//加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.getDectory(id, type, "" + page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getDectory(id, type, "" + page);
            }
        });


    }
}
