/*
 * Builds the 领读 home screen: a banner carousel, a grid of category shortcuts and a vertical list
 * of columns. initRefresh asks the presenter for readHome and publicSort("领读"). The results come
 * back through success and listSuccess, which build the banner, list and grid and end the refresh
 * animation. success stores the banner entries in topbanner, which the banner click listener reads
 * later to choose a destination by target type. Pull-to-refresh repeats both requests, and
 * load-more is turned off.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReadHomeListAdapter;
import com.cyrovan.foresighttower.ui.main.home.adapter.VoiceTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.ui.main.home.present.LinDuPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.LinDuView;
import com.cyrovan.foresighttower.widget.GlideImageLoader;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must contain the header, banner, rv, rv2 and refreshLayout ids bound in initView.
 */
@YContentView(R.layout.home_lindu)
public class LinDuActivity extends BaseActivity<LinDuPresenter> implements LinDuView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picRight;
    protected Banner banner;
    protected RecyclerView rv;
    protected RecyclerviewForScrollow rv2;
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected LinDuPresenter createPresenter() {
        return new LinDuPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv2 = (RecyclerviewForScrollow) findViewById(R.id.rv2);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // The right header icon is switched to a search icon, and onClick opens
        // SearchReaultActivity2 with flag "3".
        picRight.setImageResource(R.mipmap.search);
        tvBasetitle.setText("领读");
        // 图片点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // topbanner starts as an empty list and is replaced only by success, in the same
                // order that getBanner used for the images, so position indexes the tapped entry.
                if (topbanner != null) {
                    // Target type 1 opens the detail screen, passing the target as "id" and a
                    // fixed type of "2".
                    if (topbanner.get(position).getTargetType()==1) {
                        startActivity(new Intent(LinDuActivity.this, LinduDetialActivity.class).putExtra("id", topbanner.get(position).getTarget()).putExtra("type","2"));
                    } else {
                        String type = topbanner.get(position).getTarget();
                        if (TextUtils.isEmpty(type)) {
                            XToastUtil.showToast("数据有误");
                            return;
                        }
                        // Any other target type holds text whose part before the first ':' is
                        // parsed as an integer position for LinDuTypeActivity. For example,
                        // "3:abc" gives position 3, and a non-numeric first part makes
                        // Integer.valueOf throw NumberFormatException.
                        String[] strarray = type.split(":");
                        Log.i("领读", "strarray[0]  " + strarray[0]);
                        startActivity(new Intent(LinDuActivity.this, LinDuTypeActivity.class).putExtra("name", "领读").putExtra("position", Integer.valueOf(strarray[0])));
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        initRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_right) {
            startActivity(new Intent(this, SearchReaultActivity2.class).putExtra("flag", "3"));
        }
    }

    /**
     * Converts the categories into adapter beans, at most six, to fill one row of the six-column
     * grid. With more than six entries it keeps entries 0 to 4 and then the last entry, so 9
     * entries give indexes 0, 1, 2, 3, 4 and 8. Six or fewer are copied in order.
     */
    private void getTypeLisr(final List<HomeTypeBean.DataBean> data) {
        final List<VoiceBean.DataBean.ClassifyListBean> typelist = new ArrayList<>();
        if (data.size() > 6) {
            for (int i = 0; i < 6; i++) {
                VoiceBean.DataBean.ClassifyListBean dataBean = new VoiceBean.DataBean.ClassifyListBean();
                if (i < 5) {
                    dataBean.setClassifyName(data.get(i).getClassifyName());
                    dataBean.setIcon(data.get(i).getIcon());
                    dataBean.setId(data.get(i).getId());
                } else {
                    dataBean.setClassifyName(data.get(data.size() - 1).getClassifyName());
                    dataBean.setIcon(data.get(data.size() - 1).getIcon());
                    dataBean.setId(data.get(data.size() - 1).getId());
                }
                typelist.add(dataBean);
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                VoiceBean.DataBean.ClassifyListBean dataBean = new VoiceBean.DataBean.ClassifyListBean();
                dataBean.setClassifyName(data.get(i).getClassifyName());
                dataBean.setIcon(data.get(i).getIcon());
                dataBean.setId(data.get(i).getId());
                typelist.add(dataBean);

            }
        }

        // Six spans match the cap applied above, so the shortcuts fill a single row.
        rv.setLayoutManager(new GridLayoutManager(this, 6));
        VoiceTypeAdapter adapter = new VoiceTypeAdapter(R.layout.item_home_type, typelist, this);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_logo) {
                    // A cell whose name contains 更多 opens MoreTypeActivity. Any other cell passes
                    // its index in typelist as the position, which equals the source index for the
                    // first five cells.
                    if (typelist.get(position).getClassifyName().contains("更多")) {
                        startActivity(new Intent(LinDuActivity.this, MoreTypeActivity.class).putExtra("name", "领读"));
                    } else {
                        startActivity(new Intent(LinDuActivity.this, LinDuTypeActivity.class).putExtra("name", "领读").putExtra("position", position));
                    }
                }
            }
        });
    }

    /**
     * 设置Banner的数据
     *
     * @param topbanner
     */
    private void getBanner(List<LinDuHomeBean.DataBean.TopbannerBean> topbanner) {
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < topbanner.size(); i++) {
            imgs.add(topbanner.get(i).getPic());
        }
        //设置轮播样式
        banner.setBannerStyle(1);
        // 设置顶部转盘图片数据
        banner.setImageLoader(new GlideImageLoader(mContext));

        // Every banner setting must be applied before start() is called below.
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        // imgs holds the pic URLs in topbanner order, which the click listener relies on.
        banner.setImages(imgs);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void listSuccess(List<HomeTypeBean.DataBean> data) {
        // Both result callbacks end the refresh animation, so whichever arrives first stops it.
        refreshLayout.finishRefresh(true);
        // An empty result leaves the grid from the previous load in place.
        if (data.size() > 0) {
            getTypeLisr(data);
        }
    }

    @Override
    public void success(LinDuHomeBean data) {
        refreshLayout.finishRefresh(true);
        if (data != null) {
            // The banner is rebuilt and topbanner replaced only for a non-empty list, so an empty
            // reply keeps the old banner and click targets.
            if (data.getData().getTopbanner() != null && data.getData().getTopbanner().size() > 0) {
                getBanner(data.getData().getTopbanner());
                topbanner = data.getData().getTopbanner();
            }
            // An empty or null column list leaves the previous list adapter in place.
            if (data.getData().getColumnList() != null && data.getData().getColumnList().size() > 0) {
                getList(data.getData().getColumnList());

            }
        }
    }

    List<LinDuHomeBean.DataBean.TopbannerBean> topbanner = new ArrayList<>();

    private void getList(List<LinDuHomeBean.DataBean.ColumnListBean> songList) {
        // Each load installs a new adapter with mode 1 instead of updating the existing one.
        rv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReadHomeListAdapter adapter = new ReadHomeListAdapter(R.layout.item_home_list, songList, this, 1);
        rv2.setAdapter(adapter);
    }

    private void initRefresh() {
        // Both requests are sent when the screen opens, and their results arrive through success
        // and listSuccess.
        mPresenter.readHome();
        mPresenter.publicSort("领读");
        // Load-more is disabled, so the empty onLoadMore is never reached.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, and the reload then runs in the
                // background, with the callbacks calling finishRefresh again.
                refreshLayout.finishRefresh(0);
                mPresenter.readHome();
                mPresenter.publicSort("领读");
            }
        });

    }


}
