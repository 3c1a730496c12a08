/*
 * Shows HTML in a WebView under a title, both taken from intent extras. When the "content" extra
 * is empty it asks the presenter for system settings instead and renders the user image field from
 * the reply both as an image and as page content.
 */
package com.cyrovan.foresighttower.ui.loadWeb;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.Toolbar;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

@YContentView(R.layout.activity_load_web)
public class LoadWebActivity extends BaseActivity<LoadWebPresenter> implements LoadWebView, View.OnClickListener {
    WebUtils webViewUtils;
    protected WebView mWebview;
    protected ImageView picCare;
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;

    @Override
    protected LoadWebPresenter createPresenter() {
        return new LoadWebPresenter();
    }

    @Override
    protected void initView() {
        mWebview = (WebView) findViewById(R.id.webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        picCare = (ImageView) findViewById(R.id.pic_care);
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
    }
    @Override
    protected void initListener() {
        webViewUtils=new WebUtils();
        // Both extras are optional; a missing title leaves the title view empty.
        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        tvBasetitle.setText(title);
        // Empty content skips rendering here, and initData then fetches the settings as a
        // fallback.
        if (!TextUtils.isEmpty(content)) {
            webViewUtils.seWebSettingst(mWebview,content);
        }


    }
    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, so it is paired with resumeTimers in
        // onResume.
        mWebview.onPause();
        mWebview.pauseTimers();
    }
    @Override
    public void onResume() {
        super.onResume();
        mWebview.resumeTimers();
        mWebview.onResume();
    }
    @Override
    protected void initData() {
        // Uses the same emptiness test as initListener, so exactly one source fills the page.
        if (TextUtils.isEmpty(getIntent().getStringExtra("content"))) mPresenter.systemSetting();
    }
    @Override
    public void sysem(SysSetBean sysSetBean) {
        if (sysSetBean != null && sysSetBean.getData() != null ) {
            X.image().loadIntoUseFitWidth2(mContext, sysSetBean.getData().getUserImg(), picCare);
            // The same getUserImg value is loaded into picCare and also passed as the HTML body.
            webViewUtils.seWebSettingst(mWebview,sysSetBean.getData().getUserImg());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        }
    }
}
