/*
 * Lists either account detail records or recharge records, chosen by the "type" intent extra, in a
 * RecyclerView under a SmartRefreshLayout. Each onResume installs the refresh listener and starts
 * an automatic refresh, which resets page to 1 and asks AccountDetialPresenter for that page. The
 * presenter answers through success or failed. Those callbacks merge rows into listBeans, the list
 * the adapter is built over, and step page back when a load brings nothing.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.MyCountDetial;
import com.cyrovan.foresighttower.ui.main.my.adapter.AccountDetialAdapter;
import com.cyrovan.foresighttower.ui.main.my.present.AccountDetialPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.AccountDetialBuyView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.my_account)
public class AccountDetailsActivity extends BaseActivity<AccountDetialPresenter> implements AccountDetialBuyView,View.OnClickListener{
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    AccountDetialAdapter adapter;
    /**
     * One-based number of the last page requested; success and failed lower it when a load fails
     * or comes back empty.
     */
    int page = 1;
    String type;
    List<MyCountDetial.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected void initView() {
        ivBaseleft = (ImageView)findViewById( R.id.iv_baseleft );
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView)findViewById( R.id.tv_basetitle );
        rv = (RecyclerView)findViewById( R.id.rv );
        refreshLayout = (SmartRefreshLayout)findViewById( R.id.refreshLayout );

        // The extra must be present, because equals is called on it here and in the refresh
        // listener. "1" gives the account details title, and any other value gives the recharge
        // title.
        type = getIntent().getStringExtra("type");
        tvBasetitle.setText(type.equals("1")?"账户明细":"充值记录");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter is built over listBeans and also receives type.
        adapter = new AccountDetialAdapter(R.layout.item_my_account,listBeans,this,type);
        rv.setAdapter(adapter);
    }

    @Override
    protected AccountDetialPresenter createPresenter() {
        return new AccountDetialPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_baseleft) {
            finish();
        }
    }




    private void initRefresh() {
        refreshLayout.autoRefresh();
        //刷新
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // finishRefresh(500) ends the header animation after half a second, independent of
                // when the request answers.
                refreshLayout.finishRefresh(500);
                // Type "0" is passed to the presenter as is; every other type is sent as null.
                if (type.equals("0")) {
                    mPresenter.rechargeConsumption(type,page+"");
                }else {
                    mPresenter.rechargeConsumption(null,page+"");
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(500);
                if (type.equals("0")) {
                    mPresenter.rechargeConsumption(type,page+"");
                }else {
                    mPresenter.rechargeConsumption(null,page+"");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because initRefresh runs here rather than once in initData, page 1 reloads each time the
        // screen comes back to the foreground.
        initRefresh();
    }

    @Override
    public void failed() {
        // A failed first page leaves page at 1. For later pages the counter is rolled back: a
        // failed load of page 3 leaves page at 2, so the next pull-up asks for page 3 again.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void success(List<MyCountDetial.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // On page 1 the old rows are cleared first, and an empty reply shows the empty_tx view.
        if (page == 1) {
            listBeans.clear();
            if (list.size()==0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx,null));
            }
        } else {
            // An empty later page steps the counter back, for example from 4 to 3, so the next
            // load-more asks for page 4 again.
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }
}
