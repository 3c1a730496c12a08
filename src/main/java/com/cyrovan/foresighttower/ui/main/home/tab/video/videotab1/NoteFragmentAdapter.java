/*
 * Binds note records to list rows and handles the actions offered on each row. convert fills in
 * the user, time, note text and the linked goods' name, description and cover. It also wires
 * clicks: the avatar opens a profile, the text opens comment detail, and the share icon opens a
 * drop-down menu of forward, edit and delete. Forwarding, deleting and saving a comment go through
 * BaseApi with the token and UserId kept in X.prefer(). On success they either change mData and
 * redraw the list or post an EventBus event. The fields picStr, pid, menuItems, mTopRightMenu and
 * dialog are shared by all rows and overwritten on each bind or click.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab1;

import android.app.Activity;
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
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteFragmentAdapter extends BaseQuickAdapter<VoiceMuLu2Bean.DataBean.RecordsBean, BaseViewHolder> {
    Context context;
    String pTime;
    String pid;
    String picStr;
    int type = 0;//0 item 里显示 relative；其他隐藏

    /**
     * Replaced by a fresh three-entry list on every convert call; a share tap builds its menu from
     * whichever list the latest bind left here.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    private BottomSheetDialog dialog;
    TopRightMenu  mTopRightMenu;
    public NoteFragmentAdapter(int layoutResId, @Nullable List<VoiceMuLu2Bean.DataBean.RecordsBean> data, List<MenuItem> menuItems,Context context,int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VoiceMuLu2Bean.DataBean.RecordsBean item) {
        // Entry order matters: onMenuItemClick maps position 0 to forward, 1 to edit and 2 to
        // delete, so reordering these lines changes which action each entry runs.
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("  转发"));
        menuItems.add(new MenuItem("  编辑"));
        menuItems.add(new MenuItem("  删除"));
        Log.i("笔记","type  "+type+"---  "+menuItems.size());
        // Only type 0 shows the relative block; any other value passed to the constructor hides it
        // with GONE, so it takes no space in the row.
        if (type == 0){
            helper.getView(R.id.relative).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.relative).setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_content2);
        TextView tv_dec = helper.getView(R.id.tv_from);
        ImageView pic_tx = helper.getView(R.id.pic_tx);

        // pid and picStr are adapter fields, not per-row locals. They keep whatever
        // the most recently bound row with goods set; click handlers use this row's own values.
        if(item.getGoods() != null){
            pid = item.getGoods().getId();
            tv_dec.setText(item.getGoods().getDescribes());
            tv_title.setText(item.getGoods().getName());

            // The cover is stored as JSON text, either an array of ItemBean or a single ItemBean
            // object, and both shapes are reduced to one path string.
            picStr = item.getGoods().getCoverImg();
            if (!TextUtils.isEmpty(picStr)){
                // When the text contains both brackets it is parsed as an array and the first
                // element's path is used. An empty array leaves picStr as the raw JSON text, which
                // is then passed on as the image path. Inside this block the local type holds the
                // Gson Type and hides the int field of the same name.
                if (picStr.contains("[")&&picStr.contains("]")){
                    Type type = new TypeToken<List<ItemBean>>(){}.getType();
                    List<ItemBean> list = new Gson().fromJson(picStr,type);
                    if (list.size()>0){
                        picStr=list.get(0).getPath();
                    }
                }else {
                    // Without brackets the text is parsed as one object; Gson throws on text that
                    // is not valid JSON, which would stop binding of this row.
                    ItemBean bean = new Gson().fromJson(picStr,ItemBean.class);
                    picStr = bean.getPath();
                }
            }
        }

        // Captured per row so the click listeners below use this row's cover. When goods exists,
        // picStr was just reassigned from this item; otherwise null is used and the image loader
        // gets no path.
        final String rowPic = item.getGoods() != null ? picStr : null;
        ImageView more= helper.getView(R.id.share);
        pic_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the note author's profile, passing the record's userId as the extra named
                // id.
                mContext.startActivity(new Intent(mContext, PersonalHomeActivty.class)
                        .putExtra("id",item.getUserId()));
            }
        });
        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored context is cast to Activity, so the adapter must be built with an
                // Activity context or this tap throws ClassCastException.
                mTopRightMenu = new TopRightMenu((Activity) context);
                Log.i("笔记","type  "+type+"--- size:  "+menuItems.size());
                mTopRightMenu
                        .setHeight(520)
                        .setWidth(200)
                        .showIcon(false)     //不显示菜单图标
                        .dimBackground(true)        //背景变暗
                        .needAnimationStyle(true)   //显示动画
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //自定义动画
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                                @Override
                                public void onMenuItemClick(int position){
                                    //自己的笔记添加转发记录，别人的笔记进入转发笔记
                                    if (position == 0){
                                        // Forward and edit both need goods data; a row without it
                                        // stops here with a toast, before any request or
                                        // navigation.
                                        if (item.getGoods() == null){
                                            XToastUtil.showToast("暂无商品信息");
                                            return;
                                        }

                                        // Ownership is decided by comparing with the UserId in
                                        // preferences, and a null userId counts as someone else's
                                        // note. For an own note the request is sent with no note
                                        // id, with type and flag both "1", and with a music id
                                        // only when it is non-empty.
                                        if (item.getUserId() != null && item.getUserId().equals(X.prefer().getString("UserId"))){
                                            zf(null,item.getGoods().getId(),item.getContent(),"1","1",TextUtils.isEmpty(item.getMusicId())?null:item.getMusicId());
                                        }else{
                                            forwardNote(item);
                                        }
                                    }else if (position==1){
                                        if (item.getGoods() == null){
                                            XToastUtil.showToast("暂无商品信息");
                                            return;
                                        }
                                        // Opens the note editor in edit mode with this row's
                                        // goods, note id, resolved cover and current content.
                                        CommenDate.bijiDetial(mContext,item.getGoods().getDescribes(),
                                                item.getGoods().getName(),item.getId(),item.getGoods().getId(),"编辑","1",rowPic,item.getContent());
                                    }else if (position == 2){
                                        // When the server confirms, deletNote removes this record
                                        // from mData by object identity.
                                        deletNote(item.getId(),item,helper.getLayoutPosition());
                                    }
                                }
                            }).showAsDropDown(more, -120, 0);
            }
        });
        //设置购买内容
        X.image().loadCenterImage(context, rowPic, (ImageView) helper.getView(R.id.pic_title),R.mipmap.ic_bf_mrtx);

        // An empty or null name falls back to placeholder text, and the time below uses the same
        // fallback.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "暂无信息" : item.getUserName());
        if (!TextUtils.isEmpty(item.getCreateTime())){
            // replace drops every ".0" in the string, not only a trailing fractional second, so a
            // time value that contains ".0" elsewhere is changed too.
            helper.setText(R.id.tv_time, item.getCreateTime().replace(".0",""));
        }else
            helper.setText(R.id.tv_time,"暂无信息");

        helper.getView(R.id.re_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the comment area and the note text open screens keyed by goods, so each
                // checks goods first and shows a toast explaining why nothing opens.
                if(item.getGoods() == null){
                    XToastUtil.showToast("暂无商品内容，无法查看评论详情");
                    return;
                }
                CommenDate.jumb(mContext,item.getGoods().getId());
            }
        });
        helper.setText(R.id.tv_dec, TextUtils.isEmpty(item.getContent()) ? "暂无信息" : item.getContent());
        helper.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getGoods() == null){
                    XToastUtil.showToast("暂无商品信息，无法查看详情");
                    return;
                }
                //详情
                CommenDate.commentDetiao(mContext,item.getGoods().getId(),rowPic,item.getId(),item.getGoods().getName(),item.getGoods().getDescribes());
            }
        });

        // The same mipmap resource serves as the fallback image for both the avatar and the cover.
        X.image().loadCircleImage(context, item.getHeadImg(), pic_tx,R.mipmap.ic_bf_mrtx);
    }

    //转发笔记
    private void forwardNote(VoiceMuLu2Bean.DataBean.RecordsBean bean){
        if (bean.getGoods() == null){
            XToastUtil.showToast("暂无产品信息，无法查看");
            return;
        }else {
            // Opens the forward screen with the other author's head image, name and content, the
            // cover reduced by CommenDate.pPic, and a music id only when it is non-empty.
            CommenDate.bijiZF2(mContext,bean.getGoods().getDescribes(),bean.getGoods().getName(),bean.getId(),bean.getGoods().getId(),
                    bean.getHeadImg(),bean.getUserName(),bean.getContent(),"转发","1",CommenDate.pPic(bean.getGoods().getCoverImg()),TextUtils.isEmpty(bean.getMusicId())?null:bean.getMusicId());
        }
    }

    private void showReplyDialog(String id,VoiceMuLu2Bean.DataBean.RecordsBean item) {
        // A new bottom sheet replaces the dialog field each time, and the submit listener
        // dismisses whichever dialog is stored there when it is tapped.
        dialog = new BottomSheetDialog(context);
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText =  commentView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment =  commentView.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = commentText.getText().toString().trim();
                // The input is trimmed first, so text made only of whitespace counts as empty and
                // is rejected.
                if (!TextUtils.isEmpty(replyContent)) {
                    saveComment1(id,item,replyContent);
                    // The dialog closes and the success toast shows right after the request
                    // starts, before the server has answered.
                    dialog.dismiss();
                    XToastUtil.showToast("回复成功");
                } else {
                    XToastUtil.showToast("回复内容不能为空");
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The color change needs at least three characters: "ab" keeps the second color
                // and "abc" switches to white. Submission only needs non-empty trimmed text, so a
                // two-character reply can still be sent.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFC7DFE7"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        dialog.show();
    }

    public void saveComment1(String id,VoiceMuLu2Bean.DataBean.RecordsBean item,String replyContent) {
        // Without a stored UserId the user is sent to login and no request is made; deletNote and
        // zf open with the same guard.
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(
                BaseApi.createApi(Api.class).updateComment(X.prefer().getString(MyContext.Token),id,"1",replyContent,X.prefer().getString("UserId")),
                new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg bean) {
                        if (bean.getCode() == 200){
                            // The new text is written into the bound record and the whole list is
                            // redrawn, so the row shows it without reloading. An event with code
                            // 301048 is then posted for other listeners.
                            item.setContent(replyContent);
                            notifyDataSetChanged();
                            MyEventEntity myEventEntity = new MyEventEntity(301048);
                            EventBus.getDefault().post(myEventEntity);

                        }else {
                            XToastUtil.showToast(bean.getMsg());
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
     * 删除评论
     */
    private void deletNote(String id, VoiceMuLu2Bean.DataBean.RecordsBean item, int position){

        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        BaseApi.request(
                BaseApi.createApi(Api.class).delComment(X.prefer().getString(MyContext.Token),id,X.prefer().getString("UserId")),
                new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg bean) {
                        if (bean.getCode() == 200){
                            // Removal is by object, so it still finds the right record even if
                            // rows moved since the menu opened; notifyDataSetChanged redraws every
                            // row rather than animating one.
                            mData.remove(item);
                            notifyDataSetChanged();
                        }else {
                            XToastUtil.showToast(bean.getMsg());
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
     * 添加转发记录
     * @param pid
     * @param content
     */
    public void zf(String note_id, String pid, String
            content,String typa,String flag,String musicId){
        if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        // Arguments go in the order add2 takes them: token, typa, note_id, pid, content, flag,
        // musicId, then UserId. note_id is null when this is called for an own-note forward.
        BaseApi.request(BaseApi.createApi(Api.class).add2(X.prefer().getString(MyContext.Token),
                typa,note_id,pid,content, flag,musicId,X.prefer().getString("UserId")),
                new Observer<BaseMsg>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg bean) {
                        if (bean.getCode() == 200) {
                            // Success only posts an event with code 301054; the adapter's rows are
                            // not changed here.
                            MyEventEntity myEventEntity = new MyEventEntity(301054);
                            EventBus.getDefault().post(myEventEntity);
                        } else {
                            XToastUtil.showToast(bean.getMsg());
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
