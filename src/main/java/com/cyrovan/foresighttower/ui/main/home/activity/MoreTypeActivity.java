/*
 * Shows categories in a six-column grid. initData sends the "name" extra to the presenter and
 * attaches the adapter to listBeans. The view callback listSuccess drops the entries whose
 * category name contains either of two filter words, then replaces the adapter data with what is
 * left. Tapping an item's child view opens LinDuTypeActivity with the same name and the tapped
 * position.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.MoreTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.present.MoreTypePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.MoreTypeView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.more_type)
public class MoreTypeActivity extends BaseActivity<MoreTypePresenter> implements MoreTypeView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected RecyclerView rv;
    MoreTypeAdapter adapter;
    List<HomeTypeBean.DataBean> listBeans = new ArrayList<>();

    @Override
    protected MoreTypePresenter createPresenter() {
        return new MoreTypePresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setOnClickListener(this);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvBasetitle.setText("更多分类");
    }

    @Override
    protected void initData() {
        // A span count of 6 places six categories on each grid row.
        rv.setLayoutManager(new GridLayoutManager(this, 6));
        // Local and never reassigned, so the click listener below can capture it and pass the same
        // name on.
        String name = getIntent().getStringExtra("name");
        mPresenter.publicSort(name);
        adapter = new MoreTypeAdapter(R.layout.item_home_type, listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into the filtered list shown in the grid, not into the list
                // the presenter returned.
                startActivity(new Intent(MoreTypeActivity.this, LinDuTypeActivity.class)
                        .putExtra("name", name)
                        .putExtra("position", position)
                );
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
            case R.id.tv_basetitle:
                break;
        }
    }

    @Override
    public void listSuccess(List<HomeTypeBean.DataBean> list) {
        // An empty result leaves the adapter with whatever it already holds.
        if (list.size() > 0) {
            for (int i = 0; i < list.size() - 1; i++) {
                listBeans.add(list.get(i));
            }
            // From here listBeans is the presenter's own list object, so the removals below change
            // that list.
            listBeans = list;
            // Walks backwards so each remove(i) shifts only entries already checked. For example,
            // with five items and matches at 3 and 4, index 4 is removed first and then index 3,
            // leaving indexes 0 to 2.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getClassifyName().contains("所有分类")
                        || list.get(i).getClassifyName().contains("更多")) {
                    listBeans.remove(i);
                }
            }
            adapter.replaceData(listBeans);
            Log.i("更多", "" + list.get(0).getClassifyName());

        }
    }
}
