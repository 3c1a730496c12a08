/*
 * Shows a paged, three-column grid of collected items of category "0" and lets the user check
 * items and cancel their collection. Each onResume starts an auto-refresh whose listener asks the
 * presenter's myCollect for the current page, and the presenter answers through success or failed,
 * which merge rows into listBeans and close the refresh header or footer. Selection lives on each
 * record: baseSelect marks it checked and baseSelect_dz shows its check control. setDate joins the
 * checked ids into selectId, cancelCollect sends that string, and cancelSuccess then removes the
 * checked rows. EventBus events, handled on the main thread, drive selection mode from outside, so
 * the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.TeacherSpeackAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from the YContentView annotation rather than an inflate call here, and the
 * fragment serves as both the presenter's view callback and the click listener for the select-all
 * and delete buttons.
 */
@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class CurriculumFragment extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected View rootView;

    /**
     * position is the tab index this instance serves, and delete and clear-all only call
     * cancelCollect when it is 0; page is the 1-based page last requested and is moved back when a
     * later page fails or comes back empty.
     */
    int position = 0, page = 1;

    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvAll;
    protected ImageView radiobtn;
    /**
     * Select-all toggle: each tap on tv_all flips it and writes the new value to every record.
     */
    boolean isShow = false;
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected LinearLayout lineButtom;
    private Context context;
    /**
     * Comma-joined ids of the checked records, built by setDate, for example "12,15"; it is set to
     * an empty string when selection mode is left.
     */
    String selectId;
    TeacherSpeackAdapter2 adapter2;
    /**
     * Index carried by the last selection event; the clear-all branch only acts when it is 0.
     */
    int selectIndex = 0;
    String tag = "收藏";
    String typeName;
    /**
     * Backing list given to the adapter; success clears it on page 1, appends each page and passes
     * it to replaceData.
     */
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    String[] typeStr;

    protected TextView tvDell;
    private String type;

    public CurriculumFragment() {
    }

    /**
     * Sets position and context; position decides whether delete and clear-all reach the presenter
     * in this instance.
     */
    public CurriculumFragment(String[] typeStr, Context context, int position) {
        typeStr = typeStr;
        this.position = position;
        this.context = context;
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only finds views and wires the two bottom buttons; the adapter is not created until
        // initData, so rv has none before then.
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvAll = view.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = view.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        radiobtn = view.findViewById(R.id.radiobtn);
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
        // Three columns per row; listBeans is handed to the adapter as its data list.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter2 = new TeacherSpeackAdapter2(R.layout.item_my_collect_curriculum, listBeans, getActivity());
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record's flag picks the screen and a type extra: 领读 opens
                // LinduDetialActivity with "2", 有声书 opens GoodsDetialActivity with "0", 师说 opens
                // WebActivity with "5", and 远见讲堂 opens GoodsDetialActivity with "1". Any other
                // flag makes the tap do nothing.
                if (listBeans.get(position).getFlag().equals("领读")) {
                    startActivity(new Intent(getActivity(), LinduDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "2"));
                } else if (listBeans.get(position).getFlag().equals("有声书")) {
                    startActivity(new Intent(getActivity(), GoodsDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "0"));
                } else if (listBeans.get(position).getFlag().equals("师说")) {
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type","5"));
                } else if (listBeans.get(position).getFlag().equals("远见讲堂")) {
                    startActivity(new Intent(getActivity(), GoodsDetialActivity.class)
                            .putExtra("id", listBeans.get(position).getId()).putExtra("type", "1"));
                }
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // On an empty list the tap does nothing, so the toggle and its icon stay as they
                // were.
                if (listBeans.size() > 0) {
                    isShow = !isShow;
                    if (isShow) {
                        radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                    } else {
                        radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                    }
                    // This local shadows the field and reads the adapter's current data; every
                    // record gets the same checked state, then setDate rebuilds selectId from it.
                    List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
                    for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                        listBean.setBaseSelect(isShow);
                    }
                    adapter2.notifyDataSetChanged();
                    setDate();
                }
                break;
            case R.id.tv_dell:
                // The bottom bar hides on every delete tap, but cancelCollect is only sent when
                // something is checked and this is tab 0; the rows disappear later in
                // cancelSuccess.
                lineButtom.setVisibility(View.GONE);

                Log.i(tag, "课程   " + selectId);

                if (!TextUtils.isEmpty(selectId) && position == 0) {
                    mPresenter.cancelCollect(selectId);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Event 301023 only rebuilds selectId from the records' current checked states.
        if (event.getType() == 301023) {
            setDate();
        } else if (event.getType() == 301024) {
            // Event 301024 records the index from the event data and changes nothing else; the
            // cast expects an Integer payload.
            selectIndex = (int) event.getData();
            if (selectIndex == 0) {
                Log.i("文学", "  清空  课程 " + selectIndex);
            }
        } else if (event.getType() == 301064) {
            // select every item and cancel all of them
            selectIndex = (int) event.getData();
            // Event 301064 with index 0 checks every record and sends one cancelCollect with all
            // their ids, for example records 3, 8 and 11 give "3,8,11", still only when position
            // is 0.
            if (selectIndex == 0) {
                List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
                for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                    listBean.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                setDate();
                if (!TextUtils.isEmpty(selectId) && position == 0) {
                    mPresenter.cancelCollect(selectId);
                }
            }
        } else if (event.getType() == 301035) {
            // enter selection mode
            lineButtom.setVisibility(View.VISIBLE);
            // Event 301035 shows the bottom bar and sets baseSelect_dz on every record so the
            // adapter shows its check controls; typeName keeps the event message for the log line
            // below.
            selectIndex = (int) event.getData();
            typeName = event.getMsg();
            List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
            for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                listBean.setBaseSelect_dz(true);
            }
            adapter2.notifyDataSetChanged();
        } else if (event.getType() == 301036) {
            // leave selection mode
            lineButtom.setVisibility(View.GONE);
            // Event 301036 clears selectId, hides the bar and the check controls, and leaves each
            // record's baseSelect value as it was.
            selectId = "";
            adapter2.notifyDataSetChanged();

            List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
            for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();

            Log.i(tag, "selectId  课程  " + selectId + "  position " + position + "  " + typeName);
        } else if (event.getType() == 301040) {
            // Event 301040 hides the check controls but does not touch the bottom bar or selectId.
            List<OfficeListBean.DataBean.RecordsBean> listBeans = adapter2.getData();
            for (OfficeListBean.DataBean.RecordsBean listBean : listBeans) {
                listBean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
        }
    }

    private void showDialog() {
        new CommomDialog(getActivity(), R.style.dialog, "确认要清空吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
            }
        }).setPositiveButton("确定").setNegativeButton("取消").setContentColor(R.color.color_35).setPositiveColor(R.color.tv_d5).setNegativeColor(R.color.tv_b7).setHide(true).setType(1).setContentSize(14).show();
    }

    void setDate() {
        // Rebuilds selectId from scratch on each call; when EmptyUtils reports the data empty,
        // selectId keeps its previous value.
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
                // Drops the trailing comma: checked ids 7 and 9 give "7,9," and then "7,9"; with
                // nothing checked selectId is the empty string.
                selectId = selectId.substring(0, selectId.length() - 1);
            }
            Log.i(tag, "selectId  课程 " + selectId);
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
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception for an already registered subscriber.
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
        // Stops the refresh header. A failed load-more also stops the footer and rolls page back.
        if (page > 1) {
            // A failed load-more moves page back so the next load-more asks for the same page
            // again: page 3 fails, page becomes 2, and the next request is page 3.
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
        // Runs after the presenter reports the cancel succeeded; the adapter drops its checked
        // rows.
        adapter2.removeChecked();
    }

    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> recordsBeans) {
        Log.i(tag, "课程  " + recordsBeans.size());
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty layout when nothing came back; later pages
        // append and close the footer.
        if (page == 1) {
            listBeans.clear();
            if (recordsBeans.size() == 0) {
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (recordsBeans.size() == 0) {
                // An empty later page is not kept as loaded: page 4 empty makes page 3, so the
                // next load-more requests page 4 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(recordsBeans);
        // The full merged list goes to the adapter each time, not just the new page.
        adapter2.replaceData(listBeans);
    }


    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more raises page before the request, and success or failed move it back
                // when needed; category "0" is fixed for this fragment.
                page++;
                refreshLayout.finishRefresh(200);
                mPresenter.myCollect("0", page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; finishRefresh(200) closes the header after
                // 200 ms whatever the response.
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.myCollect("0", page + "");
            }
        });
    }

}
