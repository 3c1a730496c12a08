/*
 * Binds note records to list rows and turns taps on those rows into screen launches and server
 * requests. For each row, convert fills the date, the text, the forwarded-comment block, the
 * product block, and the like and follow controls, and attaches fresh click listeners that capture
 * that row's record. The request methods pass an RxJava Observer to BaseApi.request. On a 200 code
 * they either change flags on the record and call notifyDataSetChanged, so convert redraws the
 * rows from the new flags, or post an EventBus event for other screens. Most request methods first
 * check the "UserId" lookup and open LoginActivity instead when it is empty. The fields picStr,
 * fowardCommentId and relativCare are shared by all rows and are overwritten on every bind.
 */
package com.cyrovan.foresighttower.ui.main.my.adapter;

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
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.ui.main.my.ui.ShareNoteDialogActivity;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each item is a note record, and the layout id given to the constructor is the row layout that
 * convert fills.
 */
public class NotedAdapter extends BaseQuickAdapter<BijiBean.DataBean.RecordsBean, BaseViewHolder> {
    private onClickMyTextView listener;
    /**
     * Replaced on every showReplyDialog call, so the send button always dismisses the most
     * recently opened sheet.
     */
    private BottomSheetDialog dialog;

    /**
     * A new menu is built on each tap of the more button; this field only keeps the latest one.
     */
    TopRightMenu mTopRightMenu;
    /**
     * The constructor replaces this empty list with the caller's list. The menu handler reacts
     * only to positions 0, 1 and 2 (share, edit, delete), so the caller's items must come in that
     * order.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Must be an Activity, because the more-button handler casts it to Activity before building
     * the menu. It is also the context for the reply bottom sheet.
     */
    Context context;
    /**
     * Holds the same list reference that was passed to super. The product-block click handler
     * indexes it by the position captured at bind time.
     */
    List<BijiBean.DataBean.RecordsBean> list;
    /**
     * Points at the follow container of whichever row was bound last. canceldianZan and cerePeople
     * set its visibility from their callbacks, and the next rebind then recomputes every row from
     * its flags.
     */
    RelativeLayout relativCare;

    public NotedAdapter(int layoutResId, @Nullable List<BijiBean.DataBean.RecordsBean> data, List<MenuItem> menuItems, Context context) {
        super(layoutResId, data);
        this.context = context;
        list = data;
        this.menuItems = menuItems;
    }

    String picStr = "暂无信息";
    String fowardCommentId;


