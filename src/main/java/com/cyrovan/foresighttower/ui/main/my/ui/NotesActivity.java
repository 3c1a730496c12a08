/*
 * Lists the user's book notes a page at a time, with the total count above the list. The first
 * page is requested in initData, and the list is refreshed again on every resume and whenever
 * EventBus delivers an event of type 301048 or 301066. The presenter calls success or failed. Both
 * share the page counter and the listBeans list that backs NotedAdapter, which also receives the
 * four row menu items. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.adapter.NotedAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.ui.main.my.present.NotesPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.NotesView;
import com.zaaach.toprightmenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.my_note)
public class NotesActivity extends BaseActivity<NotesPresenter> implements NotesView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected RecyclerView rv;
    NotedAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvBasetitle;
    /**
     * Shows data.getTotal() from the latest successful response, or "0" when the response carries
     * no data.
     */
    protected TextView tvNum;//总条数
    /**
     * Row menu entries passed to the adapter in this order: share, edit, delete, hide. The leading
     * spaces are part of each label's text.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    int page = 1;
    /**
     * Backing list shared with the adapter. success() clears or extends it in place and then
     * passes the same list to replaceData.
     */
    List<BijiBean.DataBean.RecordsBean> listBeans=new ArrayList<>();
    @Override
    protected NotesPresenter createPresenter() {
        return new NotesPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setText("笔记");
        tvNum = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // This page-1 request is separate from the refresh that onResume starts through
        // initRefresh.
        mPresenter.getBookNoteList(page+"");
        menuItems.add(new MenuItem("  分享"));
        menuItems.add(new MenuItem("  编辑"));
        menuItems.add(new MenuItem("  删除"));
        menuItems.add(new MenuItem("  隐藏"));

        List<BaseBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(new BaseBean(R.mipmap.pic_bf_tp, "李三", i));
        }
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is built over listBeans and menuItems, so later changes to either list are
        // seen through the same references.
        adapter = new NotedAdapter(R.layout.item_my_biji, listBeans, menuItems, this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        }

    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // Ends the refresh animation after a 500 ms delay whether or not the response has
                // arrived. success() also finishes the refresh when it does arrive.
                refreshLayout.finishRefresh(500);
                mPresenter.getBookNoteList(page+"");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(500);
                mPresenter.getBookNoteList(page+"");
            }
        });
    }

    @Override
    public void success(BijiBean.DataBean data) {
        // A null response leaves the list unchanged and sets the count to 0.
        if(data!=null){
            tvNum.setText(data.getTotal() + "");
            refreshLayout.finishRefresh(true);
            // Page 1 replaces the list. An empty first page shows the empty_tx layout.
            if (page == 1) {
                listBeans.clear();
                if (data.getRecords().size() == 0) {
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                }
            } else {
                // An empty later page undoes the increment. For example, if page 4 is empty, page
                // returns to 3, so the next load-more requests "4" again.
                if (data.getRecords().size() == 0) {
                    page--;
                }
                refreshLayout.finishLoadMore();

            }
            listBeans.addAll(data.getRecords());
            adapter.replaceData(listBeans);
        }else {
            tvNum.setText("0");
        }

    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // Only load-more requests leave page above 1. Rolling back keeps the next load-more on the
        // page that failed, and finishLoadMore(false) ends that load as unsuccessful.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reattaches the refresh listener and reloads from page 1.
        initRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        // Only these two event types cause a reload; all other events are ignored. ThreadMode.MAIN
        // delivers the event on the main thread, so the refresh layout can be touched here.
        if(myEventEntity.getType() ==301048 ||myEventEntity.getType() ==301066){
            initRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
