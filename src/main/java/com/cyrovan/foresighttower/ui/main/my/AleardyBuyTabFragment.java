/*
 * Shows a paged three-column grid of purchased items for one category string, and opens a detail
 * screen when an item is tapped. The category travels through the fragment arguments: initView
 * reads it back, and initData builds the grid and starts an automatic refresh. Refresh and
 * load-more both ask AlaredyTabPresenter.userPurchase for a page tracked in the shared page field.
 * The presenter answers through successlIst or failed, which merge results into listBeans and roll
 * page back when a load-more brings nothing or fails.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.my.adapter.AleardyBuyAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;
import com.cyrovan.foresighttower.ui.main.my.present.AlaredyTabPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.AlaredyBuyTabView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.base_list)
@SuppressLint("ValidFragment")
public class AleardyBuyTabFragment extends BaseFragment<AlaredyTabPresenter> implements AlaredyBuyTabView,
        View.OnClickListener {


    protected View rootView;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    /*适  配  器*/
    AleardyBuyAdapter adapter2;
    private String type;
    private Context context;
    public AleardyBuyTabFragment() {
    }

    /**
     * Puts type into the arguments Bundle under the "type" key, because initView reads the
     * category from there rather than from the field.
     */
    public AleardyBuyTabFragment(Context context, String type, String[] split) {
        this.context =context;
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected AlaredyTabPresenter createPresenter() {
        return new AlaredyTabPresenter();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The arguments also survive when the system recreates this fragment.
        type = getArguments().getString("type");
        rv = (RecyclerView) root.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {

        initRefresh();

        // Three items per row. The adapter is handed listBeans itself, which successlIst later
        // refills.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter2 = new AleardyBuyAdapter(R.layout.item_my_alardy, listBeans,getActivity());
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The category string picks the target screen and its "type" extra: "领读" opens
                // LinduDetialActivity with "2", while "有声书" and "远见讲堂" open GoodsDetialActivity
                // with "0" and "1". Any other category makes a tap do nothing, and position
                // indexes listBeans, the list the adapter shows.
                if(type.equals("领读")){
                    startActivity(new Intent(getActivity(), LinduDetialActivity.class).putExtra("id",listBeans.get(position).getId())
                            .putExtra("type","2"));
                }
                else if(type.equals("有声书")){
                    startActivity(new Intent(getActivity(), GoodsDetialActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","0"));
                }else if(type.equals("远见讲堂")){
                    startActivity(new Intent(getActivity(), GoodsDetialActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","1"));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void initRefresh() {

        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page; successlIst or
                // failed steps it back if nothing arrives. For example, a failing page 2 returns
                // page to 1.
                page++;
                mPresenter.userPurchase(type, page+"");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes successlIst clear listBeans before adding the fresh
                // results.
                page = 1;
                mPresenter.userPurchase(type, "1");
            }
        });


    }

    /**
     * Current page, shared by the refresh listener and both presenter callbacks.
     */
    int page = 1;
    /**
     * Backing list owned by this fragment and passed to the adapter, so it holds every page loaded
     * since the last refresh.
     */
    List<AleardayBuyBean.DataBeanX.DataBean> listBeans = new ArrayList<>();

    @Override
    public void successlIst(List<AleardayBuyBean.DataBeanX.DataBean> dataBeans) {
        refreshLayout.finishRefresh(true);
        // Page 1 means a refresh: old items are dropped, and an empty result shows the empty_tx
        // layout.
        if (page == 1) {
            listBeans.clear();
            if(dataBeans.size()==0){
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx,null));
            }
        } else {
            // An empty load-more steps page back, so the next load-more asks for the same page
            // again: page 3 empty becomes 2, and the next scroll requests 3.
            if(dataBeans.size()==0){
                page--;
            }
            refreshLayout.finishLoadMore();

        }
        listBeans.addAll(dataBeans);
        // The adapter receives the accumulated list, not just the newest page.
        adapter2.replaceData(listBeans);
    }

    @Override
    public void failed() {
        // The refresh indicator ends in every case. Only a load-more (page above 1) undoes the
        // increment and ends loading with a failure flag, so a failed refresh leaves page at 1.
        refreshLayout.finishRefresh();
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }

    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    protected void initListener() {

    }
}
