/*
 * Shows the second friend tab: two follow counts, shortcuts to the follow lists, and a
 * pull-to-refresh list of paged records. initData only requests the words list. UpdateView builds
 * the adapter over listBeans2, registers with EventBus and starts refreshing through initRefresh.
 * A refresh resets page to 1, reloads the counts when "UserId" is set and requests page 1; a
 * load-more requests the next page. successLis and failed then correct page and the list. Some
 * EventBus events re-run initRefresh or hide the list.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.tab.base.BaseTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.adapter.MyFriendsAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBean3;
import com.cyrovan.foresighttower.ui.main.friend.ui.CareMeActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.MyFriendsActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab2Tab extends BaseTab<Tab2Presenter> implements Tab2View, View.OnClickListener {
    protected View rootView;


    protected TextView tvNumY;
    protected TextView tvNumN;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvMycare;
    protected TextView tvCare;

    @Override
    public int getLayout() {
        return R.layout.tab_main_friend_2;
    }

    @Override
    protected Tab2Presenter createPresenter() {
        return new Tab2Presenter();
    }

    private Context context;
    boolean isShow = false;
    MyFriendsAdapter adapter;
    /**
     * The 1-based number of the page last requested. It is raised before a load-more request and
     * lowered again when that page fails or comes back empty.
     */
    int page = 1;
    List<MyFriendsBean3.DataBean.CommentDetailBean.RecordsBean> listBeans = new ArrayList<>();//我关注的
    /**
     * Replaced by the list from the last successful words response; successWords swaps the
     * reference rather than copying into it.
     */
    List<String> listWords = new ArrayList<>();


    public Tab2Tab(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView(View view) {
        tvNumY = (TextView) view.findViewById(R.id.tv_num_y);
        tvNumY.setOnClickListener(this);
        tvNumN = (TextView) view.findViewById(R.id.tv_num_n);
        tvNumN.setOnClickListener(this);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tvMycare = (TextView) view.findViewById(R.id.tv_mycare);
        tvMycare.setOnClickListener(this);
        tvCare = (TextView) view.findViewById(R.id.tv_care);
        tvCare.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getShieldWords();
    }

    /**
     * Backing list for the adapter. It is cleared on page 1 and extended on later pages.
     */
    List<BijiBean.DataBean.RecordsBean> listBeans2 = new ArrayList<>();

    @Override
    public void UpdateView() {
        //初始化动态列表
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new MyFriendsAdapter(R.layout.item_friends_care, listBeans2, context);
        rv.setAdapter(adapter);
        // The isRegistered check keeps a repeated UpdateView call from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initRefresh both starts a refresh and installs the refresh and load-more listener.
        initRefresh();

    }

    @Override
    public void onClick(View v) {
        // Each of the four targets checks "UserId" first and shows the login dialog instead of
        // navigating when it is empty. tv_num_y and tv_mycare open the same screen, as do tv_num_n
        // and tv_care.
        if (v.getId() == R.id.tv_num_y) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                // The cast holds because the constructor only accepts an Activity.
                CommenDate.loginDialog((Activity) context);
                return;
            }
            //我的关注
            context.startActivity(new Intent(context, MyFriendsActivity.class));

        } else if (v.getId() == R.id.tv_num_n) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog((Activity) context);
                return;
            }
            //关注我的
            context.startActivity(new Intent(context, CareMeActivity.class));

        } else if (v.getId() == R.id.tv_mycare) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog((Activity) context);
                return;
            }
            //我的关注
            context.startActivity(new Intent(context, MyFriendsActivity.class));

        } else if (v.getId() == R.id.tv_care) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog((Activity) context);
                return;
            }
            //关注我的
            context.startActivity(new Intent(context, CareMeActivity.class));
        }
    }

    @Override
    public void successWords(WordsBean bean) {
        // Null data leaves the previous words list in place.
        if (bean.getData() != null) {
            listWords = bean.getData();
        }
    }

    @Override
    public void success(MyFriendsBean3.DataBean bean) {
        // The refresh is ended whether or not bean is null; a null bean shows both counts as 0.
        refreshLayout.finishRefresh(true);
        if (bean != null) {
            // Prefixing "" turns the count into a string before it reaches setText.
            tvNumY.setText("" + bean.getMyAttention());
            tvNumN.setText("" + bean.getAttentionMe());
        } else {
            tvNumY.setText("0");
            tvNumN.setText("0");
        }
    }

    private void initRefresh() {
        refreshLayout.autoRefresh();
        // Enabling load-more lets onLoadMore below fire when the list is pulled up.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多
                page++;
                refreshlayout.finishRefresh(200);
                // The page raised just above is the one requested; failed or an empty successLis
                // lowers it again.
                mPresenter.getMoreList(page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新
                page = 1;
                // The counts are reloaded only for a logged-in user, but page 1 of the list is
                // requested either way.
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    mPresenter.getSpecialList();
                }
                refreshlayout.finishRefresh(200);
                mPresenter.getMoreList(page + "");

            }
        });
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // Only a failed load-more steps page back. For example, a failed request for page 3 leaves
        // page at 2, so the next load-more asks for 3 again. A failed refresh keeps page at 1.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void successLis(BijiBean.DataBean bean) {
        if (bean != null) {
            refreshLayout.finishRefresh(true);
            // Page 1 replaces the list: it is cleared here and refilled by the addAll below.
            if (page == 1) {
                listBeans2.clear();
                // The empty view is set only when the first page has no records.
                if (bean.getRecords().size() == 0) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    adapter.setEmptyView(inflater.inflate(R.layout.empty_tx, null));
                }
            } else {
                // An empty later page is stepped back so the next load-more asks for the same
                // number again. For example, if page 4 is empty, page drops to 3 and the next
                // load-more requests 4.
                if (bean.getRecords().size() == 0) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }
            // Runs for both branches, so getRecords() must be non-null for any non-null bean.
            listBeans2.addAll(bean.getRecords());
            adapter.replaceData(listBeans2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Four event types re-run initRefresh and show the list. Type 301068 hides the list with
        // INVISIBLE, which keeps its space in the layout. Any other type is ignored.
        if (entity.getType() == 301050 || entity.getType() == 301067 || entity.getType() == 301057 || entity.getType() == 301058) {
            initRefresh();
            refreshLayout.setVisibility(View.VISIBLE);
        } else if (entity.getType() == 301068) {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in UpdateView.
        EventBus.getDefault().unregister(this);
    }
}