    /**
     * Runs each time a row is bound. Views are recycled, so every visibility is set explicitly in
     * both branches, and listeners are attached again so they capture this row's item and
     * personId.
     */
    @Override
    protected void convert(BaseViewHolder helper, BijiBean.DataBean.RecordsBean item) {

        if (!TextUtils.isEmpty(item.getCreateTime())) {

            // Keeps only the text before the first space. A value such as "day time" shows as
            // "day", and a value without a space is shown whole.
            helper.setText(R.id.tv_titme, item.getCreateTime().split(" ")[0]);

        } else {
            helper.setText(R.id.tv_titme, "暂无信息");

        }


        helper.setText(R.id.tv_content, item.getContent());
        relativCare = helper.getView(R.id.relat_care);
        // Hides the follow container when the int flag is 0. For rows that have a forwarded
        // comment, the block near the end of convert sets it again from the comment's string flag,
        // and that later setting wins.
        relativCare.setVisibility(item.getIsAttention() == 0 ? View.GONE : View.VISIBLE);
        // The person id starts as the row author's user id. When a forwarded comment exists, it is
        // replaced by that comment's author id just below. This field is shared by every row, so it
        // changes on each bind.
        fowardCommentId = item.getUserId();

        // The position is read once at bind time and captured by the product-block listener, which
        // reads list.get(position) rather than the item.
        int position = helper.getLayoutPosition();

        //FowardComment
        if (item.getFowardComment() != null) {
            // The forwarded comment's author replaces the row author, so both the avatar tap and
            // the follow toggle act on the person whose avatar and name appear in this row.
            fowardCommentId = item.getFowardComment().getUserId();
            if (!TextUtils.isEmpty(item.getFowardComment().getContent())) {


            }
            // Sets the forwarded text even when it is empty. Tapping this view calls jump with
            // type 1, which opens the forwarded comment rather than the note.
            helper.setText(R.id.tv_dec, item.getFowardComment().getContent());

            // Loads the forwarded author's avatar as a circle, using pic_wushuju2 while loading or
            // on failure.
            X.image().loadCircleImage(mContext, item.getFowardComment().getHeadImg(), (ImageView) helper.getView(R.id.pic_head), R.mipmap.pic_wushuju2);
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFowardComment().getUserName()) ? "暂无信息" : item.getFowardComment().getUserName());

        }

        // id of the person shown in this row, kept per row for the click listeners
        final String personId = fowardCommentId;

        //ProductDesc
        if (item.getProductDesc() != null) {

            //产品信息   //
            helper.getView(R.id.re_dec).setVisibility(View.VISIBLE);

            // picStr is one field for all rows and only changes here. A row without a cover keeps
            // whatever value was last assigned, starting from "暂无信息". jump() and share work out
            // the cover from their own row instead.
            if (!TextUtils.isEmpty(item.getProductDesc().getCoverImg())) {

                // The processed cover path is kept in the shared picStr and loaded center-cropped
                // into pic_title.
                picStr = CommenDate.pPic(item.getProductDesc().getCoverImg());
                X.image().loadCenterImage(mContext, picStr, (ImageView) helper.getView(R.id.pic_title), R.mipmap.pic_wushuju2);
            }


            // Shows the product's mname, or its describe text when mname is empty or null.
            helper.setText(R.id.tv_child_dec, TextUtils.isEmpty(item.getProductDesc().getMname()) ? item.getProductDesc().getDescribe() : item.getProductDesc().getMname());
            helper.setText(R.id.tv_from, TextUtils.isEmpty(item.getProductDesc().getPname()) ? "暂无信息" : item.getProductDesc().getPname());

        } else {

            // With no product, the block is hidden, so its click listener, which reads
            // getProductDesc() without a null check, cannot be reached by a tap.
            helper.getView(R.id.re_dec).setVisibility(View.GONE);
        }

        if (item.getFowardComment() != null) {

            // The person block appears only when the row carries a forwarded comment.
            helper.getView(R.id.line_person).setVisibility(View.VISIBLE);
        } else {

            helper.getView(R.id.line_person).setVisibility(View.GONE);

        }


        //产品详情 title
        helper.getView(R.id.re_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the record at the bind-time position from the shared list, not the
                // captured item, and hands its product id to CommenDate.jumb.
                CommenDate.jumb(mContext, list.get(position).getProductDesc().getId());


            }
        });


        //个人头像
        helper.getView(R.id.pic_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // personId is the forwarded author when one exists, otherwise the row's own
                // author.
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class).putExtra("id", personId));

            }
        });


        ImageView more = helper.getView(R.id.pic_more);
        // The more button is forced visible on every row, because recycled views may carry an
        // earlier state.
        more.setVisibility(View.VISIBLE);
        ImageView picDz = helper.getView(R.id.pic_dz);
        ImageView picMsg = helper.getView(R.id.pic_msg);
        ImageView picShare = helper.getView(R.id.pic_share);


        //分享  // 个人评论||推荐
        picShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both share branches need a product id, so a row without one only gets a toast.
                if (item.getProductDesc() == null) {

                    XToastUtil.showToast("暂无产品信息，无法操作");
                    return;
                }

                //分享产品

                //如果是自己的评论，进行推荐  ，否则进行转发
                if (item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))) {


                    // The current user's own note is re-posted through zf with no comment id, sort
                    // and type both "1", and the music id, or null when that id is empty.
                    zf(null, item.getProductDesc().getId(), item.getContent(), "1", "1", !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : null);

                } else {

                    // Someone else's note goes to CommenDate.bijiDetial2 with the "转发" label, the
                    // processed cover, the content and the same music-id rule.
                    CommenDate.bijiDetial2(mContext, item.getProductDesc().getDescribe(), item.getProductDesc().getPname(), item.getId(), item.getProductDesc().getId(), "转发", "1", CommenDate.pPic(item.getProductDesc().getCoverImg()), item.getContent(), !TextUtils.isEmpty(item.getMusicId()) ? item.getMusicId() : null);


                }


            }
        });
        //回复
        picMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author id, or the record id when the author id is empty. Type 1 picks
                // the second branch in showReplyDialog.
                if (!TextUtils.isEmpty(item.getUserId())) {

                    showReplyDialog(item.getUserId(), item, 1);

                } else {

                    showReplyDialog(item.getId(), item, 1);
                }

            }
        });


        //评论文字内容
        helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the note itself in the detail screen.
                jump(item, 0);
            }
        });

        //转发的评论文字内容
        helper.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jump(item, 1);
            }
        });


        // more

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast throws ClassCastException if the adapter was given a non-Activity
                // context.
                mTopRightMenu = new TopRightMenu((Activity) context);
                // The popup is 520 by 200 with icons off and a dimmed background, and it drops
                // down from the more button offset 120 to the left.
                mTopRightMenu
                        .setHeight(520)
                        .setWidth(200)
                        .showIcon(false)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //设置动画
                        .addMenuList(menuItems)

                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {

                                // Positions beyond 2 fall through every branch, so any extra menu
                                // item does nothing.
                                if (position == 0) {

                                    // Sends the whole record as the "bean" extra, so RecordsBean
                                    // has to be Serializable or Parcelable for this putExtra
                                    // overload to compile.
                                    mContext.startActivity(new Intent(mContext, ShareNoteDialogActivity.class).putExtra("bean", item));
                                } else if (position == 1) {

                                    //跳转到编辑 //   //
                                    if (item.getProductDesc() == null) {

                                        XToastUtil.showToast("暂无产品信息，无法操作");
                                        return;
                                    }

                                    // Editing needs a product, like sharing, and passes the
                                    // product names, ids, processed cover and current text with
                                    // the "编辑" label.
                                    CommenDate.bijiDetial(mContext, item.getProductDesc().getMname(), item.getProductDesc().getPname(), item.getId(), item.getProductDesc().getId(), "编辑", "1", CommenDate.pPic(item.getProductDesc().getCoverImg()), item.getContent());

                                } else if (position == 2) {

                                    // The layout position is read when the item is tapped, not
                                    // when the row was bound.
                                    deletNote(item.getId(), item, helper.getLayoutPosition());

                                }


                            }

                        })
                        .showAsDropDown(more, -120, 0);
            }
        });

        //点赞
        picDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPoint 0 means not yet liked, so the tap sends a like; any other value sends a
                // cancel.
                if (item.getIsPoint() == 0) {

                    dianZan(item.getId(), item);

                } else {

                    canceldianZan(item.getId(), item);

                }

            }
        });

        //关注取消

        helper.getView(R.id.tv_care).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses follow or unfollow from the int flag, while the visibility for forwarded
                // rows comes from the string flag. cerePeople and careNo update both flags, which
                // keeps the two in step.
                if (item.getIsAttention() == 0) {
                    cerePeople(personId, item);


                } else {
                    careNo(personId, item);
                }


            }
        });

        TextView tvCare = helper.getView(R.id.tv_care);
        // For forwarded rows, a string flag of "0" shows the container, any other non-empty value
        // hides it, and a null or empty flag shows it and resets the label to "关注".
        if (item.getFowardComment() != null) {

            if (!TextUtils.isEmpty(item.getFowardComment().getIsAttention())) {
                if (item.getFowardComment().getIsAttention().equals("0")) {

                    relativCare.setVisibility(View.VISIBLE);
                } else {
                    relativCare.setVisibility(View.GONE);


                }


            } else {
                relativCare.setVisibility(View.VISIBLE);

                tvCare.setText("关注");
            }

        }

        if (item != null) {

            // Picks the outline or filled like icon from isPoint, so the icon follows the flag
            // after each notifyDataSetChanged.
            picDz.setBackgroundResource(item.getIsPoint() == 0 ? R.mipmap.ic_tyq_dz_nor : R.mipmap.ic_tyq_dz_pre);
        }

    }

    /**
     * Opens CommentDetialActivity for either the note (type 0) or its forwarded comment (type 1).
     * Product extras are needed in both cases, so nothing opens without a product.
     */
    private void jump(BijiBean.DataBean.RecordsBean item, int type) {
        if (item.getProductDesc() == null) {

            TextUtils.isEmpty("暂无商品信息，无法查看详情");

            return;
        }
        String currentId;//当前评论id

        // Type 0 uses the record id. Any other type needs a forwarded comment, and shows a toast
        // and stops when there is none.
        if (type == 0) {
            currentId = item.getId();
        } else {

            if (item.getFowardComment() == null) {

                XToastUtil.showToast("数据有误，无法查看");
                return;

            }
            currentId = item.getFowardComment().getId();
        }


        // The title and description fall back to the placeholder text when empty. The cover goes
        // through CommenDate.pPic just as it does in convert.
        mContext.startActivity(new Intent(mContext, CommentDetialActivity.class).putExtra("pid", item.getProductDesc().getId()).putExtra("pic", CommenDate.pPic(item.getProductDesc().getCoverImg())).putExtra("id", currentId).putExtra("title", TextUtils.isEmpty(item.getProductDesc().getPname()) ? "暂无信息" : item.getProductDesc().getPname()).putExtra("dec", TextUtils.isEmpty(item.getProductDesc().getDescribe()) ? "暂无信息" : item.getProductDesc().getDescribe()));


    }


    /**
     * Re-posts or recommends a product comment through add2. On a 200 code it posts event 301048
     * and otherwise shows the server message; a transport error shows the exception message.
     */
    public void zf(String cid, String pid, String content, String sort, String type, String mid) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {

            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;
        }


        // The arguments follow add2's parameter order: token, sort, cid, pid, content, type, mid,
        // then the current user id.
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token),  //TOKEN
                sort, cid, pid, content, type, mid, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    // Code 301048 is also posted by replay, replay2, saveComment1 and
                    // updateComment after a 200 response.
                    MyEventEntity myEventEntity = new MyEventEntity(301048);
                    EventBus.getDefault().post(myEventEntity);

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
     * Replies by comment id only. It checks login and rejects empty content before any request is
     * made.
     */
    public void replay(String id, String content) {

        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }
        // A null or empty content stops here with a toast, so the reply API never gets empty text.
        if (TextUtils.isEmpty(content)) {

            XToastUtil.showToast("内容不能为空");

            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).reply(X.prefer().getString(MyContext.Token),  //TOKEN
                id, content), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    MyEventEntity myEventEntity = new MyEventEntity(301048);
                    EventBus.getDefault().post(myEventEntity);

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
     * Like replay, but also sends the replied-to user id and the current user id. The reply sheet
     * sends through this method.
     */
    public void replay2(String reUserId, String id, String content) {
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }
        if (TextUtils.isEmpty(content)) {

            XToastUtil.showToast("内容不能为空");

            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).reply2(X.prefer().getString(MyContext.Token),  //TOKEN
                reUserId, id, content, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    MyEventEntity myEventEntity = new MyEventEntity(301048);
                    EventBus.getDefault().post(myEventEntity);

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
     * Sends no login check. It reads getProductDesc() directly, so the record must carry a
     * product, otherwise a NullPointerException is thrown before the request.
     */
    public void saveComment1(BijiBean.DataBean.RecordsBean item, String content) {
        String musicId = TextUtils.isEmpty(item.getMusicId()) ? null : item.getMusicId();

        BaseApi.request(BaseApi.createApi(Api.class).saveComment1(X.prefer().getString(MyContext.Token),  //TOKEN
                "1", item.getProductDesc().getId(), content, "1", musicId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    MyEventEntity myEventEntity = new MyEventEntity(301048);
                    EventBus.getDefault().post(myEventEntity);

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

    //取消关注---  userId 取消关注的用户id

    private void careNo(String userId, BijiBean.DataBean.RecordsBean item) {

        // Without a user id, the login screen opens and no unfollow request is sent.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }
        // The response type here is BaseMsg3, unlike the other requests; only its code and msg are
        // read.
        BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().getString(MyContext.Token),  //TOKEN
                userId, X.prefer().getString("UserId")), new Observer<BaseMsg3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg3 baseMsg) {

                if (baseMsg.getCode() == 200) {
                    // Resets the int flag, and the forwarded comment's string "0" when one exists,
                    // the forms the bind step and click handler read.
                    item.setIsAttention(0);
                    if (item.getFowardComment() != null) {
                        item.getFowardComment().setIsAttention("0");
                    }
                    // The rebind hides or shows the follow container for every row from the flags
                    // just reset.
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

    //删除自己的笔记
    private void deletNote(String id, BijiBean.DataBean.RecordsBean item, int pos) {

        // Deleting needs a logged-in user, like the other write actions.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }

        BaseApi.request(BaseApi.createApi(Api.class).delComment(X.prefer().getString(MyContext.Token),  //TOKEN
                id, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {
                    // Removes the record object, so rows that moved between the tap and the
                    // response do not change which entry is dropped.
                    mData.remove(item);
                    notifyDataSetChanged();
                    // Posts code 301066, which differs from the code other successful requests
                    // post.
                    MyEventEntity myEventEntity = new MyEventEntity(301066);
                    EventBus.getDefault().post(myEventEntity);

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


    //更新评论内容
    private void updateComment(String commentId, BijiBean.DataBean.RecordsBean item, String contStr) {
        // Sends the new text with type "1". The local record is changed only after a 200 response.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }
        BaseApi.request(BaseApi.createApi(Api.class).updateComment(X.prefer().getString(MyContext.Token),  //TOKEN
                commentId, "1", contStr, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    // Writes the new text into the record before the rebind, so the row shows it
                    // without a reload.
                    item.setContent(contStr);
                    notifyDataSetChanged();
                    MyEventEntity myEventEntity = new MyEventEntity(301048);
                    EventBus.getDefault().post(myEventEntity);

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

    //点赞笔记
    private void dianZan(String commentId, BijiBean.DataBean.RecordsBean item) {

        // Sends no login check, and BaseApi.request gets no third argument here, unlike the
        // login-gated calls.
        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token),  //TOKEN
                commentId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    // Sets the liked flag; the rebind then switches the icon to the filled image.
                    item.setIsPoint(1);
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

    public void canceldianZan(String commentId, BijiBean.DataBean.RecordsBean item) {
        // Sends no login check and no third argument to BaseApi.request, mirroring dianZan.
        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token),  //TOKEN
                commentId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    item.setIsPoint(0);
                    // Acts on the follow container of the last-bound row. notifyDataSetChanged
                    // then recomputes every row.
                    relativCare.setVisibility(View.VISIBLE);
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


    /**
     * Follows userId, which convert passes as personId: the forwarded author if there is one,
     * otherwise the note author.
     */
    private void cerePeople(String userId, BijiBean.DataBean.RecordsBean item) {

        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {


            mContext.startActivity(new Intent(mContext, LoginActivity.class));

            return;

        }
        BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token),  //TOKEN
                userId, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {

                if (baseMsg.getCode() == 200) {

                    // Both the int flag and the forwarded comment's string "1" are set, so plain
                    // and forwarded rows both hide the follow container on rebind.
                    item.setIsAttention(1);
                    if (item.getFowardComment() != null) {
                        item.getFowardComment().setIsAttention("1");
                    }
                    notifyDataSetChanged();
                    relativCare.setVisibility(View.GONE);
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

    public onClickMyTextView getListener() {
        return listener;
    }

    public void setListener(onClickMyTextView listener) {
        this.listener = listener;
    }

    /**
     * Callback contract for a view tap, carrying the tapped view and its position.
     */
    public interface onClickMyTextView {
        void callBack(View v, int postion);
    }

    /**
     * 展示回复对话框
     */
    private void showReplyDialog(String id, BijiBean.DataBean.RecordsBean item, int type) {

        /**
         * 新建Dialog和布局
         */
        dialog = new BottomSheetDialog(context);
        // Inflated with a null root because the bottom sheet supplies the parent in
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = view.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = view.findViewById(R.id.dialog_comment_bt);

        dialog.setContentView(view);

        // Trims the text first, so input of only spaces counts as empty and keeps the sheet open
        // with a toast.
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {


                    if (type == 0) {

                        // Sends with the record's own user id and record id, whatever id was
                        // passed to showReplyDialog.
                        replay2(item.getUserId(), item.getId(), commentContent);

                    } else {


                        replay2(item.getUserId(), item.getId(), commentContent);


                    }


                    /** * 内容不为空 处理发布请求*/
                    dialog.dismiss();
                    // The success toast and the dismiss happen at once, before replay2's request
                    // returns.
                    XToastUtil.showToast("回复成功");

                } else {
                    XToastUtil.showToast("回复内容不能为空");
                }

            }
        });
        // Only recolors the send button: more than 2 characters turns it white, and 2 or fewer
        // gives the other color. For example, "ab" keeps the other color and "abc" turns white.
        // Sending is still allowed for any non-empty trimmed text.
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The sheet is shown only after its content view and both listeners are in place.
        dialog.show();
    }


}
