/*
 * Shows the user's browsing history as a paged, pull-to-refresh list and lets the user delete
 * selected records or clear them all. initListener starts initRefresh, whose auto-refresh asks the
 * presenter for page 1. The presenter answers through successList or failedList, which merge the
 * results into listBeans, the list the adapter is built on. The edit, done, select-all and delete
 * controls flip per-record flags, and getDel turns the selected records into a comma-separated id
 * string for the presenter's del call. After a deletion succeeds, successDel runs initRefresh
 * again so the list reloads from page 1.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Dialog;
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
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.ui.main.my.present.HistoricalRecordsPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.HistoricalRecordsView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout is named by the YContentView annotation; no setContentView call appears in this
 * class.
 */
@YContentView(R.layout.my_history)
public class HistoricalRecordsActiivity extends BaseActivity<HistoricalRecordsPresenter> implements HistoricalRecordsView, View.OnClickListener {


    @Override
    protected HistoricalRecordsPresenter createPresenter() {
        return new HistoricalRecordsPresenter();
    }

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected TextView tvBaserightS;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvBaserightM;
    protected TextView tvAll;
    protected TextView tvDell;
    protected LinearLayout lineBj;
    protected ImageView radiobtn;

    /**
     * Select-all state, toggled by the all button. It is not reset when edit mode ends or the list
     * reloads, so the next tap flips from whatever it was last.
     */
    boolean isShow = false;
    HomeListChildAdapter adapter;//制定适配器
    /**
     * Used only as the log tag for the Log.i calls.
     */
    String tag = "删除";

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightS.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        tvBaserightM.setOnClickListener(this);
        tvBasetitle.setText("浏览历史");
        tvBaserightS.setText("编辑");
        tvBaseright.setText("清空");
        tvBaserightM.setText("完成");

