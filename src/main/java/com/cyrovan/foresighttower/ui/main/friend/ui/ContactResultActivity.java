/*
 * Result screen shown after a contact attempt. The "type" extra picks the icon: "0" shows one
 * image and any other value shows the other. The button goes back to MainActivity and closes this
 * screen, while the back arrow just closes it.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.present.PayResultPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PayResultView;

@YContentView(R.layout.home_contectresult2)
public class ContactResultActivity extends BaseActivity<PayResultPresenter> implements PayResultView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picType;
    protected TextView tvResult;
    protected TextView tvResultDec;
    protected Button btnSub;

    @Override
    protected PayResultPresenter createPresenter() {
        return new PayResultPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        picType = findViewById(R.id.pic_type);
        tvResult = findViewById(R.id.tv_result);
        tvResultDec = findViewById(R.id.tv_result_dec);
        btnSub = findViewById(R.id.btn_sub);
        btnSub.setOnClickListener(this);
        tvBasetitle.setText("联系结果");
    }

    @Override
    protected void initData() {
        // The extra is compared with "0" as a string, so values such as "1" or "2" all show the
        // second icon.
        if (getIntent().getStringExtra("type").equals("0")) {
            picType.setImageResource(R.mipmap.ic_qrdd_sb);
        } else {
            picType.setImageResource(R.mipmap.ic_qrdd_cg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.btn_sub) {
            // MainActivity is started first and then this activity finishes, so the result screen
            // is not left behind the main screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initListener() {

    }
}
