/*
 * Shows a paged list of events in a RecyclerView inside a SmartRefreshLayout and opens
 * StudentDetialActivity with the tapped row's id. The adapter is set up once in initView over
 * listBeans. initRefresh, run on every onResume and on EventBus events of type 301042, installs
 * the refresh listener and starts an automatic refresh. page counts the last requested page:
 * pull-to-refresh resets it to 1, load-more increments it, and success or failed roll it back when
 * a later page returns nothing or fails. success clears listBeans only for page 1 and otherwise
 * appends.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.StudentFunctionAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.StudentFunctionPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.StudentFunctionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.friends_function)
public class StudentFunctionActivity extends BaseActivity<StudentFunctionPresenter> implements StudentFunctionView, View.OnClickListener{
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected StudentFunctionPresenter createPresenter() {
        return new StudentFunctionPresenter();
    }

    /**
     * 初始化 UI
     */
    @Override
    protected void initView() {

        ivBaseleft = (ImageView)findViewById(R.id.iv_baseleft);

        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView)findViewById(R.id.tv_basetitle);
        rv = (RecyclerView)findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

        // getList must run before any response arrives, since success and the item listener use
        // adapter and listBeans.
        getList();
        tvBasetitle.setText("塔友欢聚");
    }

    /**
     * 初始化 数据
     */
    @Override
    protected void initData() {


    }


    /**
     * 初始化 监听
     */
    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_baseleft){
            finish();
        }
    }

    List<OfficeListBean.DataBean.RecordsBean> listBeans=new ArrayList<>();
    StudentFunctionAdapter adapter;
    private void getList(){
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter=new StudentFunctionAdapter(R.layout.item_frinends_function,listBeans,this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listBeans, the same list the adapter was built over.
                startActivity(new Intent(StudentFunctionActivity.this, StudentDetialActivity.class).putExtra("id",listBeans.get(position).getId()));
            }
        });
    }
    @Override
    public void failed() {
        // A failed later page also closes the load-more indicator and rolls page back.
        refreshLayout.finishRefresh(true);
        // Only pages after the first roll back, e.g. a failed load-more for page 3 leaves page at
        // 2, so the next pull-up asks for 3 again.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    int  page=1;
    String tag="搜索";
    private void initRefresh(){
        getIntent().getStringExtra("type");

        // Each call reinstalls the listener and starts an automatic refresh; since onResume runs
        // this, returning from the detail screen refreshes the list.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                page++;
                // page goes to the presenter as a decimal string, e.g. page 2 becomes "2".
                mPresenter.getActivityList(""+page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新
                page=1;
                mPresenter.getActivityList(""+page);
            }
        });
    }

    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> records) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows empty_tx when it has no rows; later pages append.
        if(page==1) {
            listBeans.clear();
            if(records.size()==0){
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        }else {
            if (records.size() == 0) {
                // An empty later page is undone so the counter stays at the last page that had
                // data, e.g. an empty page 4 leaves page at 3.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(records);
        // replaceData redraws the adapter from the accumulated listBeans.
        adapter.replaceData(listBeans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }

    /**
     * 接收刷新列表的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {

        switch (event.getType()) {

            case 301042:
                initRefresh();


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering the same instance twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so refresh events stop reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
