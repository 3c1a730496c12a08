/*
 * Binds the views of a card-style dialog layout and loads a circular head image into it; no
 * listeners or data loading follow.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.present.PlayDialogPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayDialogView;

@YContentView(R.layout.friends_dialog)
public class BijiDialogActivity extends BaseActivity<PlayDialogPresenter> implements PlayDialogView {
    protected ImageView picHead;
    protected TextView tvName;
    protected TextView tvDec;
    protected ImageView picTitle;
    protected RelativeLayout reDec;
    protected View view;
    protected ImageView logo;
    protected ImageView picEwm;


    @Override
    protected PlayDialogPresenter createPresenter() {
        return new PlayDialogPresenter();
    }

    @Override
    protected void initView() {
        picHead = findViewById(R.id.pic_head);
        tvName = findViewById(R.id.tv_name);
        tvDec = findViewById(R.id.tv_dec);
        picTitle = findViewById(R.id.pic_title);
        reDec = findViewById(R.id.re_dec);
        view = findViewById(R.id.view);
        logo = findViewById(R.id.logo);
        picEwm = findViewById(R.id.pic_ewm);

        // Loads the shared MyContext.baseuri into picHead as a circle, passing the mipmap resource
        // as the default drawable; mContext comes from BaseActivity.
        X.image().loadCircleImage(mContext, MyContext.baseuri, picHead, R.mipmap.pic_zanwushuju);
    }




    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
