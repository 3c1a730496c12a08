/*
 * Shows the about screen. initView sets the title. initData fetches the system settings with the
 * stored token and loads the returned about image into pic, scaled to the view's width. A request
 * error appears as a toast. A non-200 reply or missing data leaves the image empty.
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
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@YContentView(R.layout.my_about)
public class AboutOurActivity extends BaseActivity implements View.OnClickListener{
    protected ImageView ivBaseleft2;
    protected TextView tvBasetitle;
    protected ImageView pic;
    protected TextView tvContent;

    @Override
    protected void initView() {
        ivBaseleft2 = (ImageView)findViewById( R.id.iv_baseleft2 );
        ivBaseleft2.setOnClickListener(this);
        tvBasetitle = (TextView)findViewById( R.id.tv_basetitle );
        pic = (ImageView)findViewById( R.id.pic );
        tvContent = (TextView)findViewById( R.id.tv_content );
        tvBasetitle.setText("关于我们");


    }

    @Override
    protected void initData() {
        systemSetting();
    }
    /**
     * Runs on each initData call and checks only for a stored token, not for a UserId, before
     * sending.
     */
    public void systemSetting() {
        BaseApi.request(BaseApi.createApi(Api.class).systemSetting(X.prefer().getString(MyContext.Token)), new Observer<SysSetBean>() {
            @Override
            public void onNext(SysSetBean bean) {
                // Only a 200 reply that carries data changes the screen; other codes are ignored
                // without any message.
                if (bean.getCode() == 200) {
                    if (bean.getData()!=null) {
                        X.image().loadIntoUseFitWidth( mContext,bean.getData().getAboutImg(),pic );
                    }

                }
            }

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
        });
    }
    @Override
    protected void initListener() {

    }

    /**
     * Returning null gives this screen no presenter, so the settings request is made directly from
     * the activity.
     */
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    /**
     * Only the back arrow is registered with this listener, so it is the only id handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_baseleft2) {
            finish();
        }
    }
}
