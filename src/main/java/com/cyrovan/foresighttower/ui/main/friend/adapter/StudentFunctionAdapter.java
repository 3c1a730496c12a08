/*
 * Binds records to rows with a participant count, start and end times, a title, an image, and join
 * and collect buttons. The buttons' labels and backgrounds follow the record's isJoin and
 * isCollect flags, where "0" means not yet. Tapping a button calls join, canceljoin, saveCollect
 * or cancelCollect according to the current flag. Each of these needs a stored UserId, otherwise
 * it opens LoginActivity, and then sends the token, record id and user id through BaseApi. On a
 * 200 response it posts an EventBus event with code 301042, flips the record's flag and calls
 * notifyDataSetChanged so convert redraws the rows from the updated flags.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentFunctionAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Points at the same list given to super, replacing the empty ArrayList created here.
     */
    List<OfficeListBean.DataBean.RecordsBean> data = new ArrayList<>();
    Context context;
    public StudentFunctionAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;
        this.data = data;
    }
    boolean isCollect= false;
    boolean isEnter= false;
    /**
     * Reassigned in every convert call, so it holds the join button of whichever row was bound
     * last; join and canceljoin write to it after a response.
     */
    TextView enter ;
    @Override
    protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {
        // The count is concatenated as is, so 12 shows "12人参加".
        helper.setText(R.id.tv_num, item.getPeopleNum()+"人参加");
        String time = CommenDate.DateYear(item.getStartTime(),3);
        helper.setText(R.id.tv_endtime,  "结束时间："+CommenDate.DateYear(item.getEndTime(),3));
        helper.setText(R.id.tv_starttime,  "开始时间："+time);

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getName())?"暂无信息": item.getName());
        ImageView pic1 = helper.getView(R.id.pic_title);
        TextView tv_collect = helper.getView(R.id.tv_collect);
        X.image().loadCenterImage(mContext, item.getPic(), pic1, R.mipmap.pic_wushuju2);

        enter =  helper.getView(R.id.tv_join);
        // An isJoin of "0" shows the join label and one background; any other value, such as "1",
        // shows the joined label and the other background.
        enter.setText(item.getIsJoin().equals("0")?"参 加":"已参加");
        if(item.getIsJoin().equals("0")) {
            enter.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
        }else {
            enter.setBackgroundResource(R.drawable.base_yj2_c93_sx);

        }

        if(item.getIsCollect().equals("0")) {
            tv_collect.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
        }else {
            tv_collect.setBackgroundResource(R.drawable.base_yj2_cd5_sx);
        }
        // The label checks for "1", while the background above checks for "0"; a value of "1"
        // shows the collected label over base_yj2_cd5_sx.
        tv_collect.setText(item.getIsCollect().equals("1")?"已收藏":"未收藏");

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time from the item captured for this row, so a tap after
                // a successful toggle sends the opposite request.
                if(!TextUtils.isEmpty(item.getIsJoin())) {
                    if(item.getIsJoin().equals("0")) {
                        join(item.getId(),item);
                    }else {
                        canceljoin(item.getId(),item);
                    }
                }

            }
        });

        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCollect = !isCollect;
                if(!TextUtils.isEmpty(item.getIsCollect())) {
                    if(item.getIsCollect().equals("0")) {
                        saveCollect(item.getId(), item);
                    }else {
                        cancelCollect(item.getId(), item);
                    }
                }

            }
        });

    }

    //取消收藏
    public void cancelCollect(String collectId,OfficeListBean.DataBean.RecordsBean item) {
        // Both collect methods use mContext, the base adapter's context, for the login redirect
        // and DialogUtils.getLoad. join and canceljoin use the constructor's context instead.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext. startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // The record id is sent as the collect id, together with the token and user id read from
        // X.prefer().
        BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token),collectId,X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean o) {
                // Any code other than 200 leaves the item unchanged with no message, unlike
                // saveCollect, which shows o.getMsg().
                if (o.getCode() == 200) {
                    MyEventEntity eventEntity0 = new MyEventEntity(301042);
                    EventBus.getDefault().post(eventEntity0);
                    // The bean is updated before notifyDataSetChanged, so the rebind shows "未收藏"
                    // and the uncollected background.
                    item.setIsCollect("0");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures show the exception message as a toast and change
                // nothing.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));

    }

    //收藏
    public void saveCollect(String collectId,OfficeListBean.DataBean.RecordsBean item) {
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mContext. startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // Sends the fixed type "4" with the user id.
        BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token),collectId,"4",X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeTypeBean o) {
                if (o.getCode() == 200) {
                            MyEventEntity eventEntity0 = new MyEventEntity(301042);
                            EventBus.getDefault().post(eventEntity0);
                    item.setIsCollect("1");
                    notifyDataSetChanged();
                }else{
                    // A non-200 response shows the server message and leaves isCollect unchanged.
                    XToastUtil.showToast(o.getMsg());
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

    //参加
    private void join(String id,OfficeListBean.DataBean.RecordsBean item) {
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).activityUser(X.prefer().getString(MyContext.Token),id,X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg o) {
                if (o.getCode() == 200) {
                    MyEventEntity eventEntity0 = new MyEventEntity(301042);
                    EventBus.getDefault().post(eventEntity0);
                    // Setting isJoin to "1" makes the next convert show the joined label and the
                    // second background for this row.
                    item.setIsJoin("1");
                    notifyDataSetChanged();
                    enter.setText("参加");
                }else{
                    XToastUtil.showToast(o.getMsg());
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

    //取消参加
    private void canceljoin(String id,OfficeListBean.DataBean.RecordsBean item) {
        // Same login guard as join: with no stored UserId it opens LoginActivity and sends
        // nothing.
        if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).cancelJoin(X.prefer().getString(MyContext.Token),id,X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg o) {
                if (o.getCode() == 200) {
                    MyEventEntity eventEntity0 = new MyEventEntity(301042);
                    EventBus.getDefault().post(eventEntity0);
                    // Resetting isJoin to "0" lets the next tap on this row call join again.
                    item.setIsJoin("0");
                    notifyDataSetChanged();
                    enter.setText("未参加");
                }else{
                    XToastUtil.showToast(o.getMsg());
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
}
