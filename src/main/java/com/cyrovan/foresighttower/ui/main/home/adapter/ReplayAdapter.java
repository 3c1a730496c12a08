/*
 * Shows comments on goods. Each row carries the goods' cover and name, the commenter's text,
 * avatar and time, and icons for like, reply and forward. convert binds the text and attaches
 * click lambdas that capture the row's item, and those lambdas call the network methods below.
 * dianZan and canceldianZan flip the item's isPoint and rebind every row on success. replay,
 * replay2 and zf report success through the EventBus codes 301043 and 301053 instead of changing
 * rows. Replies go through showReplyDialog, which keeps its sheet in the dialog field so the send
 * button can close it.
 */
package com.cyrovan.foresighttower.ui.main.home.adapter;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//评论列表适配器
public class ReplayAdapter extends BaseQuickAdapter<ReplayListBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Used for image loading, for inflating the reply sheet and for the loading dialog in replay
     * and replay2. Profile, detail and login screens are started from the base class's mContext
     * instead.
     */
    Context context;
    /**
     * Holds the sheet built by the latest showReplyDialog call. The send handler dismisses
     * whatever this field refers to at the moment of the tap.
     */
    private BottomSheetDialog dialog;
    /**
     * One field for every row, overwritten by each convert call. Click handlers use a copy
     * taken when bound.
     */
    String picStr;

    public ReplayAdapter(int layoutResId, @Nullable List<ReplayListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Text, image and every listener below are bound only when the item has goods. Otherwise
     * they are cleared.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReplayListBean.DataBean.RecordsBean item) {
        if (item.getGoods() != null) {
            picStr = item.getGoods().getCoverImg();
            if (!TextUtils.isEmpty(picStr)) {
                // A cover containing both brackets is read as a JSON array, and its first entry's
                // path is used. For example, [{"path":"a.jpg"},{"path":"b.jpg"}] gives a.jpg. Any
                // other text is read as a single object.
                if (picStr.contains("[") && picStr.contains("]")) {
                    //封面为图片列表时取第一张
                    Type type = new TypeToken<List<ItemBean>>() {
                    }.getType();
                    // The TypeToken carries the full List<ItemBean> type to Gson, which a plain
                    // class literal cannot do because generics are erased at runtime.
                    List<ItemBean> list = new Gson().fromJson(picStr, type);
                    if (list.size() > 0) {
                        ItemBean bean = list.get(0);
                        picStr = bean.getPath();
                    }
                } else {
                    ItemBean bean = new Gson().fromJson(picStr, ItemBean.class);
                    picStr = bean.getPath();
                }
                // default_head is given as the fallback image for the goods cover.
                X.image().loadCenterImage(context, picStr, (ImageView) helper.getView(R.id.pic_title), R.mipmap.default_head);

            } else {
                helper.setImageResource(R.id.pic_title, R.mipmap.default_head);
            }
            helper.setText(R.id.tv_content2, item.getGoods().getName());
            helper.setText(R.id.tv_from, item.getGoods().getDescribes());
            // A lambda may capture only an effectively final local, so the field's current value
            // is copied here. Reading picStr inside the lambda would give the path of whichever
            // row was bound last.
            String cover = picStr;
            helper.getView(R.id.re_dec).setOnClickListener(v -> {
                // Goods are checked again on the tap, because the lambda reads item at click time,
                // not at bind time.
                if (item.getGoods() == null) {
                    XToastUtil.showToast("暂无商品内容，无法查看评论详情");
                    return;
                }
                CommenDate.jumb(mContext, item.getGoods().getId());
            });
            helper.setText(R.id.comment_item_content, !TextUtils.isEmpty(item.getContent()) ? item.getContent() : "暂无信息");
            helper.setText(R.id.comment_item_userName, !TextUtils.isEmpty(item.getUserName())?item.getUserName() : "暂无信息");
            // Every ".0" in the time text is removed, so "10:15:30.0" shows as "10:15:30".
            helper.setText(R.id.comment_item_time, TextUtils.isEmpty(item.getCreateTime()) ? "暂无信息" : item.getCreateTime().replace(".0", ""));
            ImageView pic_head = helper.getView(R.id.comment_item_logo);
            // The commenter's user id goes to the profile screen under the extra key id.
            pic_head.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", item.getUserId()));
            });
            helper.getView(R.id.pic_title).setOnClickListener(v -> {
            });
            X.image().loadCircleImage(context, item.getHeadImg(), pic_head, R.mipmap.default_head);
            ImageView pic_dz = helper.getView(R.id.pic_dz);
            helper.addOnClickListener(R.id.pic_xx);
            helper.getView(R.id.comment_item_content).setOnClickListener(v -> {
                //查看评论详情
                if (item.getGoods() == null) {
                    XToastUtil.showToast("暂无产品信息，无法查看");
                    return;
                }
                CommenDate.commentDetiao(mContext,
                        item.getGoods().getId(),
                        cover,
                        item.getId(),
                        item.getGoods().getName(),
                        item.getGoods().getDescribes()
                );
            });
            // A value of "0" shows the unliked icon ic_tyq_dz_nor, and any other non-empty value
            // shows ic_tyq_dz_pre. An empty value leaves the icon as it is.
            if (!TextUtils.isEmpty(item.getIsPoint())) {
                pic_dz.setImageResource(item.getIsPoint().equals("0") ? R.mipmap.ic_tyq_dz_nor : R.mipmap.ic_tyq_dz_pre);
            }
            pic_dz.setOnClickListener(v ->
            {
                // An empty value or "0" counts as not liked and sends a like. Any other value, for
                // example "1", sends a cancel. The icon changes only after the server replies and
                // the list is rebound.
                if (TextUtils.isEmpty(item.getIsPoint()) || item.getIsPoint().equals("0"))
                    dianZan(item.getId(), item);
                else canceldianZan(item.getId(), item);
            });
            helper.getView(R.id.pic_xx).setOnClickListener(v -> {
                //回复
                showReplyDialog(item.getId(), item);
            });
            //转发
            helper.getView(R.id.pic_shzre).setOnClickListener(v -> {
                if (item.getGoods() == null) {
                    XToastUtil.showToast("暂无产品信息，无法操作");
                    return;
                }
                // Own comments are forwarded at once through zf. Anyone else's opens the
                // bijiDetial2 screen with the row's cover path.
                if (item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))) {
                    //自己的评论
                    zf(null, item.getGoods().getId(), item.getContent(), "1", "1", !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : null);
                } else {
                    //转发别人的评论
                    CommenDate.bijiDetial2(mContext, item.getGoods().getDescribes(), item.getGoods().getName(), item.getId(), item.getGoods().getId(), "转发", "1", cover, item.getContent(), !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : null);
                }

            });
        } else {
            // Clearing matters because holders are recycled. Without it, a row with no goods would
            // show the previous row's text and still fire its handlers.
            helper.setImageResource(R.id.pic_title, R.mipmap.default_head);
            helper.setText(R.id.tv_content2, "");
            helper.setText(R.id.tv_from, "");
            helper.setText(R.id.comment_item_content, "");
            helper.setText(R.id.comment_item_userName, "");
            helper.setText(R.id.comment_item_time, "");
            helper.setImageResource(R.id.comment_item_logo, R.mipmap.default_head);
            helper.setImageResource(R.id.pic_dz, R.mipmap.ic_tyq_dz_nor);
            helper.getView(R.id.re_dec).setOnClickListener(null);
            helper.getView(R.id.comment_item_logo).setOnClickListener(null);
            helper.getView(R.id.comment_item_content).setOnClickListener(null);
            helper.getView(R.id.pic_dz).setOnClickListener(null);
            helper.getView(R.id.pic_xx).setOnClickListener(null);
            helper.getView(R.id.pic_shzre).setOnClickListener(null);
        }

    }

    //评论点赞
    private void dianZan(String id, ReplayListBean.DataBean.RecordsBean item) {
        // Sends a like for the comment, along with the stored token and user id. Code 200 marks
        // the item liked ("1"), and any other code or an error shows a toast. No loading dialog is
        // passed here, unlike in the reply calls.
        Api api = BaseApi.createApi(Api.class);
        BaseApi.request(api.getCommentReply2(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new io.reactivex.Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    item.setIsPoint("1");
                    // notifyDataSetChanged rebinds every row, not only this one, so convert reruns
                    // and redraws the icon from the new isPoint.
                    notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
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
    //取消评论点赞

    public void canceldianZan(String id, ReplayListBean.DataBean.RecordsBean item) {
        // Works like dianZan but calls cnaclePoint. Code 200 sets isPoint to "0", so the next tap
        // sends a like again.
        Api api = BaseApi.createApi(Api.class);
        BaseApi.request(api.cnaclePoint(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new io.reactivex.Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    item.setIsPoint("0");
                    notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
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


    //评论弹出框
    private void showReplyDialog(String id, ReplayListBean.DataBean.RecordsBean recordsBean) {
        // A new sheet and view are built on each call, so text typed in an earlier sheet is not
        // kept.
        dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = (TextView) commentView.findViewById(R.id.dialog_comment_bt);
        // The hint names the user being replied to when beUserName is set, and the comment's
        // author otherwise.
        if (!TextUtils.isEmpty(recordsBean.getBeUserName())) {
            commentText.setHint("回复 " + recordsBean.getBeUserName() + " 的评论:");
        } else {
            commentText.setHint("评论" + recordsBean.getUserName());
        }

        dialog.setContentView(commentView);
        //评论框发布点击事件
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty and is
                // refused with a toast.
                String replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    //调接口

                    if (!TextUtils.isEmpty(recordsBean.getUserId())) {
                        // A comment with an author id goes to replay2, with that id as the
                        // replied-to user. A comment without one uses replay, which opens the
                        // login screen instead when no UserId is stored.
                        replay2(recordsBean.getUserId(), id, replyContent);
                    } else {
                        replay(id, replyContent);
                    }
                    // The sheet closes as soon as the request starts, before the server replies.
                    dialog.dismiss();
                } else {
                    XToastUtil.showToast("回复内容不能为空");
                }
            }
        });
        //评论框监听事件
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button colour reacts to typing. More than two characters, such as
                // "abc", turn it white, while "ab" keeps the pale colour. Whether anything is sent
                // is still decided by the click handler.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    //直接回复评论
    public void replay(String commentId, String content) {
        // With no stored UserId, the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        Api api = BaseApi.createApi(Api.class);
        BaseApi.request(api.reply(X.prefer().getString(MyContext.Token), commentId, content), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    // Event 301043 is posted only on success. Other codes show the server message.
                    MyEventEntity entity = new MyEventEntity(301043);
                    EventBus.getDefault().post(entity);
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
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

    //回复评论的评论
    public void replay2(String beReplyUserId, String commentId, String content) {
        Api api = BaseApi.createApi(Api.class);
        // Sends the replied-to user, the comment id and the text together with the current UserId.
        // On success it posts the same event 301043 as replay.
        BaseApi.request(api.reply2(X.prefer().getString(MyContext.Token), beReplyUserId, commentId, content, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    MyEventEntity entity = new MyEventEntity(301043);
                    EventBus.getDefault().post(entity);
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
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

   //转发
    public void zf(String parentId, String goodsId, String content, String type, String type1, String musicId) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        Api api = BaseApi.createApi(Api.class);
        // type, type1 and musicId go straight to add2 along with the goods id and content. On code
        // 200 it posts event 301053, a different code from the 301043 that replies post.
        BaseApi.request(api.add2(X.prefer().getString(MyContext.Token), type, parentId, goodsId, content, type1, musicId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    MyEventEntity entity = new MyEventEntity(301053);
                    EventBus.getDefault().post(entity);
                } else {
                    XToastUtil.showToast(baseMsg.getMsg());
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
}
