/*
 * Lists the user's collected items and lets the user select and cancel them; myCollect fetches
 * category 3 when type is 0 and category 7 otherwise. position and type come from the constructor
 * and are read back from the arguments in onCreate. Edit mode follows bus events: direct ones
 * (301035, 301036, 301040, 301064) and the 310240 events the host tab page forwards with its
 * selected tab as the request code. setDate and delatall join the selected keys into selectId,
 * cancelCollect sends it, cancelSuccess lets the adapter drop checked rows, and initRefresh
 * reloads from page 1.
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
import com.cyrovan.foresighttower.ui.main.my.adapter.MyCollectAdapter_listen;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  听
 */
@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class MyCollectTabFragment_listen extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvAll;
    protected TextView tvDell;
    protected ImageView radiobtn;
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected RelativeLayout relatButtom;
    protected View rootView;


    /**
     * Bottom bar, shown when edit mode starts (301035 or a forwarded 编辑) and hidden by a delete
     * press, 301036 and 301040.
     */
    protected LinearLayout lineButtom;

    String typeName;
    String[] typeStr;
    /**
     * Page index given by the host. A delete press cancels only if this is 1 or the host's last
     * request code is 1.
     */
    int position = 0;
    boolean isShow = false;
    /**
     * Taken from the data of events 301035 and 301064. A forwarded 清空 acts only when this is 4,
     * and 301064 acts only when it is 1.
     */
    int selectIndex = 0;
    int code = 0;//父页面当前选中的tab
    String tag = "收藏";
    /**
     * 1-based page number: reset to 1 on refresh, raised on load more, and lowered again when a
     * later page comes back empty.
     */
    int page = 1;
    private TextView[] textViews;
    /**
     * Backing list handed to the adapter when it is created; success() rebuilds it and passes it
     * back through replaceData.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();


    // 0 音频，其他跳回对应时间
    private int type;
    private Context context;

    public MyCollectTabFragment_listen() {
    }

    /**
     * The fields are set at once and also written to the arguments, which onCreate reads back into
     * position and type.
     */
    public MyCollectTabFragment_listen(int position, Context context, int type) {
        this.type = type;
        this.context = context;
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        tvAll = (TextView) rootView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = (TextView) rootView.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        radiobtn = (ImageView) rootView.findViewById(R.id.radiobtn);
        tvLs = (TextView) rootView.findViewById(R.id.tv_ls);
        tvListen = (TextView) rootView.findViewById(R.id.tv_listen);
        tvWord = (TextView) rootView.findViewById(R.id.tv_word);
        tvFund = (TextView) rootView.findViewById(R.id.tv_fund);
        relatButtom = (RelativeLayout) rootView.findViewById(R.id.relat_buttom);
        lineButtom = (LinearLayout) rootView.findViewById(R.id.line_buttom);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        textViews = new TextView[]{tvLs, tvListen, tvWord, tvFund};
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter2 = new MyCollectAdapter_listen(R.layout.item_my_collect_listen, listBeans, getActivity(), type);
        rv.setAdapter(adapter2);
        // The position parameter of the click is the row index in listBeans, not the field of the
        // same name.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == 0) {//音频
                    if (listBeans.get(position).getGoodsId().contains("MJ") || listBeans.get(position).getGoodsId().contains("YS") || listBeans.get(position).getGoodsId().contains("LD")) {
                    }
                    // Stores the item's key under BookMusic, then opens the item with jumbYP,
                    // passing the goods id, the key and 0.
                    X.prefer().setString("BookMusic", listBeans.get(position).getKey());
                    Log.i("商品", "收藏  music    "+listBeans.get(position).getKey());
                    CommenDate.jumbYP(mContext, listBeans.get(position).getGoodsId(), listBeans.get(position).getKey(),0);
                } else {
                    // Other types store the item's time under CaleendTime and post 301066 with
                    // data 1, the time as msg and the key as msg2; then they close the host
                    // activity.
                    X.prefer().setString("CaleendTime", listBeans.get(position).getTime());
                    MyEventEntity event = new MyEventEntity(301066);
                    event.setData(1);
                    event.setMsg(listBeans.get(position).getTime());
                    event.setMsg2(listBeans.get(position).getKey());
                    EventBus.getDefault().post(event);
                    getActivity().finish();
                    Log.i("时间", "time   "+listBeans.get(position).getTime());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Select-all toggle. An empty list does nothing. Otherwise every row gets the new flag,
        // the icon shows it, and setDate rebuilds selectId from it, so toggling off leaves
        // selectId empty.
        if (v.getId() == R.id.tv_all) {
            if (listBeans.size() > 0) {
                isShow = !isShow;
                if (isShow) {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                } else {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                }
                for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                    listBean.setBaseSelect(isShow);
                }
                adapter2.notifyDataSetChanged();
                setDate();
            }
        } else if (v.getId() == R.id.tv_dell) {//编辑  取消收藏
            // Cancels only when something is selected and this page is the tab at index 1, either
            // by construction or by the host's last request code. Edit mode ends and the list
            // reloads either way.
            if (!TextUtils.isEmpty(selectId)) {
                if (position == 1||code==1) {
                    mPresenter.cancelCollect(selectId);
                }
            }
            lineButtom.setVisibility(View.GONE);
            for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
            initRefresh();
            Log.i(tag, "selectId  小节课 bbb" + selectId);

        }
    }

    MyCollectAdapter_listen adapter2;

    /**
     * 接收编辑、清空、完成等事件
     *
     * @param event 消息事件封装类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // 301023 only recomputes selectId from the current row flags.
        if (event.getType() == 301023) {
            setDate();
        } else if (event.getType() == 310240) {
            // Actions forwarded by the host. code records the host's tab so the tv_dell handler
            // can check it, and every action in this branch needs code 1.
            String msg = event.getMsg();//完成  编辑  清空
            code = event.getRequestCode();
            Log.i("小节课", "远见力  听  msg  " + msg + "   " + code + "  selectIndex  " + selectIndex);
            if (msg.contains("完成") && code == 1) {
                // 完成时不处理
            } else if (msg.contains("清空") && code == 1 && type == 1 && selectIndex == 4) {
                // Clear selects every row and cancels them all through delatall. It runs only on a
                // type 1 page, and only after 301035 or 301064 has set selectIndex to 4.
                for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                    listBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                delatall();
            } else if (msg.contains("编辑") && code == 1) {
                lineButtom.setVisibility(View.VISIBLE);
                for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                    listBean.setBaseSelect_dz(true);
                }
                adapter2.notifyDataSetChanged();
            }
        } else if (event.getType() == 301035) {
            lineButtom.setVisibility(View.VISIBLE);
            selectIndex = (int) event.getData();
            // Only a type 0 page marks rows for editing here; a type 1 page does so when the host
            // forwards this event as 编辑.
            if (type == 0) {
                for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                    listBean.setBaseSelect_dz(true);
                }
                adapter2.notifyDataSetChanged();
            }
        } else if (event.getType() == 301036) {
            // Leaves edit mode: drops the selection string, clears the edit flags and reloads from
            // page 1.
            lineButtom.setVisibility(View.GONE);
            selectId = "";
            adapter2.notifyDataSetChanged();
            for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
            initRefresh();
        } else if (event.getType() == 301064) {
            selectIndex = (int) event.getData();
            Log.i("小节课", "小节课  msg  " + selectIndex + "   " + type);
            // Bulk cancel for type 0 pages when the data is 1: every row is selected, setDate
            // joins all their keys, and the result is sent to cancelCollect before the reload.
            if (selectIndex == 1 && type == 0) {
                for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                    listBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                setDate();
                if (!TextUtils.isEmpty(selectId)) {
                    if (selectIndex == 1) {
                        mPresenter.cancelCollect(selectId);
                    }
                }
                initRefresh();


            }
        } else if (event.getType() == 301040) {
            // Leaves edit mode like 301036, but keeps selectId and does not reload.
            for (OfficeListBean.DataBean.RecordsBean listBean : adapter2.getData()) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
            lineButtom.setVisibility(View.GONE);
        }
    }

    /**
     * Comma-separated keys of the selected rows, used as the argument to cancelCollect. It stays
     * null until setDate or delatall first runs on a non-empty list, or until 301036 resets it.
     */
    String selectId;

    /**
     * Unlike setDate, a selected row with an empty key contributes its id instead, and this method
     * sends the cancel and reloads by itself. With an empty adapter list it does nothing at all.
     */
    void delatall() {

        List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
        String sss = "";
        if (!EmptyUtils.isEmpty(listBeans)) {
            for (int i = 0; i < listBeans.size(); i++) {
                OfficeListBean.DataBean.RecordsBean listLearndBean = listBeans.get(i);
                boolean select = listLearndBean.isBaseSelect();
                if (select) {
                    String order_no = "";
                    if (TextUtils.isEmpty(listLearndBean.getKey())) {
                        order_no = listLearndBean.getId();
                    } else {
                        order_no = listLearndBean.getKey();
                    }
                    sss += order_no + ",";
                }
            }
            selectId = sss;
            // Drops the trailing comma: selected keys k1 and k2 build "k1,k2," which becomes
            // "k1,k2". With nothing selected the string stays empty, so no cancel request is sent.
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  清空  听 " + selectId);
            if (!TextUtils.isEmpty(selectId)) {
                mPresenter.cancelCollect(selectId);
            }
            initRefresh();
        }
    }

    /**
     * Builds selectId from the keys of the selected rows without sending anything; an empty
     * adapter list leaves selectId as it was.
     */
    void setDate() {
        List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
        String sss = "";
        if (!EmptyUtils.isEmpty(listBeans)) {
            for (int i = 0; i < listBeans.size(); i++) {
                OfficeListBean.DataBean.RecordsBean listLearndBean = listBeans.get(i);
                boolean select = listLearndBean.isBaseSelect();
                if (select) {
                    String order_no = listLearndBean.getKey();
                    sss += order_no + ",";
                }
            }
            selectId = sss;
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  小节课 " + selectId);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning to this page refreshes the list.
        initRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments also survive when the system recreates this fragment.
        position = getArguments().getInt("position");
        type = getArguments().getInt("type");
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
    public void failed() {
        // Only stops the refresh animation; the list keeps its previous rows.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void cancelSuccess() {
        // Runs removeChecked on the adapter. Every path that sends a cancel also starts a reload,
        // which refreshes the list as well.
        adapter2.removeChecked();
    }

    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> beans) {
        Log.i("收藏", "小节课   " + beans.size());
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty_tx view when nothing comes back. A later
        // page appends its rows and ends the load-more animation.
        if (page == 1) {
            listBeans.clear();
            if (beans.size() == 0) {
                View notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null);
                adapter2.setEmptyView(notDataView);
            }
        } else {
            if (beans.size() == 0) {
                // Example: page is 3 and page 3 returns no rows, so page goes back to 2 and the
                // next load more asks for page 3 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(beans);
        adapter2.replaceData(listBeans);
    }

    private void initRefresh() {
        // Starts a refresh and installs the listener whose onRefresh resets page to 1 and requests
        // the first page. Each call replaces the listener set before.
        refreshLayout.autoRefresh();
        // Load more is turned off on every call, so onLoadMore runs only if something enables it
        // again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                refreshLayout.finishRefresh(500);
                if (type == 0) {
                    mPresenter.myCollect("3", page + "");
                } else {
                    mPresenter.myCollect("7", page + "");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // The indicator closes after 500 ms whatever the response; success() and failed()
                // also close it.
                refreshLayout.finishRefresh(500);
                // Type 0 asks for category 3 and every other type for category 7, the same choice
                // as in onLoadMore.
                if (type == 0) {
                    mPresenter.myCollect("3", page + "");
                } else {
                    mPresenter.myCollect("7", page + "");
                }
            }
        });

    }


}
