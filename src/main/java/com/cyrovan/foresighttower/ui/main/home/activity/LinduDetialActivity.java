/*
 * Shows the detail screen for one reading item. initData reads the "id" and "type" extras from the
 * launching intent, and each onResume asks the presenter for the detail using them. The
 * presenter's success callback fills the views and stores the reply in beanDate, along with the
 * title, cover URI and description. The share, buy and play handlers in onClick later read these
 * fields. The isCollectOk flag is set from each detail reply and flipped by collectSuccess and
 * cancelSuccess, and three different views toggle it. Related items open a new instance of this
 * activity with type "2".
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.home.adapter.ReadDetialAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.ReadDetialBean;
import com.cyrovan.foresighttower.ui.main.home.present.LinduDetialPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.LinduDetialView;
import com.cyrovan.foresighttower.ui.main.my.ui.PurchaseMembershipCardActivity;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

/**
 * 描述：商品详情
 */
@YContentView(R.layout.lindu_detial)
public class LinduDetialActivity extends BaseActivity<LinduDetialPresenter> implements LinduDetialView, View.OnClickListener {
    /**
     * Item id from the "id" intent extra, sent with every presenter call and share link. It is
     * null if the extra is absent; the collect handlers then show a toast instead of calling the
     * presenter, because TextUtils.isEmpty treats null as empty.
     */
    String id;


    @Override
    protected LinduDetialPresenter createPresenter() {
        return new LinduDetialPresenter();
    }

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected RecyclerView rv;
    protected TextView tvCollect;
    protected TextView tvVip;
    protected SmartRefreshLayout refreshLayout;
    protected View view;
    protected TextView tvName;
    protected TextView tvChange;
    protected TextView buy;
    protected WebView web;
    protected LinearLayout lineWeb;
    protected TextView tvPiaynum;
    protected TextView tvType;
    protected ImageView picTitle;
    protected ImageView picBuyCollect;
    protected RelativeLayout lineCollect;
    protected LinearLayout linePaly;
    protected LinearLayout lineBuy;
    protected RelativeLayout reNobuy;
    protected ImageView picRight2;
    protected ScrollView lineHead;
    protected RelativeLayout lineBf;
    protected TextView tvDec;

