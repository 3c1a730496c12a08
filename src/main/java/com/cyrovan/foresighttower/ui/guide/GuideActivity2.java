/*
 * Full-screen splash screen that waits 500 ms after initData and then opens the guide screen or
 * MainActivity. The choice depends on the isFristGuide preference, which is read when the activity
 * is constructed. Only the MainActivity branch finishes this activity; the guide branch leaves it
 * on the back stack.
 */
package com.cyrovan.foresighttower.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

/**
 * 启动页面，延时跳转引导页或主页
 */
@YContentView(R.layout.activity_guide2)
public class GuideActivity2 extends BaseActivity<GuidePresenter> implements GuideView, View.OnClickListener {


    /**
     * Read once at construction and defaults to true when the key is absent; the assignment in
     * gotoActivity changes only this field, never the stored preference.
     */
    boolean frist2 = X.prefer().getBoolean("isFristGuide", true);
    protected LinearLayout llLogo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flag to hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }


    @Override
    protected void initView() {

        llLogo = (LinearLayout) findViewById(R.id.ll_logo);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        gotoActivity();
    }

    private void gotoActivity() {
        // new Handler() binds to the Looper of the thread calling initData, and the Runnable runs
        // there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frist2) {
                    startActivity(new Intent(GuideActivity2.this, guideActivity4.class));
                    frist2 = false;
                } else {

                    startActivity(new Intent(GuideActivity2.this, MainActivity.class));
                    finish();
                }
            }
        }, 500);
    }

    /**
     * Required by GuideView; this screen ignores settings results.
     */
    @Override
    public void sysem(SysSetBean s) {

    }
}
