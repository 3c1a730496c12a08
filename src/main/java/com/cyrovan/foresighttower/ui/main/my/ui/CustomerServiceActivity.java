/*
 * Customer service hub with no presenter of its own. It sets the title and routes taps on three
 * rows to the question list, advice and report screens, while the back icon finishes it.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;

/**
 * 客服中心
 */
@YContentView(R.layout.my_customer)
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected RelativeLayout relatQuestion;
    protected RelativeLayout relatAdvice;
    protected RelativeLayout relatComplant;

    /**
     * No presenter is created, so code in this class must not rely on mPresenter.
     */
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        relatQuestion = (RelativeLayout) findViewById(R.id.relat_question);
        relatQuestion.setOnClickListener(this);
        relatAdvice = (RelativeLayout) findViewById(R.id.relat_advice);
        relatAdvice.setOnClickListener(this);
        relatComplant = (RelativeLayout) findViewById(R.id.relat_complant);
        relatComplant.setOnClickListener(this);

        tvBasetitle.setText("客服中心");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Each row starts a new activity on top of this one without finishing it, so pressing back
     * returns here. Taps on any other view match no branch and do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.relat_question) {
            //问题反馈
            startActivity(new Intent(CustomerServiceActivity.this, QuestionListActivity.class));
        } else if (view.getId() == R.id.relat_advice) {
            //意见建议
            startActivity(new Intent(CustomerServiceActivity.this, AdviceActivity.class));
        } else if (view.getId() == R.id.relat_complant) {
            //我要举报
            startActivity(new Intent(CustomerServiceActivity.this, ComplaintsActivity.class));
        }
    }
}
