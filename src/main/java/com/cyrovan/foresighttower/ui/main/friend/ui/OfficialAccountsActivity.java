/*
 * Builds the official-accounts home screen. initData and each onResume call the presenter's
 * getHome, and the success callback passes the returned OfficeBean to helpers that fill a category
 * grid, a hot list, two grids that share one today adapter and a four-column more grid. Each
 * helper sets click listeners. List items open OfficeWebActivity with the tapped item's id, and
 * category cells open category or more-type screens. The category list is also kept in typeList,
 * which onClick reads to pick the first category id, so a search before any data arrives only
 * shows a toast. Pull-to-refresh calls getHome again, and load-more is turned off.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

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
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.adapter.FriendsMoreAdapter;
import com.cyrovan.foresighttower.ui.main.friend.adapter.HotAdapter;
import com.cyrovan.foresighttower.ui.main.friend.adapter.TodayAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.ui.main.friend.present.OfficialAccountsPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficalAccountsView;
import com.cyrovan.foresighttower.ui.main.home.activity.MoreTypeActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.VoiceTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.GridSpacingItemDecoration;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公众号
 */
@YContentView(R.layout.friends_office)
public class OfficialAccountsActivity extends BaseActivity<OfficialAccountsPresenter> implements OfficalAccountsView, View.OnClickListener {

    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected TextView tvTitle;
    protected ImageView picHead;
    protected TextView tvName;
    protected TextView tvDec;
    protected RecyclerviewForScrollow rvHot;
    protected TextView tvToday;
    protected RecyclerviewForScrollow rvToday;
    protected RecyclerviewForScrollow rvMore;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Plain RecyclerView that getToday binds to the same TodayAdapter instance as rvToday.
     */
    protected RecyclerView rvToday2;
    protected RecyclerviewForScrollow rvType;
    protected ImageView picSearch;//搜索
    protected TextView tvRight;

    /**
     * Supplies the presenter used below as mPresenter; initData, onResume and the refresh listener
     * all call getHome on it.
     */
    @Override
    protected OfficialAccountsPresenter createPresenter() {
        return new OfficialAccountsPresenter();
    }


