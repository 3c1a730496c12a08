/*
 * Binds each BaseBean to a comment row and sends like requests for it. convert fills the name from
 * the item, sets a fixed avatar image, and attaches a click listener on pic_dz that calls dianZan
 * with the item's id. canceldianZan sends the matching unlike request through a different
 * endpoint. Both requests pass the token and user id read from preferences. On a code other than
 * 200 they show the server message as a toast, and on failure they show the error message. A 200
 * response changes nothing on screen.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab3;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Adapter for BaseBean rows. Only tv_name and the liked id come from the item; the time,
 * description and avatar are fixed values.
 */
public class TayaFragmentAdapter extends BaseQuickAdapter<BaseBean,BaseViewHolder> {
    Context context;

    public TayaFragmentAdapter(int layoutResId, @Nullable List<BaseBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,final BaseBean item) {
        helper.setText(R.id.tv_name,item.getPicName());
        // The time and description are fixed strings, identical on every row.
        helper.setText(R.id.tv_time,"2012-12-15");
        helper.setText(R.id.tv_dec,"中国一代才女——林徽因“能够以其精致的洞察力为任何一门艺术留下自己的印痕”。她的一生著述不多，但均属佳作。\n");
        ImageView imageView = helper.getView(R.id.pic_tx);
        imageView.setImageResource(R.mipmap.ic_bf_mrtx);
        ImageView imageView9 = helper.getView(R.id.pic_dz);
        ImageView imageView8 = helper.getView(R.id.pic_xx);
        ImageView imageView7 = helper.getView(R.id.pic_shzre);
        // pic_dz likes the row's own item.
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianZan(item.getId());
            }
        });

    }
    private void dianZan(String comID) {
        // Sends the token, the comment id and the user id, in that order. Only codes other than
        // 200 and transport errors produce feedback, both as toasts.
        BaseApi.request(BaseApi.createApi(Api.class).getCommentReply2(X.prefer().getString(MyContext.Token),comID, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseMsg baseMsg) {
                if(baseMsg.getCode() == 200){
                }else{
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
     * Public, unlike dianZan, so it is called from outside the adapter with a comment id. It takes
     * the same arguments and handles responses the same way, but goes through the cnaclePoint
     * endpoint.
     */
    public void canceldianZan(String comID) {
        BaseApi.request(BaseApi.createApi(Api.class).cnaclePoint(X.prefer().getString(MyContext.Token),
                comID, X.prefer().getString("UserId")),
                new Observer<BaseMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseMsg baseMsg) {
                        if(baseMsg.getCode() == 200){
                                    }else{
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
}
