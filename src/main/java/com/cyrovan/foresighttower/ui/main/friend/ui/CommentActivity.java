/*
 * Shows all comments on the item named by the "id" extra as a paged pull-to-refresh list, and lets
 * the user post a new comment to that item. initView reads the id, type and musicId extras;
 * initData starts the refresh, requests the blocked-word list and builds adapter2 over listBean.
 * The presenter answers through tyListSuccess for pages and successWords for the word list. After
 * a post it calls commmentsuccess or replaySuccess, each of which reloads from page 1, and an
 * EventBus event of one type does the same.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.CommentBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.CommentDetailBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.friend.present.CommentPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.CommentView;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReplayAdapter2;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.friend_comment_all)
public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentView ,View.OnClickListener{

    protected ImageView ivBaseleft;
    protected TextView tvLeft;
    protected TextView tvBasetitle;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    ReplayAdapter2 adapter2;
    protected ClearEditText dialogCommentEt;
    protected TextView dialogCommentBt;
    private CommentBean commentBean;
    String TAG="评论";
    String id;
    /**
     * The single backing list for adapter2; tyListSuccess clears or extends it and passes it back
     * through replaceData.
     */
    List<ReplayListBean.DataBean.RecordsBean> listBean=new ArrayList<>();

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }


    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("全部评论");
        // id names the item whose comments getDraft loads and saveComment1 posts to; it is null
        // when the extra is absent.
        id=getIntent().getStringExtra("id");
        dialogCommentEt = findViewById(R.id.dialog_comment_et);
        dialogCommentBt = findViewById(R.id.dialog_comment_bt);

        dialogCommentBt.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        music = getIntent().getStringExtra("musicId");
    }


    @Override
    protected void initData() {
        // adapter2 must exist before the first page result reaches tyListSuccess, which uses it;
        // it is created a few lines below in this same call.
        initRefresh();
        // Until this request returns, listWords is empty and the word check in onClick lets every
        // input through.
        mPresenter.getShieldWords();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter2 = new ReplayAdapter2(R.layout.comment_item_layout2, listBean, this);
        rv.setAdapter(adapter2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();

        } else if (view.getId() == R.id.dialog_comment_bt) {
            // Turns a blank musicId into null, so the presenter receives null rather than an empty
            // string.
            if (TextUtils.isEmpty(music)) {
                music = null;
            }
            // Reject input that contains a sensitive word
            for (int i = 0; i < listWords.size(); i++) {
                // This is a plain substring test: a blocked word anywhere in the text, even inside
                // a longer word, rejects the whole input, and nothing is sent.
                if (dialogCommentEt.getText().toString().contains(listWords.get(i))) {
                    XToastUtil.showToast("输入内容含有敏感词");
                    return;
                }
            }
            // The first argument is a fixed "0"; a successful post comes back through
            // commmentsuccess, which reloads the list.
            mPresenter.saveComment1("0", id, dialogCommentEt.getText().toString(), music);
        }
    }

    @Override
    public void successWords(WordsBean bean) {
        // A response with null data keeps the previous list, which starts out empty.
        if (bean.getData() != null) {
            listWords = bean.getData();
        }
    }

    @Override
    public void getReplay(ReplayBean bean){

    }

    @Override
    public void tyListSuccess(ReplayListBean.DataBean bean) {


        if (bean != null) {
            // Closes the refresh indicator as successful as soon as data arrives, independent of
            // the 200 ms finish scheduled when the request was made.
            refreshLayout.finishRefresh(true);
            if (page == 1) {
                listBean.clear();
                if (bean.getRecords().size() == 0) {
                    adapter2.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                }
            } else {
                // An empty later page steps page back, so the next load-more requests the same
                // page again; e.g. page 4 with no records resets page to 3.
                if (bean.getRecords().size() == 0)
                    page--;
                refreshLayout.finishLoadMore();
            }
            listBean.addAll(bean.getRecords());
            adapter2.replaceData(listBean);

        }

    }
    @Override
    public void replaySuccess(){
        // After a reply is posted, the list reloads from page 1 through initRefresh.
        initRefresh();
    }

    @Override
    public void replaySuccess2(int res, String content){

    }

    @Override
    public void commmentsuccess(){
        initRefresh();
    }

    /**
     * Page counter shared by both refresh callbacks and tyListSuccess; it starts at 1 and is sent
     * to getDraft as a string.
     */
    int page = 1;

     private void initRefresh() {

        // Each call restarts the refresh animation and installs a fresh listener over the old one;
        // onRefresh resets page to 1 before requesting.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // The indicator is closed after 200 ms whenever getDraft responds.
                refreshLayout.finishRefresh(200);
                mPresenter.getDraft(id, page + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getDraft(id, page + "");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Only this event type reloads the comments; all other types are ignored.
        if (event.getType() == 301044) {

            initRefresh();
        }
    }

    String type;

    private void initExpandableListView(List<CommentDetailBean> data) {
    }

    /**
     * Holds the musicId extra, which is passed as the last argument of saveComment1; blank values
     * become null before sending.
     */
    String music;
    /**
     * Blocked words from getShieldWords; the list stays empty until successWords replaces it.
     */
    List<String> listWords=new ArrayList<>();
}
