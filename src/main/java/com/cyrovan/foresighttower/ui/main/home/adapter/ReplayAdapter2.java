/*
 * Binds each top-level comment record of a reply list into a row and wires that row's actions.
 * convert fills text fields with a placeholder when values are empty, picks the like icon from
 * isPoint, and attaches listeners that open the detail, author and product screens, toggle the
 * like, forward, or open a reply sheet. dianZan and canceldianZan change isPoint on the bound
 * record after a 200 response and redraw the list, while replay and replay2 post event 301044
 * instead of touching the list. Every request reads the token and UserId from X.prefer() at call
 * time, and non-200 codes or errors show a toast.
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
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplayAdapter2 extends BaseQuickAdapter<ReplayListBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Holds the most recent reply sheet; showReplyDialog replaces it on each call, and the send
     * button dismisses whichever sheet the field holds at that moment.
     */
    private BottomSheetDialog dialog;

    /**
     * Keeps the caller's context in the context field, which the image loader, the reply requests
     * and the reply sheet use, while most listeners use the base class's mContext instead.
     */
    public ReplayAdapter2(int layoutResId, @Nullable List<ReplayListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    Context context;

    @Override
    protected void convert(BaseViewHolder helper, final ReplayListBean.DataBean.RecordsBean item) {
        // The creation time is bound twice, here into tv_time and again below into
        // comment_item_time, both with the same placeholder when it is empty.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "暂无信息" : item.getCreateTime());
        // The divider is set to GONE on every bind, so a recycled row cannot carry a visible
        // divider over from an earlier item.
        helper.getView(R.id.relative_line).setVisibility(View.GONE);
        // The count is the size of the nested reply list, e.g. three replies show "3回复"; a null
        // list shows a zero count instead of throwing.
        List replyList1 = item.getReplyList();
        if (item.getReplyList() != null) {
            helper.setText(R.id.tv_num, replyList1.size() + "回复");
        } else {
            helper.setText(R.id.tv_num, "0回复");

        }

        helper.getView(R.id.line_detial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the record id under the "id" extra and the product id
                // under "pid", which its forward needs.
                mContext.startActivity(new Intent(context, CommentDetialActivity.class).putExtra("id", item.getId())
                        .putExtra("pid", item.getProductDesc() == null ? null : item.getProductDesc().getId()));
            }
        });
        helper.setText(R.id.comment_item_content, !TextUtils.isEmpty(item.getContent()) ? item.getContent() : "暂无信息");

        helper.setText(R.id.comment_item_userName, !TextUtils.isEmpty(item.getUserName()) ? item.getUserName() : "暂无信息");

        helper.setText(R.id.comment_item_time, !TextUtils.isEmpty(item.getCreateTime()) ? item.getCreateTime() : "暂无信息");

        helper.getView(R.id.comment_item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without product data there is nothing to pass on, so the click only shows a
                // toast.
                if (item.getProductDesc() == null) {
                    XToastUtil.showToast("暂无产品信息，无法操作");
                    return;
                }
                // Hands CommenDate the product id, the cover image passed through pPic, the record
                // id, and the product name and description with placeholders for empty values.
                CommenDate.commentDetiao(mContext, item.getProductDesc().getId(),
                        CommenDate.pPic(item.getProductDesc().getCoverImg()), item.getId(),
                        TextUtils.isEmpty(item.getProductDesc().getPname()) ? "暂无信息" : item.getProductDesc().getPname(), TextUtils.isEmpty(item.getProductDesc().getDescribe()) ? "暂无信息" : item.getProductDesc().getDescribe());

            }
        });

        ImageView pic = helper.getView(R.id.comment_item_logo);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the profile screen keyed by the record's userId.
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", item.getUserId()));
            }
        });

        X.image().loadCircleImage(context, item.getHeadImg(), pic, R.mipmap.pic_wushuju);
        ImageView dz = helper.getView(R.id.pic_dz);
        helper.addOnClickListener(R.id.pic_xx);
        // An isPoint of "0" or an empty value shows the unliked icon; any other non-empty value,
        // such as "1", shows the liked icon.
        if (!TextUtils.isEmpty(item.getIsPoint())) {
            dz.setImageResource(item.getIsPoint().equals("0") ? R.mipmap.ic_tyq_dz_nor : R.mipmap.ic_tyq_dz_pre);
        } else {
            dz.setImageResource(R.mipmap.ic_tyq_dz_nor);
        }

        dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // an empty like state counts as not liked, as in the icon above
                if (TextUtils.isEmpty(item.getIsPoint()) || item.getIsPoint().equals("0")) {
                    // A successful like sets isPoint to "1" and redraws, so the next tap on this
                    // row takes the cancel branch.
                    dianZan(item.getId(), item);
                } else {
                    // On failure the record is left unchanged, so the icon keeps its current
                    // state.
                    canceldianZan(item.getId(), item);
                }
            }
        });

        helper.getView(R.id.pic_xx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a newly built reply sheet for this record.
                showReplyDialog(item);

            }
        });
        helper.getView(R.id.pic_shzre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getProductDesc() == null) {
                    XToastUtil.showToast("暂无产品信息，无法查看");
                    return;
                }
                // The author id is compared with the stored UserId, and a null author id always
                // takes the else branch: the own-post path forwards at once through zf without a
                // record id, while other posts are handed to CommenDate.bijiDetial2 with the label
                // 转发.
                if (item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))) {
                    // The product id goes into zf's url parameter, type and zyPassage are both
                    // "1", and an empty music id is sent as null.
                    zf(null, item.getProductDesc().getId(), item.getContent(), "1", "1", TextUtils.isEmpty(item.getMusicId()) ? null : item.getMusicId());
                } else {
                    CommenDate.bijiDetial2(mContext, item.getProductDesc().getDescribe(), item.getProductDesc().getPname(), item.getId(), item.getProductDesc().getId(),
                            "转发", "1", CommenDate.pPic(item.getProductDesc().getCoverImg()), item.getContent(), TextUtils.isEmpty(item.getMusicId()) ? null : item.getMusicId());

                }

            }
        });

    }

    /**
     * Sends the like request with the record id and current UserId; the record is changed only
     * inside onNext on code 200, and errors leave it untouched.
     */
    private void dianZan(String id, ReplayListBean.DataBean.RecordsBean item) {

        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    item.setIsPoint("1");
                    // Redraws every row, not just this one, so convert re-reads isPoint for all
                    // visible records.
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
        }, DialogUtils.getLoad(mContext));


    }

    /**
     * Posts a forward entry, opening login first when no UserId is stored. A 200 response changes
     * no record state and posts no event; other codes show the server message.
     */
    public void zf(String id, String url, String content1, String type, String zyPassage, String musicId) {

        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token), type, id, url, content1, zyPassage, musicId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() != 200) {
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

    /**
     * Works like dianZan against the cancel endpoint; success stores "0", so the icon and the next
     * tap return to the like path.
     */
    public void canceldianZan(String id, ReplayListBean.DataBean.RecordsBean item) {
        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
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
        }, DialogUtils.getLoad(mContext));

    }

    /**
     * Replies to a record that has no author id. Without a stored UserId it opens login instead.
     * On code 200 it posts event 301044, the same code replay2 posts, so listeners can reload. A
     * non-200 code shows the server message.
     */
    public void replay(String id, String msg) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Unlike replay2, this request carries only the token, the record id and the text, without
        // the current UserId.
        BaseApi.request(BaseApi.createApi(Api.class).reply(X.prefer().getString(MyContext.Token), id, msg), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    MyEventEntity entity = new MyEventEntity(301044);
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

    /**
     * Replies to a record whose author id is known, sending that author id, the record id, the
     * text and the current UserId. It performs no stored-UserId check before sending.
     */
    public void replay2(String id, String id2, String msg) {
        BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token), id, id2, msg, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if (baseMsg.getCode() == 200) {
                    MyEventEntity entity = new MyEventEntity(301044);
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

    /**
     * 回复底部弹框
     */
    private void showReplyDialog(ReplayListBean.DataBean.RecordsBean recordsBean) {
        // A new sheet and view are built on each call, so text typed into an earlier sheet is not
        // carried over.
        dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        // The hint names the record's author; a null name appears as the literal text "null"
        // through string concatenation.
        commentText.setHint("回复 " + recordsBean.getUserName() + " 的评论:");
        dialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text decides validity, so input of only spaces is rejected with a toast
                // and the sheet stays open.
                String replyContent1 = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent1)) {
                    // A non-empty author id routes to replay2, otherwise to replay; the sheet is
                    // dismissed as soon as the request is issued, without this code waiting for
                    // its outcome.
                    if (!TextUtils.isEmpty(recordsBean.getUserId())) {


                        replay2(recordsBean.getUserId(), recordsBean.getId(), replyContent1);
                    } else {
                        replay(recordsBean.getId(), replyContent1);
                    }

                    dialog.dismiss();
                } else {
                    XToastUtil.showToast("回复内容不能为空");
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns white only when the untrimmed text is longer than two
                // characters, e.g. "abc" but not "ab"; this is visual only, since the click check
                // accepts any non-blank text.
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
