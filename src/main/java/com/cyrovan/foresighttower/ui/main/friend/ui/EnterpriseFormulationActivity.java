/*
 * Lists business packages in pages from EnterpriseFormulationPresenter. The presenter calls
 * successList or failedList. initData requests page 1 and sets up the adapter over listBeans. Each
 * onResume calls initRefresh, whose auto-refresh runs onRefresh, so returning to the screen
 * reloads page 1 again. successList clears listBeans on page 1 and appends on later pages. Tapping
 * an item opens NutritionActivity for that record.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.present.EnterpriseFormulationPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.EnterpriseFormulationView;
import com.cyrovan.foresighttower.ui.main.my.adapter.EnterpriseFormulateAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.item_frinends_enterprise)
public class EnterpriseFormulationActivity extends BaseActivity<EnterpriseFormulationPresenter> implements EnterpriseFormulationView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RelativeLayout reA;
    protected RelativeLayout reB;
    protected RelativeLayout reC;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    EnterpriseFormulateAdapter adapter;

    String id;

    @Override
    protected EnterpriseFormulationPresenter createPresenter() {
        return new EnterpriseFormulationPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("套餐列表");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Sends the first-page request before the adapter exists. The response is merged in
        // successList into listBeans, which the adapter created below shares.
        mPresenter.getBusinessPackage("1");
        rv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new EnterpriseFormulateAdapter(R.layout.item_home_list_enterprise, listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listBeans, the list handed to the adapter, so it matches
                // the row tapped. The type extra is always the fixed string passed here.
                startActivity(new Intent(EnterpriseFormulationActivity.this,
                        NutritionActivity.class).putExtra("id", listBeans.get(position).getId()).putExtra("type", "普通"));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void initRefresh() {
        String type = getIntent().getStringExtra("type");
        // autoRefresh triggers onRefresh below, which sets page to 1 and requests it.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request. failedList lowers it again if the request
                // fails.
                page++;
                mPresenter.getBusinessPackage(page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getBusinessPackage(page + "");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }

    /**
     * page is the 1-based page last requested. listBeans is the list the adapter displays.
     */
    int page = 1;
    List<HistoryBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    public void failedList() {
        refreshLayout.finishRefresh(true);
        // Only a failed load-more undoes the page increment. A failed refresh leaves page at 1.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successList(List<HistoryBean.DataBean.RecordsBean> listBean) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list, and an empty first page shows the empty layout. On a later
        // page, an empty result rolls page back: if page 4 is empty, page becomes 3, and the next
        // load-more requests 4 again.
        if (page == 1) {
            listBeans.clear();

            if (listBean.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (listBean.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(listBean);
        adapter.replaceData(listBeans);
    }
}
