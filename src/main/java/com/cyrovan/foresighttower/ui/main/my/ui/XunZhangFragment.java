/*
 * Shows a paged three-column grid of medal records, loading one list when type is "0" and another
 * otherwise. The type is stored in the fragment's arguments and read back in initView. initData
 * then starts a refresh whose listener chooses the presenter call. The shared page counter is
 * advanced by load-more and moved back by failed and success when a page yields nothing, so the
 * next load-more asks for the same page again. success clears listBeans on page 1 and otherwise
 * appends, and the adapter is backed by listBeans.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.renvaren.base.entity.BaseItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.my.adapter.DecoratedAdapter;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyCollectAdapter_ls;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;
import com.cyrovan.foresighttower.ui.main.my.present.XunZhangPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.XunZhangView;

import java.util.ArrayList;
import java.util.List;

/***
 * 勋章
 */
@YContentView(R.layout.my_dectored)
@SuppressLint("ValidFragment")
public class XunZhangFragment extends BaseFragment<XunZhangPresenter> implements XunZhangView {
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected View rootView;
    DecoratedAdapter adapter;
    MyCollectAdapter_ls adapter2;
    private List<BaseItemData> list_type;
    private BaseItemData select_type;
    private List<BaseItemData> list_device;
    private BaseItemData select_device;
    int page = 1;
    List<XunZhangBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    private Context context;
    private String type;
    String[] typeStr;

    public XunZhangFragment() {
    }

    /**
     * Keeps type in the argument bundle under "type" as well as in the field, because initView
     * reads it from there.
     */
    public XunZhangFragment(String[] typeStr,Context context, String type) {
        this.typeStr = typeStr;
        this.context = context;
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected XunZhangPresenter createPresenter() {
        return new XunZhangPresenter();
    }

    @Override
    protected void initView(View rootView,Bundle savedInstanceState) {
        // The arguments also survive when the system recreates this fragment.
        type = getArguments().getString("type");
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initData() {
        initRefresh();
        list_type = new ArrayList<>();
        list_type.add(new BaseItemData("1、勋章说明", 0));
        list_type.add(new BaseItemData("2、勋章说明", 1));
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is built on listBeans and given the type, so the same grid layout serves
        // both kinds of medal list.
        adapter = new DecoratedAdapter(R.layout.item_my_decorated, listBeans,getActivity(),type);
        rv.setAdapter(adapter);

    }

    @Override
    protected void initListener() {

    }

    private void initRefresh() {
        // Load-more is enabled because records come back page by page. The refresh listener resets
        // page to 1, and load-more increments it before the request.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if (type.equals("0")){
                    mPresenter.getMyMedal(page + "");
                }else {
                    mPresenter.getNoMedal(page + "");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (type.equals("0")) {
                    mPresenter.getMyMedal(page + "");
                }else {
                    mPresenter.getNoMedal(page + "");
                }
            }
        });
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void success(List<XunZhangBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // On page 1 the old records are dropped; an empty first page shows the empty_tx layout as
        // the adapter's empty view.
        if(page==1){
            listBeans.clear();
            if(list.size()==0){
                adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx,null));
            }
        }else {
            // An empty later page steps page back, so page keeps the number of the last page that
            // held records.
            if(list.size()==0){
                page--;
            }
            refreshLayout.finishLoadMore();
        }

        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

    @Override
    public int getTitle() {
        // No title text is supplied; the empty-string resource is returned.
        return R.string.null_str;
    }

}
