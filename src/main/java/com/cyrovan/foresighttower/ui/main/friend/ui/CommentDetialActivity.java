/*
 * Shows one comment in detail, identified by the "id" extra, together with its paged replies. The
 * presenter answers getCommentReply through success or failedList. success fills the header
 * (author, time, text, linked goods), the like state and the counters, and merges the reply
 * records into listBean, which is the list ReplayAdapter3 displays. Like, unlike, forward and
 * reply results, plus EventBus events of type 301055, all call initRefresh, which auto-refreshes
 * and reloads page 1. dataBean stays null until the first success, so handlers that read it check
 * for null first.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.friend.bean.CommentBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.friend.present.CommentDetialPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.CommentDetialView;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReplayAdapter3;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CommentExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.friend_comment_detial)
public class CommentDetialActivity extends BaseActivity<CommentDetialPresenter> implements CommentDetialView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;

    protected ImageView emptyPi;
    protected RelativeLayout relatEmpty;
    protected ImageView picHead;
    protected TextView tvName;
    protected TextView tvTime;
    protected TextView tvContent;
    protected ImageView detailPageFocus;
    protected ImageView picTitle;
    protected TextView tvContent2;
    protected TextView tvFrom;
    protected RelativeLayout reDec;
    protected ImageView picDz;
    protected ImageView picShzre;
    protected RelativeLayout relative;
    protected LinearLayout detailPageAboveContainer;
    protected TextView tvComm;
    protected RecyclerView rv;
    protected CommentExpandableListView detailPageLvComment;
    protected LinearLayout detailPageCommentContainer;
    protected TextView tvDz;
    protected TextView tvZf;
    protected SmartRefreshLayout refreshLayout;
    ReplayAdapter3 adapter;

    private CommentBean commentBean;
    private List<ReplayBean.DataBean.ReplyPageListBean.RecordsBean> commentsList;

    @Override
    protected CommentDetialPresenter createPresenter() {
        return new CommentDetialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        emptyPi = findViewById(R.id.empty_pi);
        relatEmpty = findViewById(R.id.relat_empty);
        picHead = findViewById(R.id.pic_head);
        picHead.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        detailPageFocus = findViewById(R.id.detail_page_focus);
        detailPageFocus.setOnClickListener(this);
        picTitle = findViewById(R.id.pic_title);
        tvContent2 = findViewById(R.id.tv_content2);
        tvFrom = findViewById(R.id.tv_from);
        reDec = findViewById(R.id.re_dec);
        picDz = findViewById(R.id.pic_dz);
        picDz.setOnClickListener(this);
        picShzre = findViewById(R.id.pic_shzre);
        picShzre.setOnClickListener(this);
        relative = findViewById(R.id.relative);
        detailPageAboveContainer = findViewById(R.id.detail_page_above_container);
        tvComm = findViewById(R.id.tv_comm);
        rv = findViewById(R.id.rv);
        detailPageLvComment = findViewById(R.id.detail_page_lv_comment);
        detailPageCommentContainer = findViewById(R.id.detail_page_comment_container);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBasetitle.setText("详情");
        tvDz = findViewById(R.id.tv_dz);
        tvZf = findViewById(R.id.tv_zf);
    }

    @Override
    protected void initListener() {
        // The extras are stored in fields. The goods click below and the forward action read them
        // later.
        pid = getIntent().getStringExtra("pid");
        dec = getIntent().getStringExtra("dec");
        title = getIntent().getStringExtra("title");
        Log.i("评论", "dec " + dec + " title " + title + "  picDate " + picDate);
        reDec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing pid means there is no goods item to open, so a toast is
                // shown and nothing else happens.
                if (TextUtils.isEmpty(pid)) {
                    XToastUtil.showToast("暂无商品信息");
                    return;
                }
                CommenDate.jumb(CommentDetialActivity.this, pid);
            }
        });
    }

    @Override
    protected void initData() {
        // id must be read before initRefresh, because the auto-refresh it starts sends a request
        // with this id.
        id = getIntent().getStringExtra("id");
        initRefresh();
        rv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter gets listBean, the same list that success clears and refills before calling
        // replaceData.
        adapter = new ReplayAdapter3(R.layout.comment_item_layout, listBean, id, this);
        rv.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_dz) {
            // isDz picks the request: when it is true the like is cancelled, otherwise a like is
            // sent. success, dzSuccess and dzCancel keep it in step with the icon.
            if (isDz) {
                mPresenter.canceldianZan(id);
            } else {
                mPresenter.dianZan(id);
            }
        } else if (v.getId() == R.id.detail_page_focus) {
            // A logged-in user is detected by a non-empty "UserId" preference. Without one, only
            // the login dialog is shown.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }

            // The popup's callback is empty, so a choice made in it does not reach this activity.
            SelectSharePopup selectSharePopup = new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String text) {
                }
            });
            selectSharePopup.showSelect(v);
        } else if (v.getId() == R.id.pic_shzre) {
            if (dataBean == null) {
                XToastUtil.showToast("数据有误，暂无法操作");
                return;
            }
            Log.i("评论", dataBean.getUserId() + "-----------" + X.prefer().getString("UserId"));
            // When the author's userId equals the current user, the presenter forwards the content
            // directly. The musicId is sent only when it is non-empty, otherwise null. Any other
            // author goes through CommenDate.bijiZF2 instead, using pdec and picDate filled in by
            // success.
            if (dataBean.getUserId() != null && dataBean.getUserId().equals(X.prefer().getString("UserId"))) {
                Log.i("评论", "--1--");
                mPresenter.zf(null, pid, dataBean.getContent(), "1", "1", !TextUtils.isEmpty(dataBean.getMusicId()) ? dataBean.getMusicId() : null);
            } else {
                Log.i("评论", "---2-");
                CommenDate.bijiZF2(this, pdec, title, id, pid, dataBean.getHeadImg(), dataBean.getUserName(), dataBean.getContent(), "转发", dataBean.getType(), picDate, !TextUtils.isEmpty(dataBean.getMusicId()) ? dataBean.getMusicId() : null);
            }

        } else if (v.getId() == R.id.pic_head) {
            if (dataBean == null) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", dataBean.getUserId()));
        }
    }

    /**
     * autoRefresh fires onRefresh, which resets page to 1 and requests the first page. Each call
     * also sets the listener again, replacing the one set before.
     */
    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so it asks for the next page. If the request
                // fails, failedList lowers page again.
                page++;
                mPresenter.getCommentReply(id, page + "");
                refreshLayout.finishRefresh(200);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getCommentReply(id, page + "");
            }
        });
    }

    /**
     * id is the comment id sent to every presenter call. isDz is the current like state. page is
     * the 1-based page of replies last requested.
     */
    String id;
    boolean isDz = false;
    int page = 1;
    List<ReplayBean.DataBean.ReplyPageListBean.RecordsBean> listBean = new ArrayList<>();

    @Override
    public void success(ReplayBean.DataBean dataBean) {
        refreshLayout.finishRefresh(true);

        if (dataBean != null) {
            // The forward count is shown only when it is non-empty, so an empty value leaves the
            // previous text in place.
            if (!TextUtils.isEmpty(dataBean.getForward())) {
                tvZf.setText(dataBean.getForward());
            }
            tvDz.setText(dataBean.getLikeNum() + "");
            if (dataBean.getReplyPageList() != null && dataBean.getReplyPageList().getRecords() != null) {
                // The count shows the number of records in this response, which is one page, not a
                // total across pages.
                tvComm.setText("全部回复" + dataBean.getReplyPageList().getRecords().size());
            }
            zfType = dataBean.getType();
            this.dataBean = dataBean;
            // picDate comes from the "pic" extra after CommenDate.pPic, and the forward action
            // uses it.
            picDate = CommenDate.pPic(getIntent().getStringExtra("pic"));
            if (dataBean.getGoods() != null) {
                pdec = dataBean.getGoods().getDescribes();
                tvFrom.setText(TextUtils.isEmpty(dataBean.getGoods().getDescribes()) ? "暂无信息" : dataBean.getGoods().getDescribes());
                tvContent2.setText(TextUtils.isEmpty(dataBean.getGoods().getName()) ? "" : dataBean.getGoods().getName());
                Log.i("评论"," id " +pid +"  dec  "+dec+"  pic  " +picDate);
                X.image().loadCenterImage(mContext, CommenDate.pPic(dataBean.getGoods().getCoverImg()), picTitle, R.mipmap.pic_wushuju2);

            }
            X.image().loadCircleImage(this, dataBean.getHeadImg(), picHead, R.mipmap.default_head);
            tvName.setText(!TextUtils.isEmpty(dataBean.getUserName()) ? dataBean.getUserName() : "暂无信息");
            // replace removes every ".0" in the string, for example a fractional-seconds suffix.
            tvTime.setText(!TextUtils.isEmpty(dataBean.getCreateTime()) ? dataBean.getCreateTime().replace(".0", "") : "暂无信息");
            tvContent.setText(!TextUtils.isEmpty(dataBean.getContent()) ? dataBean.getContent() : "暂无信息");

            // The like icon is updated only when the response carries a reply list with records.
            // An isPoint that is empty or "0" means not liked, and any other value means liked.
            if (dataBean.getReplyPageList() != null) {
                if (dataBean.getReplyPageList().getRecords() != null) {
                    Log.i("bbbbb", "size  " + dataBean.getReplyPageList().getRecords().size());
                    if (!TextUtils.isEmpty(dataBean.getIsPoint())) {
                        if (dataBean.getIsPoint().equals("0")) {
                            picDz.setImageResource(R.mipmap.ic_tyq_dz_nor);
                            isDz = false;
                        } else {
                            picDz.setImageResource(R.mipmap.ic_tyq_dz_pre);
                            isDz = true;
                        }
                    } else {
                        picDz.setImageResource(R.mipmap.ic_tyq_dz_nor);
                        isDz = false;
                    }
                }
            }
        } else {
            // With no data, the list area is hidden and the empty-state layout is shown instead.
            refreshLayout.setVisibility(View.GONE);
            relatEmpty.setVisibility(View.VISIBLE);
        }
        if (dataBean != null)
            if (dataBean.getReplyPageList() != null && dataBean.getReplyPageList().getRecords() != null) {
                // Page 1 replaces the list. A later page is appended. For example, if page 3 comes
                // back empty, page drops to 2, so the next load-more asks for 3 again.
                if (page == 1) {
                    listBean.clear();
                    if (dataBean.getReplyPageList().getRecords().size() == 0) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
                    }
                } else {
                    if (dataBean.getReplyPageList().getRecords().size() == 0) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                }
                listBean.addAll(dataBean.getReplyPageList().getRecords());
                adapter.replaceData(listBean);
            }
    }

    @Override
    public void failedList() {
        // Only load-more failures roll page back. A failed page 1 keeps page at 1.
        refreshLayout.finishRefresh();
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void replaySuccess() {
        initRefresh();
    }

    @Override
    public void dzSuccess() {
        // The icon and flag are set right away, and the reload that follows brings the server's
        // count and isPoint.
        picDz.setImageResource(R.mipmap.ic_tyq_dz_pre);
        isDz = true;
        initRefresh();
    }

    @Override
    public void dzCancel() {
        isDz = false;
        initRefresh();
        picDz.setImageResource(R.mipmap.ic_tyq_dz_nor);
    }

    @Override
    public void replaySuccess2(int position, String content) {
        initRefresh();
    }

    String commentid;
    String dec, title, picDate, pdec;

    @Override
    public void zfSuccess() {
        initRefresh();
    }

    String pid;
    String zfType = "0";

    /**
     * Runs on the main thread, so it can touch views. Only events with type 301055 trigger a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity eventEntity) {
        if (eventEntity.getType() == 301055) {
            initRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * dataBean holds the last data loaded. It is read by the forward and avatar click handlers.
     */
    ReplayBean.DataBean dataBean;
}
