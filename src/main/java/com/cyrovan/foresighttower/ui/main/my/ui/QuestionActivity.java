/*
 * Shows the detail of one common question. initData reads the "id" extra, and getDate requests
 * that question through BaseApi with the token and "UserId" stored in X.prefer(); the response
 * callback then fills the name and content views. initView must run before initData, because the
 * callback writes into tvName and tvContent, which are only looked up there. No presenter is used:
 * createPresenter returns null and the request goes straight through BaseApi.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.text.TextUtils;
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
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionDetial;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 常见问题详情
 */
@YContentView(R.layout.my_question)
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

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
        tvBasetitle.setText("问题详情");
        picRight = (ImageView) findViewById(R.id.pic_right);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the caller sets no "id" extra, and that null is passed
        // on to the request unchanged.
        getDate(getIntent().getStringExtra("id"));
    }

    /**
     * BaseApi.request takes the API observable, an observer and the loading dialog from
     * DialogUtils.getLoad. Only onNext and onError in the observer do any work.
     */
    private void getDate(String id) {
        BaseApi.request(BaseApi.createApi(Api.class).getNormalQuestionById(X.prefer().getString(MyContext.Token),
                id,
                X.prefer().getString("UserId")), new Observer<QuestionDetial>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QuestionDetial listObj) {
                // A code of 200 counts as success. Any other code shows the server's message as a
                // toast and leaves both text views as the layout set them.
                if (listObj.getCode() == 200) {
                    // If the code is 200 but data is null, nothing is written. Otherwise each
                    // field falls back to the placeholder text when it is null or empty.
                    if (listObj.getData() != null) {
                        tvName.setText(TextUtils.isEmpty(listObj.getData().getQuestionName()) ? "暂无信息" : listObj
                                .getData().getQuestionName());
                        tvContent.setText(TextUtils.isEmpty(listObj.getData().getQuestionDetail()) ? "暂无信息" :
                                listObj.getData().getQuestionDetail());
                    }
                } else {
                    XToastUtil.showToast(listObj.getMsg());

                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is reported only as a toast of the exception message, and the
                // views keep their layout text.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getLoad(mContext));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // Only the back icon registers this listener, so this case is the only one that can match.
        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
        }
    }
}
