/*
 * Builds a home-style screen from one presenter request, with an auto-playing banner, a grid of
 * classifications and a vertical list of columns. initData calls initRefresh, which fires
 * mPresenter.voiceHome() and wires pull-to-refresh to repeat it. Results come back through
 * voiceHomeSuccess, which hands each non-empty section to setBanner, setType or setList, and each
 * of these replaces the previous adapter or images. bannerDate2 is shared between setBanner and
 * the banner click listener, so click positions index the same list the images were built from.
 * initView must run before initData because initRefresh and the section setters use the views it
 * looks up.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyrovan.foresighttower.ui.main.home.adapter.VoiceHomeListAdapter;
import com.cyrovan.foresighttower.ui.main.home.adapter.VoiceTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.ui.main.home.present.VoiceBookPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.VoiceBookView;
import com.cyrovan.foresighttower.widget.GlideImageLoader;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声书
 */
@YContentView(R.layout.fragment_main_home)
public class VoiceBookActivity extends BaseActivity<VoiceBookPresenter> implements VoiceBookView, View.OnClickListener {


    @Override
    protected VoiceBookPresenter createPresenter() {
        return new VoiceBookPresenter();
    }

    @Override
    protected void initView() {
        // Looks up every toolbar and content view; initRefresh and the set* methods later read
        // these fields, so a missing id in the layout surfaces as a null there.
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner_show);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview2 = (RecyclerviewForScrollow) findViewById(R.id.recyclerview2);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        picRight.setImageResource(R.mipmap.search);
        tvBasetitle.setText("有声书");
        // Banner positions follow the order of bannerDate2, because setBanner builds the image
        // list in that same order, so position 2 opens the target of the third banner entry.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(VoiceBookActivity.this, GoodsDetialActivity.class).putExtra("id", bannerDate2.get(position).getTarget())
                        .putExtra("type", "0"));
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
    public void onClick(View view) {
        // Only the search icon and the back arrow start an action; the search screen is opened
        // with flag "0".
        if (view.getId() == R.id.pic_right) {
            //搜索
            startActivity(new Intent(VoiceBookActivity.this, SearchReaultActivity2.class).putExtra("flag", "0"));
        } else if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_back) {
        } else if (view.getId() == R.id.pic_search) {
        }
    }


    protected Banner banner;
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected RecyclerviewForScrollow recyclerview2;
    protected RecyclerView recyclerview;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvLeft;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    protected ImageView picRight3;
    protected ImageView picRight2;
    /**
     * Holds the latest banner entries so the click listener can map a position to its target; it
     * starts empty and is replaced on each successful load.
     */
    List<VoiceBean.DataBean.BannerBean> bannerDate2 = new ArrayList<>();

    @Override
    public void voiceHomeSuccess(VoiceBean bean) {
        // The refresh indicator is closed before the payload is checked, so it also stops when the
        // bean is null.
        refreshLayout.finishRefresh(true);
        if (bean != null) {
            // Each section is redrawn only when its list is non-empty, so a refresh that returns
            // an empty section keeps what the previous load showed there.
            if (bean.getData().getBanner().size() > 0)
                setBanner(bean.getData().getBanner());
            if (bean.getData().getClassifyList().size() > 0)
                setType(bean.getData().getClassifyList());
            if (bean.getData().getColumnDataList().size() > 0)
                setList(bean.getData().getColumnDataList());
        }

    }

    private void setList(List<VoiceBean.DataBean.ColumnDataListBean> list) {
        // A new layout manager and adapter are installed on every load, replacing the old list
        // rather than appending to it.
        recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        VoiceHomeListAdapter adapter = new VoiceHomeListAdapter(R.layout.item_home_list, list, this, 1);
        recyclerview2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    /**
     * Shows at most five cells with one grid column per cell; for example, seven classifications
     * give the first four plus the seventh in five columns, and three give three items in three
     * columns.
     */
    private void setType(List<VoiceBean.DataBean.ClassifyListBean> list) {
        List<VoiceBean.DataBean.ClassifyListBean> list2 = new ArrayList<>();
        // 超过5个分类时只显示前4个，第5格显示最后一个（"全部"）
        if (list.size() > 5) {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    list2.add(list.get(i));
                } else {
                    list2.add(list.get(list.size() - 1));
                }
            }
            // The column count equals the number of items shown, so the row is never wrapped.
            recyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        } else {
            for (int i = 0; i < list.size(); i++) {
                list2.add(list.get(i));
            }
            recyclerview.setLayoutManager(new GridLayoutManager(this, list.size()));
        }

        VoiceTypeAdapter adapter = new VoiceTypeAdapter(R.layout.item_home_type, list2, this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_logo) {
                    // Position 4 always opens the full classification screen, including when
                    // exactly five classifications arrive and none were folded away. Lower
                    // positions open the type screen with that index.
                    if (position == 4) {
                        startActivity(new Intent(VoiceBookActivity.this, MoreTypeActivity.class)
                                .putExtra("type", "all").putExtra("name", "有声书"));
                    } else
                        startActivity(new Intent(VoiceBookActivity.this, LinDuTypeActivity.class)
                                .putExtra("name", "有声书")
                                .putExtra("position", position));
                }
            }
        });
    }

    /**
     * Replaces bannerDate2 first so that clicks on the new images resolve against the new entries.
     */
    private void setBanner(List<VoiceBean.DataBean.BannerBean> bannerDate) {
        bannerDate2 = bannerDate;
        List<String> img = new ArrayList<>();
        // Collects only the picture URLs; the banner receives these strings, while the targets
        // stay in bannerDate2.
        for (int i = 0; i < bannerDate.size(); i++) {
            img.add(bannerDate.get(i).getPic());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(mContext));
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setImages(img);
        // start() applies the style, loader, animation, delay and images set above, so it has to
        // come after them.
        banner.start();

    }

    @Override
    public void voiceHomeFailed() {

    }

    private void initRefresh() {
        // The first request is sent here, before the refresh listener is attached, so the initial
        // load does not depend on a pull gesture.
        mPresenter.voiceHome();
        // Load-more is turned off, so only the refresh callback below ever fires.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the pull indicator after a 200 ms delay and reloads everything;
                // voiceHomeSuccess also closes it when the data arrives.
                refreshLayout.finishRefresh(200);
                mPresenter.voiceHome();
            }
        });

    }
}
