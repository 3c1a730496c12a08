/*
 * Shows an article detail screen. initView sets the title, makes the right-hand note icon visible
 * and reads the "id" extra passed by the launching screen. Tapping the note icon opens
 * TeacherBiJIActivity with that id, but only when the "UserId" value from X.prefer() is non-empty;
 * otherwise CommenDate.loginDialog is shown.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.present.OfficeDetialPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeDetialView;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.widget.CommenDate;

/**
 * 公众号详情
 */
@YContentView(R.layout.friends_detial2)
public class OfficialDetialActivity extends BaseActivity<OfficeDetialPresenter> implements OfficeDetialView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picRight3;
    protected ImageView picRight;
    protected WebView web;
    /**
     * Article id from the launching intent; it is null when the extra is absent and is forwarded
     * unchanged to TeacherBiJIActivity.
     */
    String id;

    @Override
    protected OfficeDetialPresenter createPresenter() {
        return new OfficeDetialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        picRight = (ImageView) findViewById(R.id.pic_right);
        web = (WebView) findViewById(R.id.web);
        tvBasetitle.setText("公总号文章详情");
        picRight.setImageResource(R.mipmap.ic_ssxq_bj);
        picRight.setOnClickListener(this);
        // Read in initView, so the id is set before any click can reach onClick.
        id = getIntent().getStringExtra("id");
        picRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_right) {//笔记
            // A missing or empty UserId counts as logged out: the login dialog appears and no
            // screen opens.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(this);
                return;
            }
            startActivity(new Intent(this, TeacherBiJIActivity.class).putExtra("id", id));
        }
    }
}
