/*
 * Report screen where the user types what to report and submits it through the presenter. The
 * presenter calls success afterwards, which closes the screen; the back icon also closes it.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.present.ComplantsPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ComplantsView;
import com.cyrovan.foresighttower.widget.CommenDate;

/**
 * 我要举报
 */
@YContentView(R.layout.my_complanty)
public class ComplaintsActivity extends BaseActivity<ComplantsPresenter> implements ComplantsView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected Button tvOk;
    protected BaseUiEditText editPwd;

    @Override
    protected ComplantsPresenter createPresenter() {
        return new ComplantsPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvOk = (Button) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvBasetitle.setText("我要举报");
        editPwd = (BaseUiEditText) findViewById(R.id.edit_pwd);
        editPwd.setHint("请输入您要举报的内容");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.tv_ok) {
            // Submitting requires a stored UserId. When the preference is null or empty, the login
            // dialog is shown and nothing is sent.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }
            // Only the login state is checked; the trimmed text goes to the presenter even when it
            // is empty.
            mPresenter.backQuestion(editPwd.getText().toString().trim());
        }
    }

    /**
     * Presenter callback after a submit; finishing returns to the previous screen.
     */
    @Override
    public void success() {
        finish();
    }
}
