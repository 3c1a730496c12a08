/*
 * Binds each note record to a feed row and turns the row's taps into screen navigation or server
 * calls. convert fills the row from the record, chooses between a product block and a
 * forwarded-comment block, and attaches the listeners. The like, follow and unfollow calls change
 * flags on that same record object and then call notifyDataSetChanged, so the next convert pass
 * draws the new state. Replies and forwards leave the record alone and post an EventBus event on
 * success instead. Several string fields are written during convert and read later in the same
 * pass, and every request reads the token and UserId from X.prefer() when it is sent.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyrovan.foresighttower.base.BaseMsg3;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBean3;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over BijiBean records. The layout id and the initial list go to BaseQuickAdapter, which
 * supplies the mContext used for toasts, image loading and starting activities.
 */
public class MyFriendsAdapter extends BaseQuickAdapter<BijiBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Holds the latest reply sheet. showReplyDialog replaces it on every open, and the send
     * handler dismisses whatever sheet is stored here when it runs.
     */
    private BottomSheetDialog dialog;
    /**
     * Context passed to the constructor. It is used only to build and inflate the reply bottom
     * sheet; everything else uses the base class's mContext.
     */
    Context context;

    public MyFriendsAdapter(int layoutResId, @Nullable List<BijiBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * The product fields below start as the placeholder text and are overwritten only when a bound
     * record carries product details.
     */
    String productId = "暂无信息";
    /**
     * Set on each bind to the record id, or to the forwarded comment's id when the record has one,
     * and passed to the follow and unfollow calls.
     */
    String fowardCommentId;
    boolean isDZ = false;
    List<String> listWords = new ArrayList<>();
    String productDesc = "暂无信息";
    String mname = "暂无信息";
    String nameFrom = "暂无信息";

    /**
     * Runs for each row bind. Most visibility checks set a state on both branches because row
     * views are recycled, so a row that showed a forwarded comment can be reused for one that has
     * none.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final BijiBean.DataBean.RecordsBean item) {
        ImageView vHead = helper.getView(R.id.pic_heda);
        ImageView vHead2 = helper.getView(R.id.pic_head);
        ImageView vCover2 = helper.getView(R.id.pic_title);

        RelativeLayout relativeLayout = helper.getView(R.id.relative);
        RelativeLayout relativeLayout2 = helper.getView(R.id.rv_head);
        TextView tv_care = helper.getView(R.id.tv_care);
        // These locals start empty. With no forwarded comment or no cover, the image loaders get
        // an empty path together with their default resource, and the text setters fall back to
        // the placeholder.
        String coverPath = "";
        String headImg = "";
        String userName = "";
        Log.i("我的学友", " head0  " + item.getProductDesc());
        // When product details exist, the description block is shown and the product fields are
        // filled. The cover path goes through CommenDate.pPic only when it is non-empty.
        if (item.getProductDesc() != null) {
            helper.getView(R.id.re_dec).setVisibility(View.VISIBLE);
            productDesc = item.getProductDesc().getDescribe();
            productId = item.getProductDesc().getId();
            if (!TextUtils.isEmpty(item.getProductDesc().getCoverImg())) {
                coverPath = CommenDate.pPic(item.getProductDesc().getCoverImg());
            }
            mname = item.getProductDesc().getPname();
            nameFrom = item.getProductDesc().getMname();
        } else {
            helper.getView(R.id.re_dec).setVisibility(View.GONE);
        }
        Log.i("我的学友", " head0  " + coverPath);

        // The record's own id is the default for the follow calls; a forwarded comment's id
        // replaces it below.
        fowardCommentId = item.getId();
        String content = "";
        if (item.getFowardComment() != null) {
            userName = item.getFowardComment().getUserName();
            content = item.getFowardComment().getContent();
            headImg = item.getFowardComment().getHeadImg();
            fowardCommentId = item.getFowardComment().getId();
            // Follow-button rule: an empty status shows the button. Status "0" shows it only when
            // the comment's author differs from the stored UserId. Any other status makes it
            // INVISIBLE, which keeps its space. For example, status "0" with the viewer as the
            // author hides it.
            if (!TextUtils.isEmpty(item.getFowardComment().getIsAttention())) {
                if (item.getFowardComment().getIsAttention().equals("0")&&!item.getFowardComment().getUserId().equals(X.prefer().getString("UserId"))) {    //未关注
                    helper.getView(R.id.re_care).setVisibility(View.VISIBLE);
                    helper.getView(R.id.pic_child_care).setVisibility(View.VISIBLE);
                    tv_care.setText("关注");
                    tv_care.setVisibility(View.VISIBLE);
                } else {   //已关注或本人
                    tv_care.setVisibility(View.INVISIBLE);
                    helper.getView(R.id.re_care).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.pic_child_care).setVisibility(View.INVISIBLE);
                }
            } else {
                helper.getView(R.id.re_care).setVisibility(View.VISIBLE);
                helper.getView(R.id.pic_child_care).setVisibility(View.VISIBLE);
                tv_care.setText("关注");
                tv_care.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout linearLayout = helper.getView(R.id.line_person);
        // Exactly one of the two blocks is visible: the person block for a forward, the plain
        // block otherwise.
        if (item.getFowardComment() != null) {
            linearLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }

        // The row author's avatar is always requested. The forwarded avatar and the cover get
        // empty paths when their data is absent.
        X.image().loadCircleImage(mContext, item.getHeadImg(), vHead, R.mipmap.default_head);
        X.image().loadCircleImage(mContext, headImg, vHead2, R.mipmap.pic_wushuju2);
        X.image().loadCenterImage(mContext, coverPath, vCover2, R.mipmap.pic_wushuju2);

        helper.setText(R.id.tv_nike, TextUtils.isEmpty(item.getUserName()) ? "暂无信息" : item.getUserName());


        // Every ".0" in the time is replaced by a space, so "10:05:07.0" is shown as "10:05:07 ".
        // A time with no ".0" is shown unchanged.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "暂无信息" : item.getCreateTime().replace(".0", " "));
        }
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getContent()) ? "暂无信息" : item.getContent());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(userName) ? "暂无信息" : userName);
        helper.setText(R.id.tv_content, TextUtils.isEmpty(content) ? "暂无信息" : content);
        // Records whose goods id contains "SS" get the fixed label instead of the product's source
        // name. getGoodsId is read without a null check, so each record must carry one.
        if (item.getGoodsId().contains("SS")) {
            helper.setText(R.id.tv_content2, "师说");
        } else {
            helper.setText(R.id.tv_content2, TextUtils.isEmpty(nameFrom) ? "暂无信息" : nameFrom);
        }
        helper.setText(R.id.tv_from, TextUtils.isEmpty(mname) ? "暂无信息" : mname);
        ImageView vHead_dz = helper.getView(R.id.pic_dz);
        helper.getLayoutPosition();

        // Tapping the forwarded avatar opens that comment author's home page. With no forwarded
        // comment the tap does nothing.
        vHead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFowardComment() != null) {

                    mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", item.getFowardComment().getUserId()));
                }
            }
        });

        // Tapping the note text opens comment detail with this record's id and the product's id,
        // cover, name and description. The name and description fall back to the placeholder.
        helper.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getProductDesc() == null) {
                    XToastUtil.showToast("暂无产品，不能查看详情");
                } else {
                    Log.i("我的学友", " head0 iii " + item.getProductDesc().getCoverImg());
                    CommenDate.commentDetiao(mContext, item.getProductDesc().getId(), CommenDate.pPic(item.getProductDesc().getCoverImg()),
                            item.getId(), TextUtils.isEmpty(item.getProductDesc().getPname()) ? "暂无信息" : item.getProductDesc().getPname(), TextUtils.isEmpty(item.getProductDesc().getDescribe()) ? "暂无信息" : item.getProductDesc().getDescribe());
                }

            }
        });

        // Tapping the forwarded text does the same but passes the forwarded comment's id, so it
        // needs both product details and a forwarded comment.
        helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getProductDesc() == null) {
                    XToastUtil.showToast("暂无产品，不能查看详情");
                } else {
                    if (item.getFowardComment() == null) {
                        XToastUtil.showToast("暂数据有误，不能查看详情");
                    } else {
                        CommenDate.commentDetiao(mContext, item.getProductDesc().getId(), CommenDate.pPic(item.getProductDesc().getCoverImg()),
                                item.getFowardComment().getId(), TextUtils.isEmpty(item.getProductDesc().getPname()) ? "暂无信息" : item.getProductDesc().getPname(), TextUtils.isEmpty(item.getProductDesc().getDescribe()) ?"暂无信息" : item.getProductDesc().getDescribe());
                    }

                }

            }
        });


        // isPoint 0 means not liked and picks the normal icon; any other value picks the pressed
        // one. The like click handler reads the same flag.
        vHead_dz.setImageResource(item.getIsPoint() == 0 ? R.mipmap.ic_tyq_dz_nor : R.mipmap.ic_tyq_dz_pre);
        vHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", item.getUserId()));
            }
        });
        // The follow badge is captured here so the follow calls can toggle it directly, in
        // addition to the rebind.
        final ImageView carepic = helper.getView(R.id.pic_child_care);
        tv_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and unfollow are chosen by the forwarded comment's string status ("1"
                // means followed), the same status the button's visibility comes from. The row's
                // int flag is the row author's status.
                if (item.getFowardComment() != null && "1".equals(item.getFowardComment().getIsAttention())) {
                    cancelCerePeople(fowardCommentId, item, carepic);
                } else {
                    cerePeople(fowardCommentId, item, carepic);
                }
            }
        });
        // The header follow button decides by the record's int flag instead. cerePeople sets that
        // flag to 1 and cancelCerePeople sets it to 0.
        helper.getView(R.id.tv_care_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsAttention() == 1) {
                    cancelCerePeople(fowardCommentId, item, carepic);
                } else {
                    cerePeople(fowardCommentId, item, carepic);
                }
            }
        });

        // The flag is read at tap time. After a successful call and rebind, the same icon performs
        // the opposite action.
        vHead_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsPoint() == 0) {   //点赞
                    dianZan(item.getId(), item);
                } else {   //取消点赞
                    canceldianZan(item.getId(), item);
                }
            }
        });

        // The comment icon opens the reply sheet for this record.
        ImageView vHead_msg = helper.getView(R.id.pic_msg);
        vHead_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(item);
            }
        });
        ImageView vHead_zf = helper.getView(R.id.pic_share);
        vHead_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding needs product details, because the product id is sent with every
                // forward from this row.
                if (item.getProductDesc() == null) {
                    XToastUtil.showToast("暂无产品信息，无法查看");
                    return;
                }
                String musicId = null;
                Log.i("笔记", "--- " + item.getMusicId());
                // When the viewer wrote the note, it is forwarded at once through zf with no
                // comment id, source type "1" and flag "1". Otherwise CommenDate.bijiDetial2 opens
                // with the note's content and product data under the "转发" label. An empty music id
                // is replaced by null in both paths.
                if (item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))) {
                    zf(null, item.getProductDesc().getId(), item.getContent(), "1", "1", !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : musicId);
                } else {
                    CommenDate.bijiDetial2(mContext, item.getProductDesc().getDescribe(), item.getProductDesc().getPname(), item.getId(), item.getProductDesc().getId(), "转发", "1", CommenDate.pPic(item.getProductDesc().getCoverImg()
                    ), item.getContent(), !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : musicId);
                }
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header area opens comment detail by the note's id and its product id (which
                // the forward there needs), with no login check.
                mContext.startActivity(new Intent(mContext, CommentDetialActivity.class).putExtra("id", item.getId())
                        .putExtra("pid", item.getProductDesc() == null ? null : item.getProductDesc().getId()));
            }
        });
        // The description block opens the product page through CommenDate.jumb, but only when the
        // product has a non-empty id.
        helper.getView(R.id.re_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getProductDesc() == null || TextUtils.isEmpty(item.getProductDesc().getId())) {
                    XToastUtil.showToast("暂无产品，不能查看详情");
                    return;
                } else {
                    CommenDate.jumb(mContext, item.getProductDesc().getId());
                }
            }
        });

    }

    /**
     * Builds a new bottom sheet from comment_dialog_layout on each call. The send button checks
     * the input and then chooses which reply call to make.
     */
    private void showReplyDialog(final BijiBean.DataBean.RecordsBean item) {
        dialog = new BottomSheetDialog(context);
        View vi = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText et = vi.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = vi.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(vi);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so text made only of spaces counts as empty, and the
                // sensitive-word scan checks the trimmed text.
                String content = et.getText().toString().trim();
                // The word list comes from the "sensitive" preference through CommenDate.words. A
                // null list skips the scan, and empty entries in the list are passed over.
                List<String> list = CommenDate.words(X.prefer().getString("sensitive"));
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // reject input that contains any sensitive word
                        if (!TextUtils.isEmpty(list.get(i)) && content.contains(list.get(i))) {
                            XToastUtil.showToast("输入内容含有敏感词");
                            return;
                        }
                    }
                }
                // A record with an author id gets replay2, which also sends that author id;
                // otherwise replay is used. The success toast here does not depend on the reply
                // call's response, which its own observer handles.
                if (!TextUtils.isEmpty(content)) {
                    if (!TextUtils.isEmpty(item.getUserId())) {
                        replay2(item.getUserId(), item.getId(), content);
                    } else {
                        replay(item.getId(), content);
                    }

                    dialog.dismiss();
                    XToastUtil.showToast("回复成功");
                } else {
                    XToastUtil.showToast("回复内容不能为空");
                }
            }
        });
        // Only onTextChanged does work. More than two characters turn the send button white;
        // anything shorter gives it the tinted color. For example, "ab" keeps the tint and "abc"
        // turns white. This length check is separate from the send rule, which only needs
        // non-empty trimmed text.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)&&charSequence.length()>2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.show();
    }
    /**
     * Follows userId for a forwarded comment of the MyFriendsBean3 model. On code 200 it marks
     * that comment's string status "1" and rebinds. Server messages and request errors are shown
     * as toasts.
     */
    private void care(String userId, final MyFriendsBean3.DataBean.CommentDetailBean.RecordsBean.FowardCommentBean fowardComment) {
        BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().
                        getString(MyContext.Token), userId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            fowardComment.setIsAttention("1");
                            notifyDataSetChanged();
                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext)
        );

    }

    /**
     * Unfollows the forwarded comment's author on behalf of the stored UserId. Without a stored
     * UserId it opens the login screen instead. With no forwarded comment it returns without a
     * request.
     */
    private void cancelCerePeople(String fowardCommentId, final BijiBean.DataBean.RecordsBean item, final ImageView carepic) {   //取消关注

        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (item.getFowardComment() == null) {
            return;
        }
        // The request carries the token, the author to unfollow and the viewer's id. The dialog
        // from DialogUtils.getLoad is handed to BaseApi.request together with the observer, as in
        // every request in this adapter.
        BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().
                getString(MyContext.Token), item.getFowardComment().getUserId(), X.prefer().getString("UserId")), new Observer<BaseMsg3>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg3 res) {
                        // On success the record's int flag drops to 0, the badge shows again, the
                        // list rebinds, and event 301050 is posted. cerePeople and zf post the
                        // same code.
                        if (res.getCode() == 200) {
                            item.setIsAttention(0);
                            carepic.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                            MyEventEntity eventEntity = new MyEventEntity(301050);
                            EventBus.getDefault().post(eventEntity);
                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext)
        );
    }


    //评论回复  对主帖回复
    public void replay(String id, String content) {
        // Replying needs a stored UserId; without one the login screen opens and nothing is sent.
        // Empty content is refused with its own toast.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("内容不能为空");
            return;
        }
        // Replies to the record by its id alone. Code 200 posts event 301048, the code replay2
        // also posts; any other code shows the server message.
        BaseApi.request(BaseApi.createApi(Api.class).reply(X.prefer().getString(MyContext.Token), id, content), new Observer<BaseMsg>() {
                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            MyEventEntity eventEntity = new MyEventEntity(301048);
                            EventBus.getDefault().post(eventEntity);
                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }
                    }
                }, DialogUtils.getLoad(mContext)
        );
    }


    //在二级回复下面回复  对二级评论
    public void replay2(String userId, String id, String content) {
        // Empty content is refused. Otherwise the author id, record id, content and stored UserId
        // go to reply2, and code 200 posts event 301048, as replay does.
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("内容不能为空");
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token), userId, id, content, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            MyEventEntity eventEntity = new MyEventEntity(301048);
                            EventBus.getDefault().post(eventEntity);
                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }
                    }
                }, DialogUtils.getLoad(mContext)
        );
    }


    /**
     * Likes the record through the getCommentReply2 endpoint. On code 200, isPoint becomes 1 and
     * notifyDataSetChanged redraws the row, which switches the icon to the pressed state and sends
     * the next tap to canceldianZan.
     */
    private void dianZan(String id, final BijiBean.DataBean.RecordsBean item) {
        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().
                getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            item.setIsPoint(1);
                            notifyDataSetChanged();

                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }
                    }
                }, DialogUtils.getLoad(mContext)
        );
    }

    /**
     * The reverse of dianZan, through cnaclePoint. Code 200 sets isPoint back to 0, so the next
     * tap likes again; other codes show the server message.
     */
    public void canceldianZan(String id, final BijiBean.DataBean.RecordsBean item) {

        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer()
                .getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onError(Throwable e) {

                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            item.setIsPoint(0);
                            notifyDataSetChanged();
                        } else {
                            XToastUtil.showToast(res.getMsg());

                        }
                    }
                }, DialogUtils.getLoad(mContext)
        );

    }

    // 关注接口
    private void cerePeople(String fowardCommentId, final BijiBean.DataBean.RecordsBean item, final ImageView carepic) {
        // Like cancelCerePeople, it needs a stored UserId and a forwarded comment, and it targets
        // the forwarded comment's author.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (item.getFowardComment() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().
                        getString(MyContext.Token), item.getFowardComment().getUserId(), X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        // Both statuses are set. The int flag is read by the header button; the
                        // string status is read by tv_care and by convert's visibility rule. After
                        // the rebind, status "1" falls into the hidden branch, so the follow
                        // button disappears.
                        if (res.getCode() == 200) {
                            item.setIsAttention(1);
                            item.getFowardComment().setIsAttention("1");
                            carepic.setVisibility(View.GONE);
                            notifyDataSetChanged();
                            MyEventEntity eventEntity = new MyEventEntity(301050);
                            EventBus.getDefault().post(eventEntity);
                        } else {
                            XToastUtil.showToast(res.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }, DialogUtils.getLoad(mContext)
        );
    }


    /**
     * Forwards a note. The arguments go to add2 with the token and the stored UserId, after a
     * login check that opens the login screen when no UserId is stored. The card's own-note path
     * calls it with a null comment id and "1" for both sourceType and flag. Code 200 posts event
     * 301050; other codes show the server message.
     */
    public void zf(String commentId, String productId, String content, String sourceType, String flag, String ids) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token), sourceType, commentId, productId, content, flag, ids, X.prefer().getString("UserId")), new Observer<BaseMsg>() {


                    @Override
                    public void onError(Throwable e) {

                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(BaseMsg res) {
                        if (res.getCode() == 200) {
                            MyEventEntity eventEntity = new MyEventEntity(301050);
                            EventBus.getDefault().post(eventEntity);
                        } else {
                            XToastUtil.showToast(res.getMsg());

                        }
                    }
                }, DialogUtils.getLoad(mContext)
        );
    }
}
