/*
 * Shows a fixed four-row recommendation list with pull-to-refresh and load-more gestures that call
 * ForesightFragmetPresenter.getTJ2. The rows are built locally from a string array and the
 * img_home resource array, so request results do not change what is displayed. The listeners only
 * track page and fire the request.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab2;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

//推荐
@YContentView(R.layout.base_list_scroow)
public class ForesightFragment extends BaseFragment<ForesightFragmetPresenter> implements ForesightFragmetView {

    protected RecyclerviewForScrollow rv;
    protected SmartRefreshLayout refreshLayout;
    protected View rootView;
    String type;
    String id;
    /**
     * Starts at 1; a refresh resets it, and each load-more adds one before the request is sent.
     */
    int page=1;
    @Override
    protected ForesightFragmetPresenter createPresenter() {
        return new ForesightFragmetPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rv=view.findViewById(R.id.rv);
        refreshLayout=view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
//        下拉刷新
        initRefresh();

        // Row i pairs the resource id at index i of img_home with label ss[i] and index i, so the
        // array needs at least four entries; a missing entry yields resource id 0.
        List<BaseBean> list=new ArrayList<>();
        String[] ss={"免费体验","热门推荐","多多益善","营销套餐"};
        TypedArray ar = getResources().obtainTypedArray(R.array.img_home);
        for (int i=0;i<ss.length;i++){
            list.add(new BaseBean(ar.getResourceId(i,0),ss[i],i));
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ForesightFragmentAdapter baseQuickAdapter=new ForesightFragmentAdapter(R.layout.item_home_forgest,list,getActivity());
        rv.setAdapter(baseQuickAdapter);
    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // finishLoadMore(200) closes the footer after 200 ms whether or not the request
                // succeeds.
                refreshLayout.finishLoadMore(200);
               mPresenter.getTJ2(id,type,page+"");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getTJ2(id,type,page+"");
            }
        });
    }
    @Override
    protected void initListener() {

    }

}
