/*
 * Shows a paged, pull-to-refresh list of package records and opens NutritionActivity for a tapped
 * record. The "type" intent extra is read each time initRefresh runs, and it decides whether the
 * presenter's getBusinessPackage2 or getBusinessPackage fetches a page. The presenter reports back
 * through successList or failedList. The listeners and callbacks share the page counter and
 * listBeans: a refresh resets page to 1, load-more increments it, and the callbacks step it back
 * when a later page fails or comes back empty.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cyrovan.foresighttower.ui.main.friend.present.EnterpriseFormulationPresenter2;
import com.cyrovan.foresighttower.ui.main.friend.view.EnterpriseFormulationView2;
import com.cyrovan.foresighttower.ui.main.my.adapter.EnterpriseFormulateAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.item_frinends_enterprise)
public class EnterpriseFormulationActivity2 extends BaseActivity<EnterpriseFormulationPresenter2> implements EnterpriseFormulationView2, View.OnClickListener {

    RecyclerView rv;
    SmartRefreshLayout refreshLayout;
    EnterpriseFormulateAdapter adapter;
    /**
     * Page number sent to the presenter as a decimal string; 1 is the first page.
     */
    int page = 1;
    /**
     * Backing list shared with the adapter; the callbacks append into it and then pass it to
     * replaceData.
     */
    List<HistoryBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    ImageView ivBaseleft;
    TextView tvBasetitle;
    protected RelativeLayout reA;
    protected RelativeLayout reB;
    protected RelativeLayout reC;
    String id;

    @Override
    protected EnterpriseFormulationPresenter2 createPresenter() {
        return new EnterpriseFormulationPresenter2();
    }

    @Override
    protected void initView() {
        ivBaseleft=findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle=findViewById(R.id.tv_basetitle);
        rv=findViewById(R.id.rv);
        refreshLayout=findViewById(R.id.refreshLayout);
        tvBasetitle.setText("企业定制");
        picEmpty=findViewById(R.id.pic_empty);
    }

    @Override
    protected void initData() {
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EnterpriseFormulateAdapter(R.layout.item_home_list_enterprise,listBeans,this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listBeans!=null){
                    // Records whose type name is exactly "营销套餐" pass only id and that type. All
                    // other records also pass their cover image as "pic" and their own type name,
                    // which NutritionActivity uses to choose its request.
                    if (listBeans.get(position).getTypeName().equals("营销套餐")){
                        startActivity(new Intent(EnterpriseFormulationActivity2.this,NutritionActivity.class).putExtra("id",listBeans.get(position).getId()).putExtra("type","营销套餐"));

                    }else {
                        startActivity(new Intent(EnterpriseFormulationActivity2.this,NutritionActivity.class).putExtra("pic",listBeans.get(position).getCoverImg()).putExtra("id",listBeans.get(position).getId()).putExtra("type",listBeans.get(position).getTypeName()));

                    }

                }
            }
        });
    }
    String type;
    /**
     * Runs from initData and again from every onResume, so returning to the screen starts another
     * refresh. Both listeners branch on whether the type text contains "企业套餐".
     */
    private void initRefresh() {
         type = getIntent().getStringExtra("type");
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                 // Incremented before the request so the presenter asks for the next page;
                 // failedList or an empty successList undoes the step.
                 page++;
                if (type.contains("企业套餐")){
                    mPresenter.getBusinessPackage2("" + page);
                }else {
                    mPresenter.getBusinessPackage("" + page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                if (type.contains("企业套餐")){
                    mPresenter.getBusinessPackage2("" + page);
                }else {
                    mPresenter.getBusinessPackage("" + page);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.iv_baseleft:
                finish();
                break;
        }

    }

    @Override
    protected void initListener() {

    }
    protected ImageView picEmpty;
    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }
    @Override
    public void failedList() {
        picEmpty.setVisibility(View.GONE);
        refreshLayout.finishRefresh(true);
        // Only a load-more failure rolls the counter back, so a retry asks for the same page
        // again. For example, page 3 fails, page returns to 2, and the next load-more asks for 3
        // again.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successList(List<HistoryBean.DataBean.RecordsBean> list) {
        picEmpty.setVisibility(View.GONE);
        refreshLayout.finishRefresh(true);
        // Page 1 means a refresh, so the old rows are dropped first, and an empty first page shows
        // the empty_tx layout.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0){
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // An empty later page means nothing more came back. The page is stepped back so the
            // next load-more repeats the same number instead of skipping ahead.
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }
}
