/*
 * Shows a paged vertical list of collected entries of category "4" and lets the user check entries
 * and cancel their collection, with taps opening StudentDetialActivity. Each onResume starts an
 * auto-refresh whose listener calls the presenter's myCollect with the current page; success and
 * failed merge rows into listBeans and close the header or footer. Checked state sits on each
 * record as baseSelect, and baseSelect_dz shows the check controls; setDate joins the checked ids
 * into selectId for cancelCollect, and cancelSuccess removes those rows. Selection mode is driven
 * by EventBus events on the main thread, so the fragment registers in onCreate and unregisters in
 * onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.friend.ui.StudentDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.FriendsFuncrtionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from the YContentView annotation; the fragment serves as the presenter's view
 * callback and the click listener for the select-all and delete buttons.
 */
@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class FriendsFunctionFragment extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected View rootView;
    private TextView[] textViews;
    /**
     * position defaults to 2, the only value for which delete and clear-all reach the presenter
     * here; page is the 1-based page last requested.
     */
    int position = 2, page = 1;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvAll;
    protected ImageView radiobtn;
    protected TextView tvDell;
    /**
     * Select-all toggle, flipped by each tap on tv_all and written to every record.
     */
    boolean isShow = false;
    FriendsFuncrtionAdapter adapter2;
    int selectIndex = 0;
    protected LinearLayout lineButtom;

    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    String tag = "收藏";
    /**
     * Backing list given to the adapter; success clears it on page 1 and appends later pages
     * before replaceData.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    String[] typeStr;
    private Context context;
    /**
     * Comma-joined ids of the checked entries built by setDate, for example "5,9"; emptied when
     * selection mode is left.
     */
    String selectId;
    private String type;

    public FriendsFunctionFragment() {
    }

    /**
     * Sets context and position, which gates whether delete and clear-all call the presenter.
     */
    public FriendsFunctionFragment(String[] typeStr, Context context, int position) {
        typeStr = typeStr;
        this.context = context;
        this.position = position;
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvAll = view.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = view.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        // The adapter is created here in initView, so it exists before initData and before any
        // event or refresh callback uses it.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter2 = new FriendsFuncrtionAdapter(R.layout.item_my_collect_friends, listBeans, getActivity());
        rv.setAdapter(adapter2);
        radiobtn = view.findViewById(R.id.radiobtn);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap opens the same detail screen, passing only the record's id.
                startActivity(new Intent(getActivity(), StudentDetialActivity.class)
                        .putExtra("id", listBeans.get(position).getId()));

            }
        });
        tvLs = view.findViewById(R.id.tv_ls);
        tvListen = view.findViewById(R.id.tv_listen);
        tvWord = view.findViewById(R.id.tv_word);
        tvFund = view.findViewById(R.id.tv_fund);
        lineButtom = view.findViewById(R.id.line_buttom);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Collects the four bottom text views in one array.
        textViews = new TextView[]{tvLs, tvListen, tvWord, tvFund};
    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // On an empty list the tap does nothing, leaving the toggle and icon unchanged.
                if (listBeans.size() > 0) {
                    isShow = !isShow;
                    if (isShow) {
                        radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                    } else {
                        radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                    }
                    // The local shadows the field and reads the adapter's current data; a null
                    // list shows a toast and returns after the toggle and icon have already
                    // changed.
                    List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
                    if (listBeans == null) {
                        XToastUtil.showToast("无数据");
                        return;
                    }
                    for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                        listBean.setBaseSelect(isShow);
                    }
                    adapter2.notifyDataSetChanged();
                    setDate();
                }
                break;
            case R.id.tv_dell:
                // The bottom bar hides on each delete tap; cancelCollect goes out only when
                // something is checked and position is 2, and rows are removed later in
                // cancelSuccess.
                lineButtom.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(selectId) && position == 2) {
                    mPresenter.cancelCollect(selectId);
                }
                Log.i(tag, "selectId  学友 666" + selectId);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Event 301023 only rebuilds selectId from the current checked states.
        if (event.getType() == 301023) {
            setDate();
        } else if (event.getType() == 301024) {
            // Event 301024 stores the index from the event data; the cast expects an Integer
            // payload.
            selectIndex = (int) event.getData();
            if (selectIndex == 2) {
                Log.i("文学", "  清空  塔友 1 " + selectIndex);
            }
        } else if (event.getType() == 301064) {
            // select every item and cancel all of them
            selectIndex = (int) event.getData();
            // Event 301064 with index 2 checks every entry and sends one cancelCollect with all
            // their ids, for example entries 4 and 6 give "4,6", still only when position is 2.
            if (selectIndex == 2) {
                List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
                for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                    listBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                setDate();
                if (!TextUtils.isEmpty(selectId) && position == 2) {
                    mPresenter.cancelCollect(selectId);
                }
            }
            Log.i("文学", "  清空  塔友 " + selectIndex);
        } else if (event.getType() == 301035) {
            // enter selection mode
            lineButtom.setVisibility(View.VISIBLE);
            // Event 301035 shows the bottom bar and sets baseSelect_dz on every entry so the
            // adapter shows the check controls.
            selectIndex = (int) event.getData();
            List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
            for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                listBean.setBaseSelect_dz(true);
            }
            adapter2.notifyDataSetChanged();
        } else if (event.getType() == 301036) {
            // leave selection mode
            lineButtom.setVisibility(View.GONE);
            // Event 301036 clears selectId and hides the bar and controls; each entry's baseSelect
            // is left as it was.
            selectId = "";
            adapter2.notifyDataSetChanged();

            List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
            for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();

            Log.i(tag, "selectId  课程  " + selectId + "  position " + position);
        } else
            if (event.getType() == 301040) {
                // Event 301040 hides the check controls and the bottom bar but keeps selectId.
                List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
                for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                    listBean.setBaseSelect_dz(false);
                }
                adapter2.notifyDataSetChanged();
                lineButtom.setVisibility(View.GONE);
            }
    }

    void setDate() {
        // Rebuilds selectId each call; when EmptyUtils reports the data empty, selectId keeps its
        // old value.
        String id = "";
        List<OfficeListBean.DataBean.RecordsBean> dataBeans = adapter2.getData();
        if (!EmptyUtils.isEmpty(dataBeans)) {
            for (OfficeListBean.DataBean.RecordsBean dataBean : dataBeans) {
                if (dataBean.isBaseSelect()) {
                    id += dataBean.getId() + ",";
                }
            }
            selectId = id;

            //去掉最后的,
            if (selectId.length() > 0) {
                // Drops the trailing comma: ids 2 and 5 give "2,5," then "2,5"; nothing checked
                // leaves an empty string.
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  小节课 " + selectId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls autoRefresh and installs the refresh and load-more listener again.
        initRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second register call, which EventBus rejects for an already
        // registered subscriber.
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
        // Stops the refresh header. A failed load-more rolls page back and stops the footer.
        refreshLayout.finishRefresh(true);
        if (page > 1) {
            // Moving page back makes the next load-more retry the failed page: page 3 fails, page
            // becomes 2, next request is 3.
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void collectSuccess() {
    }

    @Override
    public void cancelSuccess() {
        // Runs after the presenter reports the cancel succeeded; the adapter removes its checked
        // rows.
        adapter2.removeChecked();
    }

    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> recordsBeans) {
        Log.i("收藏", "学友活动  " + recordsBeans.size());
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty layout if nothing came back; later pages
        // append and close the footer.
        if (page == 1) {
            listBeans.clear();
            if (recordsBeans.size() == 0) {
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (recordsBeans.size() == 0) {
                // An empty later page moves page back, so page 4 empty becomes 3 and the next
                // load-more asks for 4 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(recordsBeans);
        // The whole merged list is handed to the adapter each time.
        adapter2.replaceData(listBeans);
    }


    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more raises page before the request; success or failed move it back when
                // needed. Category "4" is fixed here.
                page++;
                refreshLayout.finishRefresh(200);
                mPresenter.myCollect("4", page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and finishRefresh(200) closes the header
                // after 200 ms whatever the response.
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.myCollect("4", page + "");
            }
        });
    }

}
