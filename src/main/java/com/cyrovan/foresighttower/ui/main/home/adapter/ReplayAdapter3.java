/*
 * Binds each reply record of a comment thread into a row showing the user name, the reply text,
 * the time, the avatar and a like icon, and sets tap handlers on them. Tapping the text or the
 * message icon opens a bottom sheet for a reply. After a sensitive-word check and an empty check
 * it calls replay2 or replay, and either one posts an EventBus event with code 301055 on success.
 * The like icon calls dianZan or canceldianZan, which flip the bean's isPoint and redraw the list.
 * Each network action first reads UserId through X.prefer() and stops when it is empty.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplayAdapter3 extends BaseQuickAdapter<ReplayBean.DataBean.ReplyPageListBean.RecordsBean, BaseViewHolder> {


    /**
     * Context from the constructor, used for the dialog, the inflater, avatar loading and the
     * reply requests. The click handlers and zf use the base class's mContext instead.
     */
    Context context;
    /**
     * Id of the parent item, given at construction. Every reply sent from the dialog targets this
     * id, not the id of the tapped record.
     */
    String id;
    /**
     * Same list that is handed to the base class. Only its size is read here, to find the last
     * row.
     */
    List<ReplayBean.DataBean.ReplyPageListBean.RecordsBean> date;

    public ReplayAdapter3(int layoutResId, @Nullable List<ReplayBean.DataBean.ReplyPageListBean.RecordsBean> data, String id, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.id = id;
        this.date = data;

    }

    /**
     * Runs each time a row is bound. Views are recycled, so every listener is set again here and
     * captures this row's bean, which makes each tap act on the record being shown.
     */
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, ReplayBean.DataBean.ReplyPageListBean.RecordsBean bean) {
        holder.setText(R.id.comment_item_userName, bean.getUname());

        holder.getView(R.id.comment_item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showReplyDialog(bean);
            }
        });

        TextView cont = holder.getView(R.id.comment_item_content);

        // A record with a beUserId is shown as 回复, then that user's name, a colon and the content.
        // For example beUserName "u1" and content "ok" give "回复u1:ok". Otherwise empty content
        // falls back to 暂无信息.
        if (!TextUtils.isEmpty(bean.getBeUserId())) {
            cont.setText("回复" + bean.getBeUserName() + ":" + bean.getContent());

        } else {
            cont.setText(TextUtils.isEmpty(bean.getContent()) ? "暂无信息" : bean.getContent());
        }

        // replace removes every ".0" in the string, not just a trailing one; for example
        // "12:30:05.0" becomes "12:30:05".
        holder.setText(R.id.comment_item_time, TextUtils.isEmpty(bean.getCreateTime()) ? "暂无信息" : bean.getCreateTime().replace(".0", ""));

        holder.getView(R.id.re_dec).setVisibility(View.GONE);

        if (holder.getLayoutPosition() == date.size() - 1) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        }
        holder.getView(R.id.view).setVisibility(View.GONE);


        // An empty head image is passed as the text 暂无信息 rather than null, so the loader always
        // gets a non-null string, with default_head as the last argument.
        X.image().loadCircleImage(context, TextUtils.isEmpty(bean.getHeadImg()) ? "暂无信息" : bean.getHeadImg(), (ImageView) holder.getView(R.id.comment_item_logo), R.mipmap.default_head);
        holder.getView(R.id.comment_item_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PersonalHomeActivty with the extra "id" set to this record's userId.
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", bean.getUserId()));
            }
        });


        // isPoint "0" shows the unliked icon and any other non-empty value shows the liked one.
        // When isPoint is empty the recycled image keeps whatever it showed before.
        ImageView dz = (ImageView) holder.getView(R.id.pic_dz);
        if (!TextUtils.isEmpty(bean.getIsPoint())) {
            dz.setImageResource(bean.getIsPoint().equals("0") ? R.mipmap.ic_tyq_dz_nor : R.mipmap.ic_tyq_dz_pre);
        }
        dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty isPoint counts as not liked, so a tap on it sends a like rather than a
                // cancel.
                if (TextUtils.isEmpty(bean.getIsPoint()) || bean.getIsPoint().equals("0")) {
                    dianZan(bean.getId(), bean);
                } else {
                    canceldianZan(bean.getId(), bean);
                }

            }
        });
        holder.getView(R.id.pic_xx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(bean);

            }
        });
        holder.getView(R.id.pic_shzre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without goods data a toast is shown and no request is made, because both
                // branches below read fields of the goods.
                if (bean.getGoods() == null) {
                    XToastUtil.showToast("暂无产品信息，无法查看");
                    return;
                }
                // When the record's userId equals the stored UserId, zf is called directly with
                // type and flag "1". Otherwise the goods cover, name and description and the
                // poster's data go to CommenDate.bijiZF2. In both paths an empty musicId is turned
                // into null.
                if (bean.getUserId() != null && bean.getUserId().equals(X.prefer().getString("UserId"))) {
                    zf(bean.getId(), bean.getGoods().getId(), bean.getContent(), "1", "1", TextUtils.isEmpty(bean.getMusicId()) ? null : bean.getMusicId());
                } else {

                    String url = CommenDate.pPic(bean.getGoods().getCoverImg());
                    CommenDate.bijiZF2(mContext, bean.getGoods().getDescribes(), bean.getGoods().getName(), bean.getId(), bean.getGoods().getId(), bean.getHeadImg(), bean.getUname(), bean.getContent(), "转发", "1", url, TextUtils.isEmpty(bean.getMusicId()) ? null : bean.getMusicId());


                }

            }
        });

        //隐藏回复
        holder.getView(R.id.relative).setVisibility(View.GONE);


    }


    /**
     * Without a stored UserId this opens LoginActivity, whereas the other actions call
     * CommenDate.loginDialog. On code 200 it posts a MyEventEntity with code 301055 for
     * subscribers; any other code shows the server message as a toast.
     */
    public void zf(String id, String goodsid, String content, String type, String flag, String musicId) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token), type, id, goodsid, content, flag, musicId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg msg) {

                if (msg.getCode() == 200) {
                    MyEventEntity myEventEntity = new MyEventEntity(301055);
                    EventBus.getDefault().post(myEventEntity);

                } else {
                    XToastUtil.showToast(msg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    //点赞
    private void dianZan(String id, ReplayBean.DataBean.ReplyPageListBean.RecordsBean bean) {
        // The cast to Activity throws if mContext is not an Activity. On code 200 the bean's
        // isPoint is set to "1" in place, and notifyDataSetChanged rebinds every row, so convert
        // picks the liked icon.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog((Activity) mContext);
            return;
        }


        // Unlike zf and the reply methods, no DialogUtils.getLoad argument is passed to this
        // request.
        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg msg) {

                if (msg.getCode() == 200) {
                    bean.setIsPoint("1");
                    notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(msg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Mirror of dianZan: on code 200 it sets isPoint to "0" and rebinds the list, so the unliked
     * icon shows.
     */
    public void canceldianZan(String id, ReplayBean.DataBean.ReplyPageListBean.RecordsBean bean) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog((Activity) mContext);
            return;
        }


        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg msg) {

                if (msg.getCode() == 200) {
                    bean.setIsPoint("0");
                    notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(msg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //发布回复 评论
    public void replay(String id, String content) {
        // Sends a reply with no target user, made of the parent id and the content. On success it
        // posts the same 301055 event as zf. It passes the constructor context, not mContext, to
        // DialogUtils.getLoad.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog((Activity) mContext);
            return;
        }

        BaseApi.request(BaseApi.createApi(Api.class).reply(X.prefer().getString(MyContext.Token), id, content), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg msg) {

                if (msg.getCode() == 200) {
                    if (msg.getCode() == 200) {
                        MyEventEntity myEventEntity = new MyEventEntity(301055);
                        EventBus.getDefault().post(myEventEntity);

                    }
                } else {
                    XToastUtil.showToast(msg.getMsg());
                }


            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(context));
    }

    /**
     * Reply aimed at one user: toId is the tapped record's userId and id is the adapter's parent
     * id. The stored UserId is sent as well.
     */
    public void replay2(String toId, String id, String content) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            CommenDate.loginDialog((Activity) mContext);
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token), toId, id, content, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg msg) {
                if (msg.getCode() == 200) {
                    if (msg.getCode() == 200) {
                        MyEventEntity myEventEntity = new MyEventEntity(301055);
                        EventBus.getDefault().post(myEventEntity);

                    }

                } else {
                    XToastUtil.showToast(msg.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(context));
    }


    /**
     * Holds the most recently built reply sheet; each showReplyDialog call overwrites it.
     */
    private BottomSheetDialog dialog;


    /**
     * Builds a new bottom sheet from comment_dialog_layout on every call, with the hint 评论
     * followed by the record's user name.
     */
    private void showReplyDialog(ReplayBean.DataBean.ReplyPageListBean.RecordsBean bean) {
        dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = (TextView) commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("评论" + bean.getUname());

        dialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text is trimmed before the checks, so input made only of whitespace counts
                // as empty.
                String replayContent = commentText.getText().toString().trim();

                // The word list comes from CommenDate.words applied to the stored "sensitive"
                // string. A null list skips the check. Empty entries are skipped because every
                // string contains "".
                List<String> list = CommenDate.words(X.prefer().getString("sensitive"));

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i)) && replayContent.contains(list.get(i))) {
                            XToastUtil.showToast("输入内容含有敏感词");
                            return;
                        }

                    }
                }
                // Both checks return before any request and leave the sheet open. The
                // sensitive-word check runs first.
                if (TextUtils.isEmpty(replayContent)) {
                    XToastUtil.showToast("回复内容不能为空");
                    return;
                }
                // A record with a userId goes to replay2 aimed at that user; otherwise replay is
                // used. The sheet is dismissed as soon as the request starts, not when its result
                // arrives.
                if (!TextUtils.isEmpty(bean.getUserId())) {
                    replay2(bean.getUserId(), id, replayContent);
                } else {
                    replay(id, replayContent);
                }
                dialog.dismiss();


            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns #FFFFFFFF once the untrimmed text is longer than 2 characters
                // ("abc" does, "ab" stays #FFC7DFE7). Only the color changes, and the click
                // handler runs either way.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();

    }


}
