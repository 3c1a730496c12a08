/*
 * Shows the user's saved records in a two-column grid, paged through a pull-to-refresh layout, and
 * lets the user open, select all or delete entries. Each refresh or load-more asks the presenter
 * for type "6" at the current page, and the callbacks success, failed and cancelSuccess update the
 * shared list and the refresh indicators. Selection lives on each record's baseSelect flag, and
 * setDate and delatall fold the selected keys into selectId, which cancelCollect receives. Edit,
 * finish and clear commands arrive as EventBus events, so the fragment registers in onCreate and
 * unregisters in onDestroy. Tapping an entry posts its time and key through EventBus and closes
 * the activity.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyCollectAdapter_ls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout is bound through the YContentView annotation rather than inflated here, and the
 * ValidFragment lint check is suppressed because of the extra constructor below.
 */
@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class MyCollectTabFragment_ls extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvAll;
    protected TextView tvDell;
    protected ImageView radiobtn;
    protected LinearLayout lineSelect;
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected RelativeLayout relatButtom;
    protected LinearLayout lineButtom;
    /**
     * Adapter over listBeans, created in initData, so the click and event handlers assume initData
     * has already run.
     */
    MyCollectAdapter_ls adapter2;
    /**
     * Comma-joined keys of the selected records, such as "k1,k3", built by setDate or delatall and
     * passed to cancelCollect.
     */
    String selectId;
    private String type;
    String msgType = "0";
    int position = 0;
    /**
     * Current select-all state, flipped on each tap of tv_all.
     */
    boolean isShow = false;
    /**
     * Request code of the last 310240 event; deletes run only while it is 0.
     */
    int code = 0;
    String tag = "收藏";
    /**
     * One-based page of the last request, stepped back when a load-more fails or returns nothing.
     */
    int page = 1;
    String[] typeStr;
    /**
     * Backing list handed to the adapter; success clears it on page 1 and appends to it otherwise.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    private TextView[] textViews;
    protected View rootView;

    private Context context;


    public MyCollectTabFragment_ls() {
    }

    /**
     * Keeps the tab position and a context; when Android recreates the fragment through the empty
     * constructor, position stays 0 and context stays null.
     */
    public MyCollectTabFragment_ls(int position, Context context) {
        this.context = context;
        this.position = position;
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // initData uses rv and refreshLayout from these lookups, so initView must run first.
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        tvAll = (TextView) rootView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = (TextView) rootView.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        radiobtn = (ImageView) rootView.findViewById(R.id.radiobtn);
        lineSelect = (LinearLayout) rootView.findViewById(R.id.line_select);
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
        // Starts the first page-1 load; results reach listBeans later through success.
        initRefresh();
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter2 = new MyCollectAdapter_ls(R.layout.item_my_collect_ls, listBeans, getActivity(), 1);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hand the selected entry's time and key back to the calendar screen and close
                X.prefer().setString("CaleendTime", listBeans.get(position).getTime());
                // The event carries the entry's time in msg and its key in msg2, with data set to
                // 0.
                MyEventEntity eventEntity = new MyEventEntity(301066);
                eventEntity.setData(0);
                eventEntity.setMsg(listBeans.get(position).getTime());
                eventEntity.setMsg2(listBeans.get(position).getKey());
                EventBus.getDefault().post(eventEntity);
                // Closes the host activity once the event has been posted.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Acts only when the list is non-empty: each tap flips isShow, swaps the check icon, sets
        // every record's baseSelect to match and rebuilds selectId. With two records the first tap
        // gives "k1,k2" and the second gives "".
        if (view.getId() == R.id.tv_all) {
            if (listBeans.size() > 0) {
                isShow = !isShow;
                if (isShow) {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                } else {
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                }
                for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                    dataBean.setBaseSelect(isShow);
                }
                adapter2.notifyDataSetChanged();
                setDate();
            }
        } else if (view.getId() == R.id.tv_dell) {
            // Deletes only when selectId is non-empty and the last edit event's request code was
            // 0; the list is reloaded from page 1 either way.
            if (!TextUtils.isEmpty(selectId) && code == 0) {
                mPresenter.cancelCollect(selectId);
            }
            initRefresh();
        }

    }

    // Reacts to selection and edit-mode events (完成 / 清空 / 编辑) posted by the host screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity linEventEntity) {
        // 301023 recomputes selectId from the current baseSelect flags.
        if (linEventEntity.getType() == 301023) {
            setDate();
        } else if (linEventEntity.getType() == 310240) {
            // Matching uses contains, so any message that includes the command word triggers its
            // branch, and each branch runs only when the request code is 0. code is stored before
            // the checks, so it also gates the tv_dell delete later.
            String msg = linEventEntity.getMsg();
            code = linEventEntity.getRequestCode();
            if (msg.contains("完成") && code == 0) {
                // "完成" leaves edit mode: hides the bottom bar, clears selectId and turns off every
                // record's baseSelect_dz flag.
                lineButtom.setVisibility(View.GONE);
                selectId = "";
                adapter2.notifyDataSetChanged();
                for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                    dataBean.setBaseSelect_dz(false);
                }
                adapter2.notifyDataSetChanged();
                if (!TextUtils.isEmpty(selectId)) {
                    mPresenter.cancelCollect(selectId);
                }
            } else if (msg.contains("清空") && code == 0) {
                // "清空" marks every record as selected and deletes them all through delatall, which
                // also reloads.
                lineButtom.setVisibility(View.GONE);
                for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                    dataBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                delatall();
            } else if (msg.contains("编辑") && code == 0) {
                // "编辑" shows the bottom bar and turns on baseSelect_dz for every record.
                lineButtom.setVisibility(View.VISIBLE);
                for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                    dataBean.setBaseSelect_dz(true);
                }
                adapter2.notifyDataSetChanged();
            }
        } else if (linEventEntity.getType() == 310240) {
            for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                dataBean.setShow(true);
            }
            String msg = linEventEntity.getMsg();
            Log.i(tag, "编辑   " + msg);
            adapter2.notifyDataSetChanged();
        } else if (linEventEntity.getType() == 301026) {
            // 301026 sets every record's show flag and redraws the grid.
            for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                dataBean.setShow(true);
            }
            String msg = linEventEntity.getMsg();
            Log.i(tag, "编辑   " + msg);
            adapter2.notifyDataSetChanged();
        } else if (linEventEntity.getType() == 301040) {
            // 301040 turns off baseSelect_dz on all records and hides the bottom bar, like leaving
            // edit mode but without touching selectId.
            for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                dataBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
            lineButtom.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before clearing; on confirm with type 1 it does what the "清空" event
     * does: hides the bar, selects every record and calls delatall. Cancelling, or any other type,
     * changes nothing.
     */
    private void showDialog(int type) {
        CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "确认要清空吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (type == 1) {
                        lineButtom.setVisibility(View.GONE);
                        for (OfficeListBean.DataBean.RecordsBean dataBean : adapter2.getData()) {
                            dataBean.setBaseSelect(true);
                        }
                        adapter2.notifyDataSetChanged();
                        delatall();
                    }
                }
            }
        }).setPositiveButton("确定").setNegativeButton("取消").setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5).setNegativeColor(R.color.tv_b7).setHide(true).setType(1)
                .setContentSize(14);
        dialog.show();
    }

    /**
     * Joins the keys of records whose baseSelect is set with commas and drops the trailing one:
     * selecting k1 and k3 gives "k1,k3," and then "k1,k3". With none selected the result is "";
     * when EmptyUtils reports the list empty, selectId keeps its previous value.
     */
    void setDate() {
        String key = "";
        List<OfficeListBean.DataBean.RecordsBean> dataBeans = adapter2.getData();
        if (!EmptyUtils.isEmpty(dataBeans)) {
            for (OfficeListBean.DataBean.RecordsBean dataBean : dataBeans) {
                if (dataBean.isBaseSelect()) {
                    key = key + dataBean.getKey() + ",";
                }
            }
            selectId = key;
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  历 " + selectId);
        }

    }

    /**
     * Builds the keys the same way as setDate, sends them to cancelCollect if any were selected,
     * then reloads from page 1; with an empty list nothing is sent and no reload starts.
     */
    void delatall() {
        String key = "";
        List<OfficeListBean.DataBean.RecordsBean> dataBeans = adapter2.getData();
        if (!EmptyUtils.isEmpty(dataBeans)) {
            for (OfficeListBean.DataBean.RecordsBean dataBean : dataBeans) {
                if (dataBean.isBaseSelect()) {
                    key = key + dataBean.getKey() + ",";
                }
            }
            selectId = key;
            if (selectId.length() > 0) {
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId 历史 " + selectId);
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
        // The guard keeps EventBus from throwing on a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    public void failed() {
        // Stops the refresh indicator when a request fails, and steps a failed load-more page back.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void cancelSuccess() {
        // Delegates to the adapter's removeChecked once the cancel request succeeds.
        adapter2.removeChecked();
    }

    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> listBeans) {
        // The parameter shadows the field, so this.listBeans is the adapter's list and listBeans
        // is the page just received.
        Log.i("收藏", "远见历  历  " + listBeans.size());
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty layout when nothing came back. On a later
        // page, an empty result steps page back: if page 3 is empty, page returns to 2, and the
        // next load-more asks for 3 again.
        if (page == 1) {
            this.listBeans.clear();
            if (listBeans.size() == 0) {
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (listBeans.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        this.listBeans.addAll(listBeans);
        if (this.listBeans.size() > 0) {
            // The whole accumulated list is re-sorted by getTime in ascending order after every
            // page, so rows from a later page can land between earlier rows instead of at the end.
            this.listBeans.sort(Comparator.comparing(OfficeListBean.DataBean.RecordsBean::getTime));
        }
        adapter2.replaceData(this.listBeans);
    }


    private void initRefresh() {
        // autoRefresh starts the refresh whose handler is the listener set just after, so each
        // call of initRefresh reloads page 1 and replaces the listener.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting, for example from 1 to 2; failed or an empty
                // success steps it back.
                page++;
                refreshLayout.finishRefresh(200);
                mPresenter.myCollect("6", page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                // The request takes type "6" and the page number as a string.
                mPresenter.myCollect("6", page + "");
            }
        });

    }


}
