/*
 * Shows an item's detail page: title, view count, cover image, and HTML detail rendered in a
 * CustomActionWebView, with collect and note buttons in the title bar. initData reads id, type and
 * pic, sets the toolbar icons, and requests the detail. When a UserId is stored it also records a
 * read history. teacherDetial keeps the returned bean and the collect flag, and the saveCollect
 * and cancelCollect callbacks update that flag and its icon. With type "5" the collect toggle is
 * pic_right, otherwise pic_right3. Choosing the custom action on selected web text sends that text
 * to the presenter as a comment.
 */
package com.cyrovan.foresighttower.ui.main.home.activity.teacher;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherDetialPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherDetialView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CustomActionWebView;
import com.shuyu.action.web.ActionSelectListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.home_teacher_detial)
public class TeacherDetiaActivity extends BaseActivity<TeacherDetialPresenter> implements TeacherDetialView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected ImageView picRight2;
    protected ImageView picTitle;
    protected TextView tvTitle;
    protected TextView tvNumber;
    protected TextView tvDec;
    /**
     * Filled from the Intent in initData; type must be non-null, since equals is called on it
     * there and in every click and callback.
     */
    String id, type, pic;

    protected ImageView picRight3;
    protected CustomActionWebView web;

    @Override
    protected TeacherDetialPresenter createPresenter() {
        return new TeacherDetialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight3.setOnClickListener(this);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight2.setOnClickListener(this);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        tvBasetitle.setText("商品详情");
        web = (CustomActionWebView) findViewById(R.id.web);
        // Hidden, though teacherDetial still loads the cover into it.
        picTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // An empty selection is ignored; a non-empty one is saved as a comment on id through
        // saveComment1.
        web.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String actionName, String text) {
                if (!TextUtils.isEmpty(text)) {
                    mPresenter.saveComment1("1",id,text,"1",null);
                    return;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The selection menu gets this single action before the JS interface is linked and any
        // content is loaded.
        List<String> list = new ArrayList<>();
        list.add("生成塔友笔记");
        web.setActionList(list);
        web.linkJSInterface();
        pic = getIntent().getStringExtra("pic");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Log.i("师说", "type  " + type);
        // With type "5" or an "SS" id, pic_right3 is hidden and pic_right shows the collect icon.
        // Otherwise pic_right3 carries the collect icon.
        if (type.equals("5") || id.contains("SS")) {
            picRight3.setVisibility(View.INVISIBLE);
            picRight.setImageResource(R.mipmap.ic_ssxq_sc_nor);
            picRight2.setImageResource(R.mipmap.ic_ssxq_bj);
        } else {
            picRight.setImageResource(R.mipmap.ic_ssxq_xz);
            picRight2.setImageResource(R.mipmap.ic_ssxq_bj);
            picRight3.setImageResource(R.mipmap.ic_ssxq_sc_nor);
        }
        mPresenter.teacherDetial(id);
        // Read history is saved only when a non-empty UserId is stored.
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mPresenter.saveReadHis(id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_right3) {
            // This button toggles collect only when type is not "5". isCollect changes only in the
            // presenter callbacks, so taps made before a reply resend the same request.
            if (!type.equals("5")) {
                if (isCollect) {
                    mPresenter.cancelCollect(id);
                } else {
                    mPresenter.saveCollect(id, "5");
                }
            }
        } else if (v.getId() == R.id.pic_right2) {
            // Taking a note needs a stored UserId and a loaded detail bean. Otherwise a login
            // dialog or a toast appears and nothing opens.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                return;
            }
            if (beanDate == null) {
                XToastUtil.showToast("暂无法记录笔记");
                return;
            }
            // Hands the bean's text, title and ids to CommenDate.bijiDetial, with the cover image
            // passed through pPic.
            CommenDate.bijiDetial(this, beanDate.getData().getTxt(), beanDate.getData().getTitleName(), id, beanDate.getData().getId(), "笔记", "1", CommenDate.pPic(beanDate.getData().getCoverImg()), null);
        } else if (v.getId() == R.id.pic_right) {
            if (type.equals("5")) {
                if (isCollect) {
                    mPresenter.cancelCollect(id);
                } else {
                    mPresenter.saveCollect(id, "5");
                }
            }
        }
    }

    @Override
    public void teacherDetial(TeacherDetialBean zbean) {
        if (zbean != null) {
            beanDate = zbean;
            tvTitle.setText(TextUtils.isEmpty(beanDate.getData().getName()) ? "暂无信息" : beanDate.getData().getName());
            tvNumber.setText(beanDate.getData().getSeeNum() + "人看过");
            // The server's flag seeds isCollect, and the same flag picks the filled or empty icon
            // on the type-dependent button.
            isCollect = beanDate.getData().isCollectOk();
            if (type.equals("5")) {
                picRight.setImageResource(!beanDate.getData().isCollectOk() ? R.mipmap.ic_yjl_sc_nor : R.mipmap.ic_yjl_sc_pre);
            } else {
                picRight3.setImageResource(!beanDate.getData().isCollectOk() ? R.mipmap.ic_yjl_sc_nor : R.mipmap.ic_yjl_sc_pre);
            }
            String coverImg = beanDate.getData().getCoverImg();
            String picUrl = "暂无信息";
            if (!TextUtils.isEmpty(coverImg)) {
                // A cover string holding both brackets is parsed as a JSON list of ItemBean, and
                // its first path is used. For example, [{"path":"a.jpg"}] gives "a.jpg". An empty
                // list, or an empty coverImg, leaves the placeholder string as the URL.
                if (coverImg.contains("[") && coverImg.contains("]")) {
                    // This local Type shadows the type field inside this block only.
                    Type type = new TypeToken<List<ItemBean>>() {
                    }.getType();
                    // 获取具体的类型
                    List<ItemBean> list = new Gson().fromJson(coverImg, type);
                    if (list.size() > 0) {
                        picUrl = list.get(0).getPath();
                    }
                } else {
                    ItemBean itemBean = new Gson().fromJson(coverImg, ItemBean.class);
                    picUrl = itemBean.getPath();
                }
            }
            X.image().loadCenterImage(mContext, picUrl, picTitle, R.mipmap.pic_wushuju2);
            // An empty detail shows tvDec and hides the web view; any other detail is rendered
            // through setWebView.
            if (TextUtils.isEmpty(beanDate.getData().getDetail())) {
                tvDec.setVisibility(View.VISIBLE);
                web.setVisibility(View.GONE);
            } else {
                tvDec.setText("暂无信息");
                web.setVisibility(View.VISIBLE);
                setWebView(web, beanDate.getData().getDetail());
            }
        }
    }

    boolean isCollect = false;
    TeacherDetialBean beanDate;

    @Override
    public void saveCollect() {
        // Called by the presenter after a successful collect; only the type-dependent button's
        // icon changes.
        isCollect = true;
        if (type.equals("5")) {
            picRight.setImageResource(R.mipmap.ic_yjl_sc_pre);
        } else {
            picRight3.setImageResource(R.mipmap.ic_yjl_sc_pre);
        }
    }

    @Override
    public void cancelCollect() {
        isCollect = false;
        if (type.equals("5")) {
            picRight.setImageResource(R.mipmap.ic_yjl_sc_nor);
        } else {
            picRight3.setImageResource(R.mipmap.ic_yjl_sc_nor);
        }
    }

    @Override
    public void bijisuccess() {
        finish();
    }

    /**
     * Configures the WebView (JavaScript, zoom, wide viewport, DOM storage, single-column layout)
     * and then loads the given HTML.
     */
    public void setWebView(WebView web, String text) {
        WebSettings webSettings = web.getSettings();
        /*启用支持javascript*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);//显示缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // MIXED_CONTENT_ALWAYS_ALLOW exists from API 21, so the call is guarded for older devices.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持app cache
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The client logs page start and finish. Links are loaded into this same WebView, so they
        // are not passed to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页加载结束");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //使用当前WebView 处理跳转
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The template fixes the viewport to device width with scaling off, stretches images to
        // full width and wraps long words. text is inserted into the body as is.
        String core = "";
        core = "<!DOCTYPE html><html><head>" +
                "<meta charset=utf-8>" +
                "<meta name=viewport content=\"width=device-width," +
                "initial-scale=1,"
                + "maximum-scale=1," +
                "minimum-scale=1,"
                + "user-scalable=no," +
                "minimal-ui,"
                + "viewport-fit=cover\">" +
                "<meta name=screen-orientation content=portrait>" +
                "<meta name=apple-mobile-web-app-capable content=yes>" +
                "<meta name=format-detection content=\"telephone=no\">" +
                "<meta charset=utf-8>" +
                "<style type=\"text/css\"> " +
                "img {width:100%;height:auto;}" +
                "body {" +
                "word-wrap:break-word;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                text +
                "</body>" +
                "</html>";
        // Text that already contains "<html><header>" is loaded unwrapped. Either way
        // XUriUtil.getHostUrl is the base URL, so relative links resolve against it.
        if (!text.contains("<html><header>")) {
            web.loadDataWithBaseURL(XUriUtil.getHostUrl(), core, "text/html", "utf-8", null);
        } else {
            web.loadDataWithBaseURL(XUriUtil.getHostUrl(), text, "text/html", "utf-8", null);
        }
    }
}
