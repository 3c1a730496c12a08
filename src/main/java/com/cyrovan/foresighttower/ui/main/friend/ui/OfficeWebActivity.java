/*
 * Shows a single article fetched by the "id" extra: initData asks the presenter for the detail,
 * and success or failed pass the result to the WebView through setDate. A successful load also
 * sets the title and keeps the response in beanDate. For a logged-in user, it records the read.
 * The right-hand icon depends on beanDate, so it only proceeds once a load has returned data and a
 * UserId is stored.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.present.OfficeWebViewPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.OfficeWebViewView;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.widget.CommenDate;

@YContentView(R.layout.web)
public class OfficeWebActivity extends BaseActivity<OfficeWebViewPresenter> implements OfficeWebViewView, View.OnClickListener {


    protected ImageView ivBaseleft;
    protected TextView tvLeft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    protected ImageView picRight3;
    protected ImageView picRight2;
    protected ImageView picRight;
    protected ProgressBar progressBar;
    protected WebView webview;

    WebViewUtils webViewUtils;
    String id;
    /**
     * Only success assigns this, and only when the response has data; after a failure it stays
     * null, which the pic_right handler checks before use.
     */
    TeacherDetialBean beanDate;
    protected TextView tvTitle;
    @Override
    protected OfficeWebViewPresenter createPresenter() {
        return new OfficeWebViewPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        tvBaseright = findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBaserightS =  findViewById(R.id.tv_baseright_s);
        tvBaserightM =  findViewById(R.id.tv_baseright_m);
        picRight3 =  findViewById(R.id.pic_right3);
        picRight2 =  findViewById(R.id.pic_right2);
        picRight =  findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        progressBar =  findViewById(R.id.progress_bar);
        webview =  findViewById(R.id.webview);
        tvBasetitle.setText("公众号文章详情");
        webViewUtils = new WebViewUtils();
        progressBar.setVisibility(View.GONE);
        picRight.setImageResource(R.mipmap.ic_ssxq_bj);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        // If the extra is absent, getDetial receives null.
        id = getIntent().getStringExtra("id");
        mPresenter.getDetial(id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.iv_baseleft) {
           finish();
       } else if (v.getId() == R.id.tv_baseright) {
       }  else if (v.getId() == R.id.pic_right) {
           // An empty stored UserId counts as logged out: a login dialog opens and nothing else
           // happens.
           if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
               CommenDate.loginDialog(this);
               return;
           }
           if  (beanDate == null) {
               XToastUtil.showToast("数据有误，不能发布笔记哦！");
               return;
           }
           // The article id is passed twice, and the pics are converted by CommenDate.pPic before
           // the call.
           CommenDate.bijiDetial2(mContext, beanDate.getData().getTxt(), beanDate.getData().getTitleName(), beanDate.getData().getId(),
                   beanDate.getData().getId(), null, "1",  CommenDate.pPic(beanDate.getData().getPics()), null, null);
       }
    }

    @Override
    public void success(TeacherDetialBean beanDate) {
        // A response without data leaves the page, the title and beanDate unchanged.
        if (beanDate.getData() != null) {
            setDate(beanDate.getData().getDetail());
            this.beanDate = beanDate;
            tvTitle.setText(beanDate.getData().getTitleName());
            if (!TextUtils.isEmpty(beanDate.getData().getDetail())) {
                setDate(beanDate.getData().getDetail());
                // Read history is saved only when the detail is non-empty and a UserId is stored.
                if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    mPresenter.saveReadHis(beanDate.getData().getId());
                }
            }
        }

    }

    @Override
    public void failed() {
        // On failure, the web view shows the failure text in place of the article.
        setDate("加载失败");
    }

    /**
     * All content, whether article detail or failure text, reaches the web view through
     * WebViewUtils.seWebSettingst.
     */
    private void setDate(String date){
        //设置webView
        WebViewUtils.seWebSettingst(webview,date);
    }
}
