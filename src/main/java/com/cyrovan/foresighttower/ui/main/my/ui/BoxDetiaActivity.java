/*
 * Shows one message. The text arrives in the "msg" intent extra and is displayed at once. initData
 * also sends the message's "id", together with the stored token and UserId, to the readMessage
 * endpoint. A loading dialog from DialogUtils.getLoad is passed in with the request. Only a
 * non-200 reply or an error produces feedback, as a toast. There is no presenter; the request is
 * made directly from the activity.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.context.MyContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@YContentView(R.layout.my_question)
public class BoxDetiaActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picRight;
    protected TextView tvName;
    protected TextView tvContent;


    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setText("消息详情");
        picRight = (ImageView) findViewById(R.id.pic_right);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);

        // The name line is hidden, so only the content text is shown.
        tvName.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        String s = getIntent().getStringExtra("msg");
        // The content is set before the request starts, so the message stays readable even when
        // the call fails.
        tvContent.setText(s);
        getDate(id);
    }

    private void getDate(String id) {
        BaseApi.request(BaseApi.createApi(Api.class).readMessage(X.prefer().getString(MyContext.Token),id,
                X.prefer().getString("UserId")),
                new Observer<BaseMsg>() {
                    @Override
                    public void onNext(BaseMsg bean) {
                        // A 200 reply needs no change on screen; only other codes are reported.
                        if (bean.getCode() == 200) {

                        } else {
                            XToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show a toast, and the message text already shown stays in
                        // place.
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                },DialogUtils.getLoad(mContext));
    }

    @Override
    protected void initListener() {

    }

    /**
     * Returning null gives this screen no presenter.
     */
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    /**
     * Only the back arrow has this listener, so closing the screen is the only action.
     */
    @Override
    public void onClick(View v) {
         if (v.getId()==R.id.iv_baseleft) {
            finish();
        }
    }


}
