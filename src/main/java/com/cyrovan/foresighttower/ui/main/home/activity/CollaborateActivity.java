/*
 * Shows one partner organisation: a header image from a detail request and a three-column grid of
 * its items, loaded page by page with pull-to-refresh and load-more. Both requests use the "id"
 * intent extra, and the "title" extra labels the bar. The presenter replies through successList,
 * successDetial or failed. The shared page counter is stepped back when a later page comes back
 * empty or fails, so the next load-more asks for that page again. Tapping a cell passes its type
 * name and id to CommenDate.jumb2.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.adapter.CollborateAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.HZBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HZDetial;
import com.cyrovan.foresighttower.ui.main.home.present.CollaboratePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.CollaborateView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.home_collaborate)
public class CollaborateActivity extends BaseActivity<CollaboratePresenter> implements CollaborateView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected ImageView picRight;
    protected ImageView picTitle;
    CollborateAdapter adapter;
    /**
     * The single list behind the adapter. successList changes it and hands it back through
     * replaceData.
     */
    List<HZBean.DataBeanX.DataBean> listBeans = new ArrayList<>();

    @Override
    protected CollaboratePresenter createPresenter() {
        return new CollaboratePresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);


        String title = getIntent().getStringExtra("title");
        tvBasetitle.setText(title);


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        Log.i("合作机构", "id  " + id);

        // The header detail and the paged list are separate requests. The image arrives in
        // successDetial, the items in successList.
        mPresenter.getDtial(id);
        initRefresh();
        List<BaseBean> listpic = new ArrayList();
        for (int i = 0; i < 20; i++) {
            listpic.add(new BaseBean(R.mipmap.pic_sy_banner, "末世之城", i));
        }

        // Three columns per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CollborateAdapter(R.layout.item_home_list_child4, listBeans, CollaborateActivity.this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listBeans == null) {
                    XToastUtil.showToast("数据有误");
                    return;
                }
                // The cell's type name and id are handed to CommenDate.jumb2, which picks where to
                // go.
                String classType = listBeans.get(position).getTypeName();
                CommenDate.jumb2(CollaborateActivity.this, classType, listBeans.get(position).getId());
            }
        });
    }

    @Override
    public void successList(List<HZBean.DataBeanX.DataBean> list) {
        refreshLayout.finishRefresh(true);
        // Page 1 means a refresh: the old items are dropped, and an empty-state view is set when
        // the reply has no items.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // An empty later page steps the counter back. For example, page 3 returning nothing
            // leaves page at 2, so the next load-more asks for 3 again.
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter.replaceData(listBeans);
    }

    @Override
    public void successDetial(HZDetial.DataBean dataBean) {
        if (dataBean!=null){
            // pic_wushuju2 is passed as the placeholder resource for the header image.
            X.image().loadFitImage(mContext,dataBean.getPic(), picTitle, R.mipmap.pic_wushuju2);
        }

    }

    @Override
    public void failed() {
        // Undoes the increment from onLoadMore. A failed page 3 request puts page back to 2 and
        // ends load-more as failed, while a failed page 1 ends the refresh as failed.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * The page last requested: 1 for a refresh, higher values from load-more. It is shared by the
     * listener, successList and failed.
     */
    int page = 1;

    private void initRefresh() {
        String id = getIntent().getStringExtra("id");
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request. successList or failed undo it when the page is
                // empty or the call fails.
                page++;
                mPresenter.getHome(id, "" + page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, which tells successList to clear the old
                // items.
                page = 1;
                mPresenter.getHome(id, "" + page);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        }
    }
}
