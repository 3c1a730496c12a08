/*
 * Binds the views of the home_share layout and, once data is initialised, passes picBack and this
 * activity to ImageBlur.makeBlur. No intent extras are read and no image is set from code in this
 * class, so the blur call gets picBack as the layout leaves it.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.present.PlaySharePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PlayShareView;
import com.cyrovan.foresighttower.widget.ImageBlur;

@YContentView(R.layout.home_share)
public class PlayShareActivity extends BaseActivity<PlaySharePresenter> implements PlayShareView {
    protected ImageView picBack;
    protected ImageView picDec;
    protected TextView tvName;
    protected ImageView logo;
    protected ImageView picEwm;
    protected RelativeLayout reRoot;

    @Override
    protected PlaySharePresenter createPresenter() {
        return new PlaySharePresenter();
    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picDec = (ImageView) findViewById(R.id.pic_dec);
        tvName = (TextView) findViewById(R.id.tv_name);
        logo = (ImageView) findViewById(R.id.logo);
        picEwm = (ImageView) findViewById(R.id.pic_ewm);
        reRoot = (RelativeLayout) findViewById(R.id.re_root);
    }

    @Override
    protected void initData() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picDec = (ImageView) findViewById(R.id.pic_dec);
        tvName = (TextView) findViewById(R.id.tv_name);
        logo = (ImageView) findViewById(R.id.logo);
        picEwm = (ImageView) findViewById(R.id.pic_ewm);
        reRoot = (RelativeLayout) findViewById(R.id.re_root);

        picBack.getDrawable();
        // makeBlur is handed the ImageView and the activity rather than a bitmap, and it is called
        // once per screen creation from initData, after picBack has been bound.
        ImageBlur.makeBlur(picBack,this);

    }

    @Override
    protected void initListener() {
    }
}
