/*
 * Lists files recorded in the local file cache database and lets the user select and delete them,
 * or clear them all after a confirmation. The list is read once in initListener and handed to the
 * DownLoad_files adapter. Every later action edits the adapter's BaseBean items and calls
 * notifyDataSetChanged. Edit mode is tracked through the toolbar labels rather than a field:
 * entering it sets each item's _dz flag, shows the bottom bar and changes the right label to 完成.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.dbCache.DBFileCacheEntity;
import com.renvaren.base.utils.dbCache.YDBFileCacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.adapter.DownLoad_files;
import com.cyrovan.foresighttower.ui.main.my.present.DoloadLoadPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.DownLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载
 */
@YContentView(R.layout.my_down)
public class DownLoadActivity extends BaseActivity<DoloadLoadPresenter> implements DownLoadView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvBaseright;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    protected RelativeLayout relatEmpty;
    protected TextView tvAll;
    protected ImageView radiobtn;
    protected RelativeLayout relatButtom;
    protected TextView tvDell;
    protected LinearLayout lineButtom;
    protected ImageView emptyPi;
    /**
     * Created in initListener; the click handlers use it, so they assume initListener has already
     * run.
     */
    DownLoad_files adapter2;


    @Override
    protected DoloadLoadPresenter createPresenter() {
        return new DoloadLoadPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightS.setOnClickListener(this);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        tvBaserightM.setOnClickListener(this);
        relatEmpty = (RelativeLayout) findViewById(R.id.relat_empty);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        radiobtn = (ImageView) findViewById(R.id.radiobtn);
        relatButtom = (RelativeLayout) findViewById(R.id.relat_buttom);
        tvDell = (TextView) findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        lineButtom = (LinearLayout) findViewById(R.id.line_buttom);
        emptyPi = (ImageView) findViewById(R.id.empty_pi);

        tvBaserightS.setText("编辑");
        tvBaseright.setText("清空");
        tvBasetitle.setText("我的下载");

    }

    @Override
    protected void initData() {

    }

    /**
     * Select-all state flipped by tv_all. No other branch resets it, so after leaving edit mode
     * the next tap continues from its last value.
     */
    boolean isShow = false;

    @Override
    protected void initListener() {
        // The bottom action bar starts hidden and is shown only by the edit branch.
        lineButtom.setVisibility(View.GONE);
        List<BaseBean> list = new ArrayList<>();
        List<DBFileCacheEntity> cacheList;
        // Each cache row becomes a BaseBean with the same placeholder icon plus its key, name,
        // file path, pid, music id and music type. Nothing in this class reloads the list later.
        cacheList = YDBFileCacheUtils.queryall();
        for (int i = 0; i < cacheList.size(); i++) {
            list.add(new BaseBean(R.mipmap.pic_bf_tp, cacheList.get(i).getKey(), cacheList.get(i).getName(), cacheList.get(i).getFilePath(), cacheList.get(i).getPid(), cacheList.get(i).getMusicID(), cacheList.get(i).getMusicType()));
        }
        // An empty cache hides the refresh layout; the adapter is still attached with the empty
        // list.
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter2 = new DownLoad_files(R.layout.item_my_collect_listen2, list, this);
        rv.setAdapter(adapter2);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.tv_baseright) {
            Log.i("仔仔"," " + tvBaseright.getText().toString());
            // The label doubles as the mode flag. If it contains 完成, this tap leaves edit mode and
            // clears _dz on every item; otherwise it asks to clear everything.
            if(tvBaseright.getText().toString().contains("完成")){
                tvBaseright.setText("清空");
                tvBaserightS.setText("编辑");
                for (BaseBean bean:adapter2.getData()){
                    bean.setBaseSelect_dz(false);
                }
                adapter2.notifyDataSetChanged();
            }else {
                showDialog();
            }

            // The bottom bar is hidden in both cases, including when the clear dialog is opened.
            lineButtom.setVisibility(View.GONE);

        } else if (view.getId() == R.id.tv_baseright_s) {

            // Enters edit mode: every item gets _dz set, the right label becomes 完成 and the edit
            // label is blanked.
            for (BaseBean bean:adapter2.getData()){
                bean.setBaseSelect_dz(true);
            }
            adapter2.notifyDataSetChanged();
            tvBaseright.setText("完成");
            tvBaserightS.setText("");
            lineButtom.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.tv_baseright_m) {
            // Resets the same labels and flags as leaving edit mode, and also blanks this label.
            lineButtom.setVisibility(View.GONE);
            tvBaserightS.setText("编辑");
            tvBaseright.setText("清空");
            tvBaserightM.setText("");
            for (BaseBean bean:adapter2.getData()){
                bean.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();



        } else if (view.getId() == R.id.tv_dell) {
            getDel();
            lineButtom.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_all) {
            // Sets both flags on every item to the new isShow value and swaps the radio icon to
            // match; for example, the first tap gives true and the checked icon.
            isShow = !isShow;
            if (isShow) {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan);
            } else {
                radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
            }
            for (BaseBean bean:adapter2.getData()){
                bean.setBaseSelect(isShow);
                bean.setBaseSelect_dz(isShow);
            }
            adapter2.notifyDataSetChanged();
        }
    }
    /**
     * Delegates to the adapter's removeChecked; the activity keeps no list of its own.
     */
    private void getDel() {
       adapter2.removeChecked();

    }


    /**
     * On confirm, every item gets setBaseSelect(true) before removal, then the labels are restored
     * and the refresh layout is hidden. The listener does nothing when confirm is false.
     */
    private void showDialog() {
        new CommomDialog(this, R.style.dialog, "确认要清空吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog1, boolean confirm) {
                if (confirm) {
                    for (BaseBean bean:adapter2.getData()){
                        bean.setBaseSelect(true);
                    }
                    adapter2.notifyDataSetChanged();
                    adapter2.removeChecked();
                    getDel();
                    dialog1.dismiss();
                    tvBaseright.setText("清空");
                    tvBaserightS.setText("编辑");
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }).setPositiveButton("确定").setNegativeButton("取消").setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5)
                .setNegativeColor(R.color.tv_b7)
                .setHide(true)
                .setType(1)
                .setContentSize(14)
                .show();
    }


}