    /**
     * Binds each view by id and sets this activity as the click listener on nine views: back,
     * share, collect text, VIP, buy, cover, collect row, collect icon and play row. Each of those
     * ids has its own branch in onClick. It also sets the fixed title and the share icon.
     */
    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        rv = (RecyclerView) findViewById(R.id.recyclerview);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        tvVip.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvBasetitle.setText("商品详情");
        picRight.setImageResource(R.mipmap.share_6e);
        view = (View) findViewById(R.id.view);
        view = (View) findViewById(R.id.view);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvChange = (TextView) findViewById(R.id.tv_change);
        buy = (TextView) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        web = (WebView) findViewById(R.id.web);
        lineWeb = (LinearLayout) findViewById(R.id.line_web);
        tvPiaynum = (TextView) findViewById(R.id.tv_piaynum);
        tvType = (TextView) findViewById(R.id.tv_type);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        picTitle.setOnClickListener(this);
        picBuyCollect = (ImageView) findViewById(R.id.pic_buy_collect);
        picBuyCollect.setOnClickListener(this);
        lineCollect = (RelativeLayout) findViewById(R.id.line_collect);
        lineCollect.setOnClickListener(this);
        linePaly = (LinearLayout) findViewById(R.id.line_paly);
        lineBuy = (LinearLayout) findViewById(R.id.line_buy);
        reNobuy = (RelativeLayout) findViewById(R.id.re_nobuy);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        lineHead = (ScrollView) findViewById(R.id.line_head);
        lineBf = (RelativeLayout) findViewById(R.id.line_bf);
        lineBf.setOnClickListener(this);
        tvDec = (TextView) findViewById(R.id.tv_dec);
    }

    /**
     * onResume sends id and type to the detail request, so both must be read here first. The
     * read-history save needs only id and is skipped when X.prefer().getString("UserId") is empty.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(X.prefer().getString("UserId")))
            mPresenter.saveReadHis(id);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Item type from the "type" intent extra. It is passed to the detail and collect requests, and
     * into the share links, share dialog and order screen. Items opened from the related list
     * always carry "2".
     */
    String type;

    /**
     * Dispatches on the clicked view's id. The tv_collect, line_collect and pic_buy_collect
     * branches run identical toggle logic driven by isCollectOk.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.pic_right)//分享
        {
            // Sharing needs a non-empty "UserId". Without one the login dialog opens and no popup
            // appears.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(LinduDetialActivity.this);
                return;
            }
            new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String keTip) {
                    // mPresenter.share(id) is called before any share branch runs, whichever
                    // option keTip names.
                    if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        mPresenter.share(id);
                    } else {
                        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                            CommenDate.loginDialog(LinduDetialActivity.this);
                            return;
                        }
                    }
                    // keTip is the option picked in SelectSharePopup. "0" must match exactly and
                    // opens HomeDialogActivity with the cover, title, item id and sharetype "3".
                    // "1", "2" and "4" are matched with contains and call MobShareUtils.share with
                    // channels 2, 3 and 0, while "3" goes to CommenDate.shareWB. Before success
                    // has run, title and imageuri still hold "暂无信息" and decStr is null.
                    if (keTip.equals("0")) {
                        startActivity(new Intent(LinduDetialActivity.this, HomeDialogActivity.class).putExtra("type", type).putExtra("pic", headPic).putExtra("title", title).putExtra("pid", id).putExtra("sharetype", "3"));
                    } else if (keTip.contains("1")) {
                        MobShareUtils.share(LinduDetialActivity.this, 2, title, CommenDate.titleUri(1, type, id), imageuri, decStr, null);
                    } else if (keTip.contains("2")) {
                        MobShareUtils.share(LinduDetialActivity.this, 3, title, CommenDate.titleUri(1, type, id), imageuri, decStr, null);
                    } else if (keTip.contains("3")) {
                        CommenDate.shareWB(LinduDetialActivity.this, 0, imageuri, CommenDate.titleUri(1, type, id));
                    } else if (keTip.contains("4")) {
                        MobShareUtils.share(LinduDetialActivity.this, 0, title, CommenDate.titleUri(1, type, id), imageuri, decStr, null);
                    }
                }
            }).showSelect(view);
        } else if (view.getId() == R.id.tv_collect) {
            // Without an id there is nothing to collect, so the click ends with a toast.
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            // The flag only picks which request to send. It changes only in success,
            // collectSuccess and cancelSuccess, so tapping twice before the reply arrives sends
            // the same request twice.
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (view.getId() == R.id.tv_vip) {
            // The membership purchase screen opens only when "UserId" is non-empty; otherwise the
            // login dialog opens.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(LinduDetialActivity.this);
                return;
            }
            startActivity(new Intent(LinduDetialActivity.this, PurchaseMembershipCardActivity.class));
        } else if (view.getId() == R.id.buy) {
            //去购买
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(LinduDetialActivity.this);
                return;
            }
            // The order screen needs the name and prices from the loaded detail, so buying is
            // refused with a toast until success has stored a bean that has a reading.
            if (beanDate == null
                    || beanDate.getData() == null
                    || beanDate.getData().getReading() == null) {
                XToastUtil.showToast("暂无信息");
                return;
            }

            // Both prices are turned into string extras ("newPice", "oldPice") by concatenating
            // them with "". headPic is the cover URI set in success.
            startActivity(new Intent(this, SureOrderActivity.class)
                    .putExtra("id", id).putExtra("head", headPic)//商品ID，封面图片，名称，价格
                    .putExtra("title", beanDate.getData().getReading().getName())
                    .putExtra("newPice", beanDate.getData().getReading().getNewPrice() + "")
                    .putExtra("oldPice", beanDate.getData().getReading().getOldPrice() + "")
                    .putExtra("type", type));
            Log.i("购买", "oldPice 000 " + beanDate.getData().getReading().getOldPrice() + " newPice " + beanDate.getData().getReading().getNewPrice() + "");
        } else if (view.getId() == R.id.pic_title) {
            // 点击封面不做处理
        } else if (view.getId() == R.id.line_collect) {
            // Same collect toggle as the tv_collect branch.
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (view.getId() == R.id.line_bf) {
            //播放
            if (beanDate == null) return;
            // Playing needs a loaded detail first and then a non-empty "UserId".
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(LinduDetialActivity.this);
                return;
            }
            // Only the first entry of the resource list is used. Its path must be non-empty, but
            // the jump itself passes the reading id and that resource's id, not the path.
            if (beanDate.getData() != null && beanDate.getData().getReading() != null && beanDate.getData().getReading().getGoodsResource() != null && !beanDate.getData().getReading().getGoodsResource().isEmpty()) {
                if (TextUtils.isEmpty(beanDate.getData().getReading().getGoodsResource().get(0).getPath())) {
                    XToastUtil.showToast("无播放信息");
                } else {
                    // A non-zero new price means a paid item, which plays only when isPayOk is
                    // true; otherwise a toast asks the user to buy. At price 0 the item plays for
                    // any user with a non-empty "UserId".
                    if (beanDate.getData().getReading().getNewPrice() != 0) {
                        if (beanDate.getData().getReading().isPayOk()) {
                            CommenDate.jumbYP(LinduDetialActivity.this, beanDate.getData().getReading().getId(), beanDate.getData().getReading().getGoodsResource().get(0).getId(), 0);
                        } else {
                            XToastUtil.showToast("不能播放，请购买");
                        }
                    } else {
                        if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                            CommenDate.loginDialog(LinduDetialActivity.this);
                            return;
                        }
                        CommenDate.jumbYP(LinduDetialActivity.this, beanDate.getData().getReading().getId(), beanDate.getData().getReading().getGoodsResource().get(0).getId(), 0);
                    }
                }
            } else {
                // This toast is shown when the data or the reading is null, or its resource list is null or empty.
                XToastUtil.showToast("暂无可播放资源");
            }
        } else if (view.getId() == R.id.pic_buy_collect) {
            // Same collect toggle as the tv_collect branch.
            if (TextUtils.isEmpty(id)) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        }
    }

    /**
     * Last detail reply passed to success, and null until the first one arrives; the buy and play
     * handlers check for that. A reply whose data is null does not replace it.
     */
    ReadDetialBean beanDate;

    /**
     * Handles the detail reply. When data is null nothing changes. The description block runs
     * before the reading null check, so data without a reading still shows "暂无信息" and hides the
     * web section. After that check, every field read assumes a reading exists.
     */
    @Override
    public void success(ReadDetialBean bean) {
        if (bean.getData() != null) {
            beanDate = bean;

            // A non-empty description appears both as plain text in tvDec and as HTML in the web
            // view. It is also kept in decStr as the share text.
            if (bean.getData() != null && bean.getData().getReading() != null && !TextUtils.isEmpty(bean.getData().getReading().getDescribes())) {
                tvDec.setText(bean.getData().getReading().getDescribes());
                decStr = bean.getData().getReading().getDescribes();
                setWebView(web, bean.getData().getReading().getDescribes());
                lineWeb.setVisibility(View.VISIBLE);
            } else {
                tvDec.setText("暂无信息");
                lineWeb.setVisibility(View.GONE);
            }
            if (bean.getData().getReading() == null) {
                return;
            }
            // title and imageuri replace their placeholder text here. imageuri is the cover path
            // passed through CommenDate.pPic, and it is copied to headPic for the order and share
            // dialog screens.
            title = bean.getData().getReading().getName();
            bean.getData().getReading().getCoverImg();
            imageuri = CommenDate.pPic(bean.getData().getReading().getCoverImg());
            headPic = imageuri;
            buy.setText("￥" + bean.getData().getReading().getNewPrice() + "购买");
            Log.i("领读", "----" + bean.getData().getReading().isPayOk());
            if (bean.getData().getReading() != null) {
                // lineBuy shows when the item is paid for or its new price is 0, and reNobuy shows
                // otherwise. For example, isPayOk false with price 0 still shows lineBuy.
                if (bean.getData().getReading().isPayOk() || bean.getData().getReading().getNewPrice() == 0) {
                    lineBuy.setVisibility(View.VISIBLE);
                    reNobuy.setVisibility(View.GONE);
                } else {
                    lineBuy.setVisibility(View.GONE);
                    reNobuy.setVisibility(View.VISIBLE);
                }
            } else {
                lineBuy.setVisibility(View.GONE);
                reNobuy.setVisibility(View.VISIBLE);
            }

            Log.i("详情", bean.getData().getReading().isPayOk() + "----" + X.prefer().getString("memberId"));

            // The collected state is taken from the server on every reply, so the icons match the
            // server after each resume even if a collect reply went missing.
            isCollectOk = bean.getData().getReading().isCollectOk();
            if (isCollectOk) {
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
                picBuyCollect.setImageResource(R.mipmap.collect_y);
            } else {
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
                picBuyCollect.setImageResource(R.mipmap.collect_n);
            }
            X.image().loadIntoUseFitWidth2(this, imageuri, picTitle);
            X.image().loadFitImage(mContext, imageuri, picTitle, R.mipmap.pic_wushuju2);
            tvPiaynum.setText("播放量 " + bean.getData().getReading().getPlayNum());
            tvType.setText(bean.getData().getReading().getTypeName());
            tvContent.setText(!TextUtils.isEmpty(bean.getData().getReading().getContent()) ? bean.getData().getReading().getContent() : "暂无信息");
            // The related list is rebuilt only when it is non-empty. An empty or null list leaves
            // any adapter set by an earlier reply in place.
            if (bean.getData().getLikeRead() != null) {
                if (bean.getData().getLikeRead() != null && bean.getData().getLikeRead().size() > 0) {
                    getList(bean.getData().getLikeRead());
                }
            }
        }
    }

    String decStr;
    /**
     * Placeholder text until success replaces it. A share made before the detail loads sends this
     * text as the image URI, and the title field below as the title.
     */
    String imageuri = "暂无信息";
    String title = "暂无信息";
    String headPic;

    /**
     * Called after saveCollect succeeds. It sets the flag and both icons to the collected image,
     * so the next tap on any collect view sends cancelCollect.
     */
    @Override
    public void collectSuccess() {
        isCollectOk = true;
        picBuyCollect.setImageResource(R.mipmap.collect_y);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
    }

    /**
     * Called after cancelCollect succeeds. It clears the flag and resets both icons, so the next
     * tap sends saveCollect.
     */
    @Override
    public void cancelSuccess() {
        isCollectOk = false;
        picBuyCollect.setImageResource(R.mipmap.collect_n);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
    }

    /**
     * Shared collected state for the three collect views. It is false until a detail or collect
     * reply sets it.
     */
    boolean isCollectOk = false;

    /**
     * Creates a new vertical layout manager and adapter on each call, replacing the previous ones.
     * Tapping a row starts another LinduDetialActivity for that item with type "2", stacked above
     * this one, whatever this screen's own type is.
     */
    private void getList(List<ReadDetialBean.DataBean.LikeReadBean> likeRead) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReadDetialAdapter adapter = new ReadDetialAdapter(R.layout.item_home_list_child1, likeRead, this);

        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(LinduDetialActivity.this, LinduDetialActivity.class).putExtra("id", likeRead.get(position).getId()).putExtra("type", "2"));
            }
        });
    }

    /**
     * html holds the HTML description text.
     */
    public void setWebView(WebView webView, String html) {


        // Sets up the web view for description HTML. Wide viewport with overview mode fits the
        // page to the screen width, and the single-column layout with 75 percent text zoom shrinks
        // the text. JavaScript and DOM storage are enabled for scripts in the description.
        WebSettings ws = webView.getSettings();
        //如果 访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);  //设置缩放
        ws.setUseWideViewPort(true);
        //设置此属性，可任意比例缩放
        ws.setSupportZoom(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //扩大比例的缩放
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        ws.setLoadsImagesAutomatically(true);  //支持自动加载图片
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setAppCacheEnabled(true);
        //打开本地缓存提供JS调用
        ws.setDomStorageEnabled(true);
        ws.setTextZoom(75);
        webView.setWebViewClient(new WebViewClient() {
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
                // Each link followed inside the description is loaded into this same web view.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                System.out.println("onProgressChanged");

            }

            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // Wraps the description fragment in a full page whose style sets images to full width with
        // automatic height and breaks long words. XUriUtil.getHostUrl() is the base URL, so
        // relative paths in the fragment resolve against that host.
        String tes = "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\"><meta name=screen-orientation content=portrait><meta name=apple-mobile-web-app-capable content=yes><meta name=format-detection content=\"telephone=no\"><meta charset=utf-8><style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style></head><body>" + html + "</body></html>";
        // Only text containing the exact sequence "<html><header>" is loaded as given. Any other
        // text, including a page starting "<html><head>", is wrapped in the template above.
        if (!html.contains("<html><header>")) {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), tes, "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(XUriUtil.getHostUrl(), html, "text/html", "utf-8", null);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is requested on every resume. Coming back from buying, playing or logging in
        // therefore refreshes the paid and collected state through success.
        mPresenter.getDeatil(id, type);
    }
}