    /**
     * Binds views by id. Only the back icon, the search field and the right-hand text are
     * registered with onClick.
     */
    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        editPhone.setOnClickListener(this);
        rvType = (RecyclerviewForScrollow) findViewById(R.id.rv_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        picHead = (ImageView) findViewById(R.id.pic_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        rvHot = (RecyclerviewForScrollow) findViewById(R.id.rv_hot);
        tvToday = (TextView) findViewById(R.id.tv_today);
        rvToday = (RecyclerviewForScrollow) findViewById(R.id.rv_today);
        // The spacing decoration is built for three spans, matching the three-column
        // GridLayoutManager that getToday sets later. It is added once here, so repeated getToday
        // calls do not stack decorations.
        rvToday.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        rvMore = (RecyclerviewForScrollow) findViewById(R.id.rv_more);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        rvToday2 = (RecyclerView) findViewById(R.id.rv_today2);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Requests the home data; the result is expected in success(OfficeBean), the
     * OfficalAccountsView callback.
     */
    @Override
    protected void initData() {
        mPresenter.getHome();
    }

    /**
     * Copies each OfficeBean category's name, icon and id into a VoiceBean category so the home
     * screen's VoiceTypeAdapter can render it in a five-column grid. It keeps the original list in
     * typeList for the intents below and for onClick.
     */
    private void getType(final List<OfficeBean.DataBean.ClassifyListBean> typeList) {
        this.typeList = typeList;
        List<VoiceBean.DataBean.ClassifyListBean> data = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            VoiceBean.DataBean.ClassifyListBean bean = new VoiceBean.DataBean.ClassifyListBean();
            OfficeBean.DataBean.ClassifyListBean beanX = typeList.get(i);
            bean.setClassifyName(beanX.getClassifyName());
            bean.setIcon(beanX.getIcon());
            bean.setId(beanX.getId());
            data.add(bean);
        }
        rvType.setLayoutManager(new GridLayoutManager(this, 5));
        VoiceTypeAdapter adapter = new VoiceTypeAdapter(R.layout.item_home_type, data, this);
        rvType.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_logo) {
                    // The last cell opens MoreTypeActivity instead of its own category. For
                    // example, with 8 categories, index 7 opens MoreTypeActivity and indices 0 to
                    // 6 open OfficeTypeActivity at that position.
                    if (i == data.size() - 1) {
                        startActivity(new Intent(OfficialAccountsActivity.this, MoreTypeActivity.class).putExtra("name", "公众号"));
                    } else {
                        // The whole category list goes as a Serializable extra, so the cast
                        // succeeds only if the stored list object is Serializable. The tapped
                        // index lets OfficeTypeActivity start on that category.
                        startActivity(new Intent(OfficialAccountsActivity.this, OfficeTypeActivity.class).putExtra("typeList", (Serializable) OfficialAccountsActivity.this.typeList).putExtra("position", i).putExtra("name", "公众号"));
                    }

                }
            }
        });
    }

    /**
     * Holds the category list from the last success that had categories. It starts empty, so
     * onClick's size check blocks searching until data arrives.
     */
    List<OfficeBean.DataBean.ClassifyListBean> typeList = new ArrayList<>();

    /**
     * Shows the hot recommendations as a vertical list. The listener reads the id by clicked
     * position from the hotTJ list captured by this call.
     */
    private void getHote(final List<OfficeBean.DataBean.HotTJBean> hotTJ) {
        rvHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HotAdapter adapter = new HotAdapter(R.layout.item_friends_hot, hotTJ, this);
        rvHot.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                startActivity(new Intent(OfficialAccountsActivity.this, OfficeWebActivity.class).putExtra("id", hotTJ.get(i).getId()));
            }
        });
    }

    /**
     * One TodayAdapter instance is attached to both rvToday and rvToday2, each with its own
     * three-column GridLayoutManager. Both grids therefore show the same todayHT items and share
     * the click listener.
     */
    private void getToday(final List<OfficeBean.DataBean.TodayHTBean> todayHT) {
        rvToday.setLayoutManager(new GridLayoutManager(this, 3));
        TodayAdapter adapter = new TodayAdapter(R.layout.item_friends_today, todayHT, this);
        rvToday.setAdapter(adapter);
        rvToday2.setLayoutManager(new GridLayoutManager(this, 3));
        rvToday2.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                startActivity(new Intent(OfficialAccountsActivity.this, OfficeWebActivity.class).putExtra("id", todayHT.get(i).getId()));
            }
        });
    }

    /**
     * Renders the MoreBetterBean entries four per row; despite its name, todayHT holds those
     * entries. Clicking one opens OfficeWebActivity with that entry's id.
     */
    private void getMore(final List<OfficeBean.DataBean.MoreBetterBean> todayHT) {
        FriendsMoreAdapter adapter = new FriendsMoreAdapter(R.layout.item_friends_more, todayHT, this);
        rvMore.setAdapter(adapter);
        rvMore.setLayoutManager(new GridLayoutManager(this, 4));
        rvMore.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                startActivity(new Intent(OfficialAccountsActivity.this, OfficeWebActivity.class).putExtra("id", todayHT.get(i).getId()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pic_back) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            // Gets the word list that CommenDate.words builds from the value X.prefer() returns
            // for "sensitive". A null list skips the check and goes straight to the search.
            List<String> words = CommenDate.words(X.prefer().getString("sensitive"));
            if (words != null)
                for (int i = 0; i < words.size(); i++) {
                    Log.i("李总好", "  " + words.get(i) + "---" + editPhone.getText().toString().trim());
                    // Plain substring match on the trimmed input. With the word "ab", the input "
                    // xaby " trims to "xaby", contains "ab", and is rejected with a toast, so no
                    // search starts.
                    if (editPhone.getText().toString().trim().contains(words.get(i))) {
                        XToastUtil.showToast("输入内容含有敏感词");
                        return;
                    }
                }
            // Passes the trimmed input, which may be empty, to PublicSearchActivity.
            startActivity(new Intent(this, PublicSearchActivity.class).putExtra("word", editPhone.getText().toString().trim()));
        } else if (view.getId() == R.id.edit_phone) {
            // Tapping the field itself searches within the first category. typeList stays empty
            // until success has delivered categories, so this guard keeps get(0) from throwing
            // IndexOutOfBoundsException. The text goes untrimmed and skips the sensitive-word
            // check.
            if (typeList.size() == 0) {
                XToastUtil.showToast("无数据，无法搜索");
                return;
            }
            startActivity(new Intent(this, OfficeSearchReaultActivity.class).putExtra("word", editPhone.getText().toString()).putExtra("type", typeList.get(0).getId()));
        }
    }

    /**
     * Each section is filled only when its list is non-null and non-empty. A response without a
     * section leaves whatever adapter that view already had. Name and signature fall back to
     * placeholder text when empty.
     */
    @Override
    public void success(OfficeBean bean) {
        if (bean != null) {
            if (bean.getData().getClassifyList() != null && bean.getData().getClassifyList().size() > 0) {
                getType(bean.getData().getClassifyList());
            }
            X.image().loadCircleImage(this, bean.getData().getHeadImg(), picHead, R.mipmap.pic_zanwushuju);
            tvName.setText(TextUtils.isEmpty(bean.getData().getNickName()) ? "暂无信息" : bean.getData().getNickName());
            tvDec.setText(TextUtils.isEmpty(bean.getData().getSignature()) ? "暂无信息" : bean.getData().getSignature());
            if (bean.getData().getHotTJ() != null && bean.getData().getHotTJ().size() > 0) {
                getHote(bean.getData().getHotTJ());
            }
            if (bean.getData().getTodayHT() != null && bean.getData().getTodayHT().size() > 0) {
                getToday(bean.getData().getTodayHT());
            }
            Log.i("李总好", "size  " + (bean.getData().getMoreBetter() == null ? 0 : bean.getData().getMoreBetter().size()));
            if (bean.getData().getMoreBetter() != null && bean.getData().getMoreBetter().size() > 0) {
                getMore(bean.getData().getMoreBetter());
            }
        }

    }

    /**
     * Load-more is switched off, so only pull-to-refresh acts. Each refresh ends its animation
     * after a 500 ms delay and asks the presenter for the home data again.
     */
    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                mPresenter.getHome();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Reloads the home data each time the activity comes back to the foreground, such as after
     * returning from a detail or search screen. It then sets up the refresh layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getHome();
        initRefresh();
    }
}
