/*
 * Binds a user's note records into list rows. Each row shows the date, the note text, an optional
 * forwarded comment with its author and a follow button, a product card, and a like icon. Click
 * handlers call the network methods below through BaseApi.request, and each request sends the
 * stored token, and usually the stored UserId, from X.prefer(). On a 200 code, the follow and like
 * calls change a flag on the bound record and call notifyDataSetChanged so that convert redraws
 * the row from the new flag. The forward and reply calls instead post MyEventEntity codes through
 * EventBus, and any other code shows the server message as a toast.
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
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendsBijiAdapter extends BaseQuickAdapter<PersonHomeMsg.DataBean.NoteBean.RecordsBean, BaseViewHolder> {

    /**
     * Used for image loading and for building the reply dialog and its loader; activity launches
     * and detail screens use the base class's mContext instead.
     */
    Context  context;

    /**
     * Reassigned on every showReplyDialog call; the send button dismisses whichever dialog this
     * field holds when it is clicked.
     */
    private BottomSheetDialog dialog;

    /**
     * Holds placeholder text until a bound record has a product, then holds that product's cover
     * path. The detail clicks build the image from their own record.
     */
    String headImg0 ="暂无信息";
    public FriendsBijiAdapter(int layoutResId, @Nullable List<PersonHomeMsg.DataBean.NoteBean.RecordsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context ;
    }

    /**
     * Runs for each row being bound, and every listener it sets captures this row's item. Flag
     * checks inside those listeners are therefore read at click time, so they see any updates made
     * by care, cancelCerePeople, dianZan or canceldianZan.
     */
    @Override
    protected void convert(BaseViewHolder helper, PersonHomeMsg.DataBean.NoteBean.RecordsBean item) {
        //时间
        if(!TextUtils.isEmpty(item.getCreateTime())){
            // Keeps only the text before the first space, so a value "A B" shows "A"; a value with
            // no space is shown whole.
            helper.setText(R.id.tv_titme,item.getCreateTime().split(" ")[0]);
        }else{
            helper.setText(R.id.tv_titme,"暂无信息");
        }


        helper.setText(R.id.tv_content2,TextUtils.isEmpty(item.getContent())?"暂无信息":item.getContent());
        //转发内容
        if(item.getFowardComment()!=null){
            helper.getView(R.id.line_person).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.line_person).setVisibility(View.GONE);
        }
        //关注
        TextView re_care =  helper.getView(R.id.tv_care);
        if(item.getFowardComment()!=null){
            comment = item.getFowardComment().getContent();
            commentName = item.getFowardComment().getUserName();
            commenHead = item.getFowardComment().getHeadImg();


            helper.setText(R.id.tv_name,TextUtils.isEmpty(item.getFowardComment().getUserName())?"暂无信息":item.getFowardComment().getUserName());
            //头像
            X.image().loadCircleImage(context,item.getFowardComment().getHeadImg(),
                    (ImageView) helper.getView(R.id.pic_head),R.mipmap.default_head);
            helper.setText(R.id.tv_dec,TextUtils.isEmpty(item.getFowardComment().getContent())?"暂无信息":item.getFowardComment().getContent());


            if(!TextUtils.isEmpty(item.getFowardComment().getIsAttention())){

                // Hides the button but keeps its space when the author is already followed ("1")
                // or is the logged-in user; any other non-empty value shows it with the follow
                // label.
                if(item.getFowardComment().getIsAttention().equals("1") || item.getFowardComment().getUserId().equals(X.prefer().getString("UserId"))){
                    helper.getView(R.id.re_care).setVisibility(View.INVISIBLE);
                }else{
                    helper.getView(R.id.re_care).setVisibility(View.VISIBLE);
                    re_care.setText("关注");
                }

            }else{
                // An empty or null attention flag is treated as not followed.
                re_care.setText("关注");
                helper.getView(R.id.re_care).setVisibility(View.VISIBLE);
            }


            re_care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关注或取消关注
                    if(item.getId() != X.prefer().getString("UserId")){
                        // "1" means followed, so the click unfollows; any other value, including
                        // null, follows.
                        if("1".equals(item.getFowardComment().getIsAttention())){//取消关注人
                            cancelCerePeople(item.getFowardComment().getUserId(),item);
                        }else{//关注
                            care(item.getFowardComment().getUserId(),item);
                        }
                    }else{
                        XToastUtil.showToast("不能关注自己哦！");
                    }

                }
            });
        }

        //点击附属名片
        helper.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查询详情
                if(item.getFowardComment()!=null && item.getProductDesc()!=null)
                    CommenDate.commentDetiao(mContext,item.getProductDesc().getId(),
                            CommenDate.pPic(item.getProductDesc().getCoverImg()) ,item.getFowardComment().getId(),
                            item.getProductDesc().getPname(),item.getProductDesc().getDescribe());
                else XToastUtil.showToast("暂无数据");
            }
        });

        helper.getView(R.id.re_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getProductDesc()==null){
                    XToastUtil.showToast("暂无产品信息，无法操作");
                    return;
                }
                CommenDate.jumb(mContext,item.getProductDesc().getId()); // 跳转产品详情
            }
        });
        //头像点击事件
        helper.getView(R.id.pic_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转个人中心
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class)
                        .putExtra("id",item.getFowardComment()!=null?item.getFowardComment().getUserId():""));
            }
        });

        // Stays empty when there is no product, so tv_bookname falls back to the placeholder
        // further down.
        String bookname ="";
        if(item.getProductDesc()!=null){

            helper.setText(R.id.tv_product,TextUtils.isEmpty(item.getProductDesc().getMname())?"暂无信息":item.getProductDesc().getMname());
            String productId = item.getProductDesc().getId();
             // The pPic result is loaded into the card.
             headImg0 = CommenDate.pPic(item.getProductDesc().getCoverImg());

            Log.i("个人","----"+headImg0);
            // The pic_wushuju2 resource is the fallback image.
            X.image().loadCenterImage(context, headImg0, (ImageView)helper.getView(R.id.pic_title), R.mipmap.pic_wushuju2);
            bookname = item.getProductDesc().getPname(); ;
        }

        helper.getView(R.id.pic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ... 分享
                if(item.getProductDesc()==null){
                    XToastUtil.showToast("暂无产品信息，无法操作");
                    return;
                }
                //自己的笔记直接转发
                if(item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))){
                    zf(null,item.getProductDesc().getId(),item.getContent(),"1","1",item.getMusicId());
                }else{
                    //转发弹框
                    CommenDate.bijiZF2(mContext,
                            TextUtils.isEmpty(item.getProductDesc().getDescribe())?"暂无信息":item.getProductDesc().getDescribe(),
                            TextUtils.isEmpty(item.getProductDesc().getPname())?"暂无信息":item.getProductDesc().getPname(),item.getId(),item.getProductDesc().getId(),
                            item.getHeadImg(),item.getUserName(),
                            item.getContent(),"转发","1", CommenDate.pPic(item.getProductDesc().getCoverImg()),item.getMusicId());
                }
            }
        });

        helper.getView(R.id.tv_content2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转评论详情页面
                if(item.getProductDesc()!=null){
                    // Unlike the tv_dec click, this opens the detail for the note's own id.
                    CommenDate.commentDetiao(mContext,item.getProductDesc().getId(),CommenDate.pPic(item.getProductDesc().getCoverImg()),item.getId(),item.getProductDesc().getPname(),item.getProductDesc().getDescribe());
                }else{
                    XToastUtil.showToast("暂无商品详情，无法查看");
                }
            }
        });
        helper.setText(R.id.tv_bookname,TextUtils.isEmpty(bookname)?"暂无信息":bookname);//书名


        //点赞评论
        ImageView pic_dz = (ImageView)helper.getView(R.id.pic_dz);
        // 0 shows the unliked icon; any other value counts as liked.
        int dz = item.getIsPoint();
        if(dz==0){
            pic_dz.setImageResource(R.mipmap.ic_tyq_dz_nor);
        }else{
            pic_dz.setImageResource(R.mipmap.ic_tyq_dz_pre);
        }

        pic_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if(item.getIsPoint()!=0){
                    //取消点赞
                    canceldianZan(item.getId(),item);
                }else{
                    dianZan(item.getId(),item);
                }
            }
        });
        helper.getView(R.id.pic_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复首次评论
                showReplyDialog(item, item.getId());

            }
        });


        // This call overrides the earlier tv_name text, so when the forwarded name is empty the
        // row ends up blank rather than showing the placeholder.
        if(item.getFowardComment()!=null) helper.setText(R.id.tv_name,item.getFowardComment().getUserName());

    }

    //转发
    public void zf( String commentId,String productId,String content,String forwardType,String shareType, String musicId){
        // With no stored UserId the user is sent to login and nothing is posted.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        // Arguments go to add2 in the order token, forwardType, commentId, productId, content,
        // shareType, musicId, userId.
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token),
                forwardType,commentId,productId,content,shareType,musicId,X.prefer().getString("UserId")), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200){
                    // Only code 200 counts as success; the 301056 event is posted for listeners
                    // elsewhere, and this adapter's data is not changed.
                    MyEventEntity entity = new MyEventEntity(301056);
                    EventBus.getDefault().post(entity);
                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }

    //关注人
    private void care(String userId,PersonHomeMsg.DataBean.NoteBean.RecordsBean item){
        BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token),userId,X.prefer().getString("UserId")), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200){
                    // Once set to "1", the next convert hides the follow button through the check
                    // above.
                    item.getFowardComment().setIsAttention("1");
                    notifyDataSetChanged();

                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }

    //取消关注人
    private void cancelCerePeople(String userId, PersonHomeMsg.DataBean.NoteBean.RecordsBean item){
        // Mirrors care but expects a BaseMsg3 response, and on success writes "0" so the follow
        // label shows again.
        BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().getString(MyContext.Token),userId,X.prefer().getString("UserId")), new Observer<BaseMsg3>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg3 s) {
                if(s.getCode()==200){
                    item.getFowardComment().setIsAttention("0");
                    notifyDataSetChanged();
                }else{
                    XToastUtil.showToast(s.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }

    //评论首次点赞
    private void dianZan(String replyId,PersonHomeMsg.DataBean.NoteBean.RecordsBean item){
        // Likes the note by its id; on success isPoint becomes 1, which switches the icon to the
        // pressed image on redraw.
        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token),replyId,X.prefer().getString("UserId")), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200){
                    item.setIsPoint(1);
                    notifyDataSetChanged();
                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }


    //取消评论首次点赞
    public void canceldianZan(String replyId,PersonHomeMsg.DataBean.NoteBean.RecordsBean item){
        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token),replyId,X.prefer().getString("UserId")), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200){
                    // Resetting to 0 makes the next tap on the icon call dianZan again.
                    item.setIsPoint(0);
                    notifyDataSetChanged();
                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(mContext));
    }

    //评论回复
    private void showReplyDialog(PersonHomeMsg.DataBean.NoteBean.RecordsBean item,String receiveId){

        dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        // The hint names the note's author.
        commentText.setHint("评论"+item.getUserName());
        dialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it is refused with a
                // toast and the dialog stays open.
                String content = commentText.getText().toString().trim();

                if(!TextUtils.isEmpty(content)){
                   // A note with a userId is answered through replay2, addressed to that user with
                   // the note id as the comment id; otherwise replay posts to receiveId alone.
                   if(!TextUtils.isEmpty(item.getUserId())){
                       replay2(item.getUserId(),receiveId,content);
                   }else{
                       replay(receiveId,content);
                   }
                    // Dismissal happens right after the request is started, before the server
                    // answers.
                    dialog.dismiss();
                }else{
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
                // Only the colour depends on length: 3 or more raw characters give white, so "ab"
                // stays tinted; a trimmed one-character reply can still be sent.
                if(!TextUtils.isEmpty(s) && s.length()>2){
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                }else{
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }


    //评论
    public void replay(String receiveId,String tentent){
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Sends only the token, receiver id and text, without the stored UserId.
        BaseApi.request(BaseApi.createApi(Api.class).reply(
                X.prefer().getString(MyContext.Token),receiveId,tentent), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200){
                    // The same 301043 code as replay2, so listeners react the same way to either
                    // kind of reply.
                    MyEventEntity entity = new MyEventEntity(301043);
                    EventBus.getDefault().post(entity);
                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(context));

    }

    //回复评论
    public void replay2(String toUserId,String commentId,String replyContent){
        BaseApi.request(BaseApi.createApi(Api.class).reply2(
                X.prefer().getString(MyContext.Token),toUserId,commentId,replyContent,X.prefer().getString("UserId")), new Observer<BaseMsg>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg s) {
                if(s.getCode()==200 ){
                    MyEventEntity entity = new MyEventEntity(301043);
                    EventBus.getDefault().post(entity);

                }else{
                    XToastUtil.showToast(s.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },DialogUtils.getLoad(context));
    }


    /**
     * Overwritten each time a row with a forwarded comment is bound, so they hold the last bound
     * row's values, not those of the row being clicked.
     */
    String comment;
    String commentName;
    String commenHead;
}
