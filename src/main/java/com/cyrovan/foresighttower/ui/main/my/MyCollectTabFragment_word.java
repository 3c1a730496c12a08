/*
 * Lists the user's collected records for request category "8" as a paged, pull-to-refresh list
 * whose rows can be selected and have their collection cancelled. initRefresh installs refresh and
 * load-more callbacks that ask the presenter for one page. success and failed then adjust page and
 * listBeans, so the next request and the adapter stay consistent. Row beans carry the selection
 * and edit flags, which onClick and the EventBus handler set, and setDate or delatall join the
 * selected rows into selectId for cancelCollect. Edit commands arrive as events and are acted on
 * only when their request code is 2.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyCollectAdapter;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class MyCollectTabFragment_word extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected View rootView;

    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    private Context context;
    private String type;
    protected TextView tvAll;
    protected TextView tvDell;
    protected ImageView radiobtn;
    protected LinearLayout lineSelect;
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected RelativeLayout relatButtom;
    private TextView[] textViews;
    String[] typeStr;

    protected LinearLayout lineButtom;
    /**
     * Select-all toggle state, flipped per tv_all click and written onto every row's baseSelect.
     */
    boolean isShow = false;
    MyCollectAdapter adapter2;
    /**
     * Joined keys or ids of the selected rows. It is null until setDate or delatall runs on a
     * non-empty list, and delete sends nothing while it is null or empty.
     */
    String selectId;

    /**
     * Stores the context and turns type 1 into "8" and any other value into "9".
     */
    public MyCollectTabFragment_word(int type, Context context) {
        this.context = context;
        this.type = type == 1 ? "8" : "9";

    }

    public MyCollectTabFragment_word() {
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Finds the layout's views and routes the tv_all and tv_dell clicks to onClick.
        rv=view.findViewById(R.id.rv);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        tvAll=view.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell=view.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        radiobtn=view.findViewById(R.id.radiobtn);
        lineSelect=view.findViewById(R.id.line_select);
        tvLs=view.findViewById(R.id.tv_ls);
        tvListen=view.findViewById(R.id.tv_listen);
        tvWord=view.findViewById(R.id.tv_word);
        tvFund=view.findViewById(R.id.tv_fund);
        relatButtom=view.findViewById(R.id.relat_buttom);
        lineButtom=view.findViewById(R.id.line_buttom);
        }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Sets up paging and triggers the first load. The adapter that success fills is created
        // just below.
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Shares listBeans with the adapter, so a click position also indexes listBeans.
        adapter2 = new MyCollectAdapter(R.layout.item_my_collect, listBeans, getActivity());
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Formats the row's top time with CommenDate.DateYear and saves the row time under
                // "CaleendTime". It then posts a 301066 event carrying data 2, the date and the
                // row key, and finishes the activity.
                String datestr = CommenDate.DateYear(listBeans.get(position).getTopTime(), 4);
                X.prefer().setString("CaleendTime",listBeans.get(position).getTime());
                MyEventEntity entity = new MyEventEntity(301066);
                entity.setData(2);
                entity.setMsg(datestr);
                entity.setMsg2(listBeans.get(position).getKey());
                EventBus.getDefault().post(entity);
                getActivity().finish();
                Log.i("时间","time   "+listBeans.get(position).getTime());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // On a non-empty list this flips isShow, updates the check icon, applies it to every row's
        // baseSelect and rebuilds selectId.
        if (v.getId() == R.id.tv_all) {
            if (listBeans.size() > 0) {
                isShow = !isShow;
                if (isShow) {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                } else {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                }
                for (OfficeListBean.DataBean.RecordsBean baseflowBean : adapter2.getData()) {
                    baseflowBean.setBaseSelect(isShow);
                }
                adapter2.notifyDataSetChanged();
                setDate();
                }
        }else if(v.getId()==R.id.tv_dell)
        {
            // Cancels only with a selection and a last edit code of 2; only then are the rows
            // taken out of edit mode. The reload from page 1 runs in every case.
            if (!TextUtils.isEmpty(selectId)&&code==2) {
                mPresenter.cancelCollect(selectId);
                for (OfficeListBean.DataBean.RecordsBean baseflowBean : adapter2.getData()) {
                    baseflowBean.setBaseSelect_dz(false);
                }
                adapter2.notifyDataSetChanged();
            }
            initRefresh();
        }
    }
    /**
     * Last request code seen on a 310240 event; it starts at 0, so delete is inert until one
     * arrives.
     */
    int code=0;
    /**
     * Runs on the main thread, so the branches may touch views; each event type gets its own
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        if (entity.getType() == 301023) {//获取选中的id
            setDate();
        }else if(entity.getType()==310240){
            String msg = entity.getMsg();
            // Saved before the checks, so an event for another code still replaces it and disables
            // delete here.
            code=entity.getRequestCode();
            // The "完成" command hides the bottom bar but leaves the rows' edit flags as they are.
            if(msg.contains("完成")&&code==2){
                lineButtom.setVisibility(View.GONE);
            }else if(msg.contains("清空")&&code==2){//全选
                // Selects every row, then delatall cancels them all and reloads.
                for (OfficeListBean.DataBean.RecordsBean baseflowBean : adapter2.getData()) {
                    baseflowBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                delatall();
            }else if(msg.contains("编辑")&&code==2){
                // The "编辑" command shows the bottom bar and puts every row into edit mode.
                lineButtom.setVisibility(View.VISIBLE);
                for (OfficeListBean.DataBean.RecordsBean baseflowBean : adapter2.getData()) {
                    baseflowBean.setBaseSelect_dz(true);
                }
                adapter2.notifyDataSetChanged();
            }
        }else if(entity.getType()==301040){
            // Leaves edit mode by hiding the bar and clearing every row's edit flag.
            lineButtom.setVisibility(View.GONE);

            for (OfficeListBean.DataBean.RecordsBean baseflowBean : adapter2.getData()) {
                baseflowBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();

        }

    }



    /**
     * Joins the selected rows into selectId, preferring a non-empty key over the id, and trims the
     * last comma. For example, keys "x" and "y" give "x,y". No selection gives "", and an empty
     * list leaves selectId untouched.
     */
    void setDate() {
        String d = "";
        List<OfficeListBean.DataBean.RecordsBean> data = adapter2.getData();
        if (!EmptyUtils.isEmpty(data)) {
            for (OfficeListBean.DataBean.RecordsBean news : data) {
                if (news.isBaseSelect()) {
                    if(TextUtils.isEmpty(news.getKey())){
                        d += news.getId() + ",";
                    }else{
                        d += news.getKey() + ",";
                    }
                }
            }
            selectId = d;
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  小节课 " + selectId);
        }
    }

    String tag = "收藏";

    /**
     * Uses ids only, even for rows with keys, and cancels them in one request before reloading. An
     * empty list skips both the request and the reload.
     */
    void delatall() {
        String d = "";
        List<OfficeListBean.DataBean.RecordsBean> data = adapter2.getData();
        if (!EmptyUtils.isEmpty(data)) {
            for (OfficeListBean.DataBean.RecordsBean news : data) {
                if (news.isBaseSelect()) {
                    d += news.getId() + ",";
                }
            }
            selectId = d;
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }

            Log.i(tag, "selectId  清空 " + selectId);
            if (!TextUtils.isEmpty(selectId)) {
                mPresenter.cancelCollect(selectId);
            }
            initRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering twice makes EventBus throw, so the check is kept; the unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void collectSuccess() {

    }

    /**
     * Requested page. It is raised by onLoadMore, and success or failed lower it again after an
     * empty or failed later page.
     */
    int page = 1;//页码
    /**
     * Rows accumulated over all pages; page 1 clears the list first.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    public void failed() {
        // Stops the refresh spinner. After a failed later page it steps page back, so a failed
        // page 2 leaves page at 1 and the next load-more asks for 2 again.
        refreshLayout.finishRefresh(true);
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
    public void success(List<OfficeListBean.DataBean.RecordsBean> data) {
        refreshLayout.finishRefresh(true);
        // Page 1 starts the list over and shows the empty view when no rows came back. A later
        // empty page rolls page back so the same page is asked for again.
        if (page == 1) {
            listBeans.clear();
            if (data.size() == 0) {
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (data.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        // Appends this page, then gives the adapter the full accumulated list.
        listBeans.addAll(data);
        adapter2.replaceData(listBeans);
    }

    private void initRefresh() {
        // Starts a refresh, re-enables load-more and replaces any earlier listener. Both callbacks
        // request category "8" with the page as a string.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented first so the request asks for the next page.
                page++;
                refreshlayout.finishRefresh(200);
                mPresenter.myCollect("8", page + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh resets to page 1, which makes success clear the old rows.
                page = 1;
                refreshlayout.finishRefresh(200);
                mPresenter.myCollect("8", page + "");
            }
        });
    }


}