        // This title-bar button starts hidden, but its click handler still restores the normal
        // labels and deletes the selected records.
        tvBaserightM.setVisibility(View.GONE);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = (TextView) findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);

        lineBj = (LinearLayout) findViewById(R.id.line_bj);
        // The bottom edit bar with the select-all and delete controls stays hidden until edit mode
        // is entered.
        lineBj.setVisibility(View.GONE);
        radiobtn = (ImageView) findViewById(R.id.radiobtn);
    }

    @Override
    protected void initListener() {
        initRefresh();
    }

    /**
     * Page number sent to the presenter as a string. onRefresh resets it to 1 and onLoadMore
     * increments it. The result callbacks step it back when a later page fails or comes back
     * empty.
     */
    int page = 1;
    /**
     * The adapter is built on this list, and replaceData is handed this same list after every
     * load. Item clicks and getDel both read from it.
     */
    List<HistoryBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    @Override
    protected void initData() {

        rv.setLayoutManager(new LinearLayoutManager(HistoricalRecordsActiivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeListChildAdapter(R.layout.item_home_list_child, listBeans, HistoricalRecordsActiivity.this, 3);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped record by passing its id to CommenDate.jumb, using the adapter
                // position directly as an index into listBeans.
                CommenDate.jumb(HistoricalRecordsActiivity.this, listBeans.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.tv_baseright) {
            // The right-hand button serves both as clear and as done. While its label contains the
            // done text, edit mode is active, and this tap deletes the selected records and leaves
            // edit mode. Otherwise the tap asks for confirmation to clear everything.
            if (tvBaseright.getText().toString().contains("完成")) {
                lineBj.setVisibility(View.GONE);
                tvBaseright.setText("清空");
                tvBaserightS.setText("编辑");
                // Deletion reads the selection flag (isBaseSelect), not the edit-mode flag that
                // the loop below clears, so the order of these two steps does not change what gets
                // deleted.
                getDel();
                for (HistoryBean.DataBean.RecordsBean recordsBean : adapter.getData()) {
                    recordsBean.setBaseSelect_dz(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                showDialog();
            }
        } else if (v.getId() == R.id.tv_baseright_s) {
            // Entering edit mode sets every loaded record's edit-mode flag so the adapter can show
            // its selection control. The edit label is blanked, and the right button switches to
            // the done label.
            lineBj.setVisibility(View.VISIBLE);
            for (HistoryBean.DataBean.RecordsBean recordsBean : adapter.getData()) {
                recordsBean.setBaseSelect_dz(true);
            }
            adapter.notifyDataSetChanged();
            tvBaseright.setText("完成");
            tvBaserightS.setText("");
        } else if (v.getId() == R.id.tv_baseright_m) {
            tvBaserightS.setText("编辑");
            tvBaseright.setText("清空");
            tvBaserightM.setText("");
            getDel();
        } else if (v.getId() == R.id.tv_all) {
            // Each tap flips the select-all state, swaps the checkmark icon to match, and sets
            // every loaded record's selection flag to the new state.
            isShow = !isShow;
            if (isShow) {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
            }
            for (HistoryBean.DataBean.RecordsBean recordsBean : adapter.getData()) {
                recordsBean.setBaseSelect(isShow);
            }
            adapter.notifyDataSetChanged();

        } else if (v.getId() == R.id.tv_dell) {//删除选中项
            getDel();
        }
    }

    /**
     * 清空
     */

    private void showDialog() {
        // On confirm, marks every loaded record as selected, lets the adapter remove the checked
        // rows, sends the delete request and restores the normal title-bar labels. No branch
        // handles a cancel.
        new CommomDialog(HistoricalRecordsActiivity.this, R.style.dialog, "确认要清空吗", new CommomDialog.OnCloseListener() {


            @Override

            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                    for (HistoryBean.DataBean.RecordsBean recordsBean : adapter.getData()) {
                        recordsBean.setBaseSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.removeChecked();
                    getDel();
                    dialog.dismiss();
                    tvBaseright.setText("清空");
                    tvBaserightS.setText("编辑");

                }

            }

        }).setPositiveButton("确定").setNegativeButton("取消")
                .setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5)
                .setNegativeColor(R.color.tv_b7)
                .setHide(true)
                .setType(1)
                .setContentSize(14)
                .show();

    }


    /**
     * 在主线程中的，回传的事件
     * mainThread
     * @param myEventEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        // Dispatches on the event's numeric type. Only one type does any work; the other case and
        // the default are ignored.
        switch (myEventEntity.getType()) {
            case 301024:
                break;
            case 301027:
                // For this type the message must be a String of ids.
                String is = myEventEntity.getMsg();

                Log.i(tag, "is   " + is);
                // Sends the received id string straight to the presenter, skipping the selection
                // scan that getDel does.
                mPresenter.del(is);
                break;
            default:

                break;

        }


    }

    /**
     * Builds the delete payload from every record in listBeans whose selection flag is set. For
     * example, selected ids 12 and 40 give "12,40,", which becomes "12,40" once the trailing comma
     * is dropped. When nothing is selected the string stays empty and no request is sent.
     */
    private void getDel() {
        StringBuilder stringBuilder = new StringBuilder();
        if (listBeans.size() > 0) {
            for (HistoryBean.DataBean.RecordsBean recordsBean : listBeans) {
                if (recordsBean.isBaseSelect()) {
                    stringBuilder.append(recordsBean.getId()+",");
                }
            }

        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())){
            mPresenter.del(stringBuilder.toString());
        }


        Log.i(tag, "0000 vvvv    " + "" + "3 " + stringBuilder.toString());


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁
        EventBus.getDefault().unregister(this);
    }


    private void initRefresh() {
        String type = getIntent().getStringExtra("type");
        // autoRefresh fires onRefresh, so every call to this method reloads page 1. The listener
        // is replaced on each call, and successDel relies on this to reload after a delete.
        refreshLayout.autoRefresh();//自动刷新
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载
                // The page is advanced before the request. failedList, or an empty successList,
                // moves it back.
                page++;
                mPresenter.history(page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.history(page + "");
            }
        });
    }

    @Override
    public void failedList() {
        refreshLayout.finishRefresh(true);
        // Only a load-more failure has a page to undo. For example, if page 3 fails, page returns
        // to 2 and the next pull asks for page 3 again.
        if (page > 1) {
            --page;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successList(List<HistoryBean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the whole list and shows the empty layout when nothing came back. Later
        // pages append instead, and an empty later page steps page back so the next pull retries
        // the same page number.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {//加载
            if (list.size() == 0) {
                --page;
            }
            refreshLayout.finishLoadMore();
        }

        listBeans.addAll(list);
        adapter.replaceData(listBeans);

    }

    @Override
    public void successDel() {
        // Reloads from page 1 so the deleted records drop out of the list.
        initRefresh();
    }

}
