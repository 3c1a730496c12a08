/*
 * Collects feedback text and sends it through AdvicePresenter when the confirm button is tapped.
 * The button first checks for a stored UserId. If there is none, it shows the login dialog instead
 * of sending. Otherwise it passes the trimmed text to backQuestion. When the presenter reports
 * back through success, the screen closes.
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
import com.cyrovan.foresighttower.ui.main.my.present.AdvicePresenter;
import com.cyrovan.foresighttower.ui.main.my.view.AdviceTabView;
import com.cyrovan.foresighttower.widget.CommenDate;

/**
 * 意见反馈
 */
@YContentView(R.layout.my_advice)
public class AdviceActivity extends BaseActivity<AdvicePresenter> implements AdviceTabView,View.OnClickListener{
    protected ImageView ivBaseleft;
    protected TextView tvLeft;

    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected ImageView picRight2;
    protected ImageView picRight3;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    /**
     * Despite its name, this field holds the feedback text; initView sets a feedback hint on it.
     */
    protected BaseUiEditText editPwd;
    protected Button tvOk;

    @Override
    protected void initView() {
        ivBaseleft = (ImageView)findViewById( R.id.iv_baseleft );
        ivBaseleft.setOnClickListener(this);
        tvLeft = (TextView)findViewById( R.id.tv_left );
        tvBasetitle = (TextView)findViewById( R.id.tv_basetitle );
        tvBaseright = (TextView)findViewById( R.id.tv_baseright );
        tvBaserightS = (TextView)findViewById( R.id.tv_baseright_s );
        tvBaserightM = (TextView)findViewById( R.id.tv_baseright_m );
        picRight3 = (ImageView)findViewById( R.id.pic_right3 );
        picRight2 = (ImageView)findViewById( R.id.pic_right2 );
        picRight = (ImageView)findViewById( R.id.pic_right );
        editPwd = (BaseUiEditText)findViewById( R.id.edit_pwd );
        tvOk = (Button)findViewById( R.id.tv_ok );
        // Only the back arrow and the confirm button get this listener, so onClick handles just
        // those two ids.
        tvOk.setOnClickListener(this);

        tvBasetitle.setText("意见反馈");
        editPwd.setHint("请输入您要反馈的内容");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected AdvicePresenter createPresenter() {
        return new AdvicePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_baseleft) {
            finish();
        }else if (v.getId()==R.id.tv_ok) {
            // A signed-out user never reaches the presenter, and the activity stays open with the
            // typed text still in the field.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }
            // Leading and trailing spaces are removed, so input such as "  ok " is sent as "ok".
            mPresenter.backQuestion(editPwd.getText().toString().trim());
        }
    }

    /**
     * Closing the activity is the only response to success; no message is shown here.
     */
    @Override
    public void success() {
        finish();
    }

}
