/*
 * Builds a lecture-hall home screen with a banner carousel, a category grid, a recently-updated
 * grid and a paged "currently learning" grid, all filled from presenter replies. initView binds
 * the views and click handlers and sets up pull-to-refresh. initData and pull-to-refresh call
 * voiceHome, and every onResume calls famousChaneg with the current page and publicSort. Replies
 * arrive through success, failed, listSuccess and listFamousSuccess, each of which redraws one or
 * more sections. The shared state is bannerDate, which banner clicks index into, and page, which
 * the change-batch button advances.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.NewUpdateAdapter;
import com.cyrovan.foresighttower.ui.main.home.adapter.NewUpdateAdapter2;
import com.cyrovan.foresighttower.ui.main.home.adapter.VoiceTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.FamousHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.present.FamousHallPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.FamoueHallView;
import com.cyrovan.foresighttower.widget.GlideImageLoader;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 名家讲堂
 */
@YContentView(R.layout.home_faouse)
public class FamousHallActivity extends BaseActivity<FamousHallPresenter> implements FamoueHallView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected Banner banner;
    protected RecyclerView rv;
    protected TextView tvTitle;
    protected RecyclerviewForScrollow rv2;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerviewForScrollow rv4;

    protected TextView tvChange;
    /**
     * Sent as a string both on resume and on the change-batch click, for example "1" at first. A
     * click sends the current value and then increments it, so two clicks send "1" then "2",
     * leaving page at 3.
     */
    int page = 1;

    /**
     * Replaced by getBanner so that banner click positions line up with the image URLs built from
     * the same list in the same order.
     */
    List<FamousHomeBean.DataBean.BannerBean> bannerDate = new ArrayList<>();
    String tag = "名师";

    @Override
    protected void initListener() {
    }


    @Override
    protected FamousHallPresenter createPresenter() {
        return new FamousHallPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        tvBaseright = findViewById(R.id.tv_baseright);
        picRight = findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        banner = findViewById(R.id.banner_show);
        rv = findViewById(R.id.rv);
        tvTitle = findViewById(R.id.tv_title);
        rv2 = findViewById(R.id.rv2);
        refreshLayout = findViewById(R.id.refreshLayout);
        rv4 = findViewById(R.id.rv4);

        tvBasetitle.setText("远见讲堂");
        picRight.setImageResource(R.mipmap.search);

        // These two fields are declared further down; tvName later receives the second column
        // title in success.
        view = findViewById(R.id.view);
        tvName = findViewById(R.id.tv_name);

        tvChange = findViewById(R.id.tv_change);
        tvChange.setOnClickListener(this);


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes bannerDate, and that item's target is passed as the
                // detail id with type "1".
                startActivity(new Intent(FamousHallActivity.this, GoodsDetialActivity.class)
                        .putExtra("id", bannerDate.get(position).getTarget())
                        .putExtra("type", "1"));
            }
        });
        initRefresh();
    }

    @Override
    protected void initData() {
        mPresenter.voiceHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the learning grid is reloaded with whatever
        // page the button has reached rather than starting again at 1.
        mPresenter.famousChaneg("" + page);
        mPresenter.publicSort("名家讲堂");
    }

    /**
     * Copies each banner's pic into a URL list in the same order, then configures the carousel and
     * starts it.
     */
    private void getBanner(List<FamousHomeBean.DataBean.BannerBean> banner1) {
        bannerDate = banner1;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < banner1.size(); i++) {
            list.add(banner1.get(i).getPic());
        }
        // circle indicator
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(mContext));
        banner.setBannerAnimation(Transformer.Default);
        // Time in milliseconds between automatic slide changes.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // indicator centered
        banner.setIndicatorGravity(6);
        banner.setImages(list);
        banner.start();
    }

    /**
     * 分类
     */
    private void getTypeLisr(List<HomeTypeBean.DataBean> all) {
        List<VoiceBean.DataBean.ClassifyListBean> list = new ArrayList<>();
        // Caps the grid at four cells. With six categories only the first four are shown; with
        // three, all three are copied.
        if (all.size() > 4) {
            for (int i = 0; i < 4; i++) {
                // Each category's name, icon and id are copied into the bean type that
                // VoiceTypeAdapter takes.
                VoiceBean.DataBean.ClassifyListBean classifyListBean = new VoiceBean.DataBean.ClassifyListBean();
                classifyListBean.setClassifyName(all.get(i).getClassifyName());
                classifyListBean.setIcon(all.get(i).getIcon());
                classifyListBean.setId(all.get(i).getId());
                list.add(classifyListBean);
            }

        } else {
            for (int i = 0; i < all.size(); i++) {
                VoiceBean.DataBean.ClassifyListBean classifyListBean = new VoiceBean.DataBean.ClassifyListBean();
                classifyListBean.setClassifyName(all.get(i).getClassifyName());
                classifyListBean.setIcon(all.get(i).getIcon());
                classifyListBean.setId(all.get(i).getId());
                list.add(classifyListBean);
            }

        }
        Log.i(tag, "size  " + list.size());
        // Four columns, so the at most four cells fill a single row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(layoutManager);
        VoiceTypeAdapter adapter = new VoiceTypeAdapter(R.layout.item_home_type, list, this);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_logo) {
                    // The fourth cell at position 3 opens the full category list. Positions 0 to 2
                    // open LinDuTypeActivity and pass the tapped position.
                    if (position == 3) {
                        startActivity(new Intent(FamousHallActivity.this, MoreTypeActivity.class)
                                .putExtra("name", "名家讲堂"));
                    } else {
                        startActivity(new Intent(FamousHallActivity.this, LinDuTypeActivity.class)
                                .putExtra("name", "名家讲堂")
                                .putExtra("position", position));
                    }
                }
            }
        });

    }

    View view;
    TextView tvName;

    /**
     * 最近更新
     */
    private void getNewUpdate(List<FamousHomeBean.DataBean.RecentlyUpdateBean> recentlyUpdate) {
        // Two-column grid. Tapping an item opens its detail page with the item id and type "1".
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv2.setLayoutManager(layoutManager);
        NewUpdateAdapter adapter = new NewUpdateAdapter(R.layout.item_home_list_child5, recentlyUpdate, this);
        rv2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(FamousHallActivity.this, GoodsDetialActivity.class)
                        .putExtra("id", recentlyUpdate.get(position).getId())
                        .putExtra("type", "1"));
            }
        });


    }

    /**
     * 你正在学
     */
    private void getLearn(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {

        Log.i(tag, "size   " + list.size());
        // Three-column grid for the records returned for the current page.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv4.setLayoutManager(layoutManager);

        NewUpdateAdapter2 adapter2 = new NewUpdateAdapter2(R.layout.item_home_child6, list, this);
        rv4.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click handler captures this call's list, so the position always matches the
                // batch that is currently displayed.
                startActivity(new Intent(FamousHallActivity.this, GoodsDetialActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("type", "1"));
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_right) {
            startActivity(new Intent(FamousHallActivity.this, SearchReaultActivity2.class).putExtra("flag", "1"));
        } else if (v.getId() == R.id.tv_change) {
            // The request uses the page value before it is incremented, matching the sequence
            // described on the page field.
            mPresenter.famousChaneg("" + page);
            page++;
            Log.i(tag, "page   " + page);
        }
    }


    @Override
    public void success(FamousHomeBean bean) {
        // The refresh animation is stopped before any checks, so it ends even when the reply is
        // null or empty.
        refreshLayout.finishRefresh(true);
        if (bean != null) {
            // Each section is redrawn only when its list is present and non-empty; otherwise the
            // previous content stays on screen.
            if (bean.getData() != null && bean.getData().getBanner() != null && bean.getData().getBanner().size() > 0) {
                getBanner(bean.getData().getBanner());
            }
            if (bean.getData() != null && bean.getData().getRecentlyUpdate() != null && bean.getData().getRecentlyUpdate().size() > 0) {
                getNewUpdate(bean.getData().getRecentlyUpdate());
            }
            if (bean.getData() != null && bean.getData().getColumnList() != null && bean.getData().getColumnList().size() > 0) {
                // Column title 0 goes to tvTitle and title 1, if present, goes to tvName. An empty
                // title shows the placeholder text instead.
                tvTitle.setText(TextUtils.isEmpty(bean.getData().getColumnList().get(0))?"暂无信息":bean.getData().getColumnList().get(0));
                if (bean.getData().getColumnList().size() > 1) {
                    tvName.setText(TextUtils.isEmpty(bean.getData().getColumnList().get(1))?"暂无信息":bean.getData().getColumnList().get(1));
                }
            }
        }
    }


    @Override
    public void failed() {
        // Only stops the refresh animation; content already on screen is left unchanged.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void listSuccess(List<HomeTypeBean.DataBean> list) {
        refreshLayout.finishRefresh(true);
        // An empty category list leaves any previously built grid in place.
        if (list.size() > 0) {
            getTypeLisr(list);
        }
    }

    @Override
    public void listFamousSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {
        Log.i(tag, "size   vvv  " + list.size());
        // The button label is set on every reply, even when the batch that comes back is empty.
        tvChange.setText("换一批");
        if (list != null && list.size() > 0) {
            getLearn(list);
        }
    }


    @Override
    public void listFamousFailed() {

    }


    private void initRefresh() {
        getIntent().getStringExtra("type");
        // Load-more is turned off, so only pull-to-refresh triggers onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads only the voiceHome data; the learning grid and categories are
                // refetched on resume, not here. finishRefresh(200) closes the header after 200 ms
                // even if no reply has arrived, and success and failed also close it.
                mPresenter.voiceHome();
                refreshLayout.finishRefresh(200);
            }
        });
    }
}
