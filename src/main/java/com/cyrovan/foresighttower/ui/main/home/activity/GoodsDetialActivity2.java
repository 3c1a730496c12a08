/*
 * Shows the detail screen for one goods item, with its banner, description, rich text, price bar
 * and collect state, and two paged lists: the item's directory and the recommendations. The
 * presenter does the fetching and answers through the GoodsDetialView callbacks. initData sets up
 * both lists and asks for the first recommendation page, onResume asks for the detail, and each
 * detail that arrives sets beanDate and then asks for directory page 1. One SmartRefreshLayout
 * serves both lists, so the tab selected last decides which page counter, page or pagTJ, load-more
 * advances. beanDate gates buying, playing and sharing, and isCollectOk decides whether a collect
 * click saves or cancels.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.adapter.OnlyImagAdapter;
import com.cyrovan.foresighttower.ui.main.home.adapter.RecommendationFragmentAdapter2;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.present.GoodsDetialPresenter;
import com.cyrovan.foresighttower.ui.main.home.tab.yuanjian.contents.contentsFragmentAdapter;
import com.cyrovan.foresighttower.ui.main.home.view.GoodsDetialView;
import com.cyrovan.foresighttower.ui.main.my.ui.PurchaseMembershipCardActivity;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.home_detial_2)
public class GoodsDetialActivity2 extends BaseActivity<GoodsDetialPresenter> implements GoodsDetialView, View.OnClickListener {
    protected LinearLayout linePaly;
    protected LinearLayout lineCollect;
    protected LinearLayout lineBuy;
    protected RelativeLayout lineNobuy;
    /**
     * Log tag used by the Log.i calls below.
     */
    String tag = "详情";
    /**
     * Both come from the launching Intent's extras; type "0" picks the first set of tab labels,
     * and any other value picks the second.
     */
    String id, type;

    /**
     * Holds a placeholder until a detail arrives; after that it holds the cover image path, which
     * is passed to the order and share screens.
     */
    String headPic = "暂无信息";
    String title;
    String descStr;
    /**
     * Mirrors the server's collect flag and is updated by success, collectSuccess and
     * cancelSuccess; a collect click cancels when true and saves when false.
     */
    boolean isCollectOk = false;
    boolean isCollect = false;
    protected ImageView ivBaseleft;
    protected TextView tvLeft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected TextView tvBaserightS;
    protected TextView tvBaserightM;
    protected ImageView picRight3;
    protected ImageView picRight2;
    protected ImageView picRight;
    protected BannerLayout recycler;
    protected TextView tvShare;
    protected TextView tvDec;
    protected View view;
    protected MyTabLayout tabLayout;
    protected TextView tvWeb;
    protected RecyclerviewForScrollow rv;
    protected RecyclerviewForScrollow recyclerTj;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvCollect;
    protected TextView buy;
    protected TextView tvVip;
    protected ImageView picBuyCollect;
    contentsFragmentAdapter adapter;
    /**
     * Backing list for the directory adapter; a page-1 result clears it and later pages are
     * appended to it.
     */
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeansTJ = new ArrayList<>();
    RecommendationFragmentAdapter2 adapterTJ;
    /**
     * Page counters start at 1, are raised before each load-more request, and are stepped back
     * when a later page fails or comes back empty.
     */
    int pagTJ = 1;
    int page = 1;
    /**
     * Null until the first detail whose data is non-null; a later response with null data leaves
     * the previous detail in place.
     */
    VoiceDetialBean beanDate;


    @Override
    protected GoodsDetialPresenter createPresenter() {
        return new GoodsDetialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBasetitle.setOnClickListener(this);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight = (ImageView) findViewById(R.id.pic_right);
        recycler = (BannerLayout) findViewById(R.id.recycler);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        view = (View) findViewById(R.id.view);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        tvWeb = (TextView) findViewById(R.id.tv_web);
        rv = (RecyclerviewForScrollow) findViewById(R.id.recycler_ml);
        recyclerTj = (RecyclerviewForScrollow) findViewById(R.id.recycler_tj);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        buy = (TextView) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        tvVip.setOnClickListener(this);
        lineNobuy = (RelativeLayout) findViewById(R.id.line_nobuy);
        lineNobuy.setOnClickListener(this);
        picBuyCollect = (ImageView) findViewById(R.id.pic_buy_collect);
        lineCollect = (LinearLayout) findViewById(R.id.line_collect);
        lineCollect.setOnClickListener(this);
        linePaly = (LinearLayout) findViewById(R.id.line_paly);
        linePaly.setOnClickListener(this);
        lineBuy = (LinearLayout) findViewById(R.id.line_buy);
        tvBasetitle.setText("商品详情");
    }

    @Override
    protected void initListener() {
        type = getIntent().getStringExtra("type");
        // Stored in preferences under "gooDType" so that other screens can read the current goods
        // type.
        X.prefer().setString("gooDType", type);
        Log.i(tag, "type   " + type);
        String[] ss;
        // The middle and last tab labels are the same for both types; only the first label depends
        // on type.
        if (type.equals("0")) {
            ss = new String[]{"了解本书", "目录", "远见推荐"};
        } else {
            ss = new String[]{"课堂简介", "目录", "远见推荐"};
        }
        // Adds one tab per label and gives each a custom view whose tv_title carries the label.
        for (int i = 0; i < ss.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setText(ss[i]);
            }
        }

        // Every tab swaps which of the three content views is visible. Tabs 1 and 2 also rebind
        // the shared refresh listener to their own list, while tab 0 leaves the last bound
        // listener in place.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    rv.setVisibility(View.GONE);
                    recyclerTj.setVisibility(View.GONE);
                    tvWeb.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    rv.setVisibility(View.VISIBLE);
                    recyclerTj.setVisibility(View.GONE);
                    tvWeb.setVisibility(View.GONE);
                    // Only installs the pagination listener; the first directory page is requested
                    // from success(VoiceDetialBean), not here.
                    initRefresh(1);
                } else if (tab.getPosition() == 2) {
                    rv.setVisibility(View.GONE);
                    recyclerTj.setVisibility(View.VISIBLE);
                    tvWeb.setVisibility(View.GONE);
                    initRefreshTJ(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // Re-reads id and type and stores both in preferences; later steps here and in onResume
        // send them to the presenter.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        X.prefer().setString("gooDid", id);
        X.prefer().setString("gooDType", type);
        // The first recommendation page is requested at once, while the directory waits for the
        // detail response.
        mPresenter.tj(id, type, pagTJ + "");
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets listBeans itself, so later list callbacks fill the same list and then
        // call replaceData.
        adapter = new contentsFragmentAdapter(R.layout.item_home_forgest_mulu, listBeans, this);
        rv.setAdapter(adapter);
        // Access depends on the record's freeType. "0" always opens the player. "1" opens it when
        // a UserId is stored, and otherwise only when isPay is not "0". "2" needs isPay to be
        // non-empty and not "0", else a toast appears. Other freeType values do nothing. Example:
        // freeType "1", logged out, isPay "0" shows the error toast.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listBeans.get(position).getFreeType().equals("0")) {
                    // Passes the goods id, the record id and the clicked position to the player
                    // jump.
                    CommenDate.jumbYP(GoodsDetialActivity2.this, id, listBeans.get(position).getId(), position);
                } else if (listBeans.get(position).getFreeType().equals("1")) {
                    if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.jumbYP(GoodsDetialActivity2.this, id, listBeans.get(position).getId(), position);
                    } else {
                        if (listBeans.get(position).getIsPay().equals("0")) {
                            XToastUtil.showError("登录可免费");
                        } else {
                            CommenDate.jumbYP(GoodsDetialActivity2.this, id, listBeans.get(position).getId(), position);
                        }
                    }
                } else if (listBeans.get(position).getFreeType().equals("2")) {
                    if (TextUtils.isEmpty(listBeans.get(position).getIsPay())) {
                        XToastUtil.showError("分享可免费");
                    } else if (listBeans.get(position).getIsPay().equals("0")) {
                        XToastUtil.showError("分享可免费");
                    } else {
                        CommenDate.jumbYP(GoodsDetialActivity2.this, id, listBeans.get(position).getId(), position);
                    }
                }

            }
        });
        recyclerTj.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTJ = new RecommendationFragmentAdapter2(R.layout.item_home_taya2, listBeansTJ, this);
        recyclerTj.setAdapter(adapterTJ);
        adapterTJ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the recommended item by its own id through CommenDate.jumb.
                CommenDate.jumb(GoodsDetialActivity2.this, listBeansTJ.get(position).getId());
            }
        });
    }

    /**
     * Parses pics as a JSON array of ItemBean with Gson and turns each path into a BaseBean with a
     * fallback mipmap and its index. Example: two items give BaseBeans with indexes 0 and 1. Empty
     * pics gives an empty banner, and a new adapter replaces the old one on each call.
     */
    private void setBanner(String pics) {
        List<BaseBean> bannerBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(pics)) {
            Type type = new TypeToken<List<ItemBean>>() {
            }.getType();
            List<ItemBean> list = new Gson().fromJson(pics, type);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    bannerBeans.add(new BaseBean(R.mipmap.pic_sy_banner, list.get(i).getPath(), i));
                    Log.i(tag, "pic   " + list.get(0).getPath());
                }
            }
        }
        OnlyImagAdapter bannerAdapter1 = new OnlyImagAdapter(R.layout.item_home_only_img, bannerBeans, this);
        recycler.setAdapter(bannerAdapter1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_basetitle) {

        } else if (v.getId() == R.id.tv_collect) {
            // This control toggles without a login check; the line_collect control below checks
            // for a stored UserId first.
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (v.getId() == R.id.tv_vip) {
            // An empty stored UserId counts as logged out: the login dialog opens and nothing else
            // happens.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity2.this);
                return;
            }
            startActivity(new Intent(this, PurchaseMembershipCardActivity.class));
        } else if (v.getId() == R.id.buy) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity2.this);
                return;
            }
            // Ordering needs the detail for the name and prices; both prices are sent as strings,
            // together with id, headPic and type.
            if (beanDate == null) {
                XToastUtil.showToast("暂无信息");
                return;
            }
            startActivity(new Intent(this, SureOrderActivity.class).putExtra("id", id).
                    putExtra("head", headPic).putExtra("title", beanDate.getData().getName())
                    .putExtra("newPice", beanDate.getData().getNewPrice() + "").
                            putExtra("oldPice", beanDate.getData().getOldPrice() + "").putExtra("type", type));
        } else if (v.getId() == R.id.line_collect) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity2.this);
                return;
            }
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (v.getId() == R.id.line_paly) {
            if (beanDate == null) {
                XToastUtil.showToast("暂无可播放音频");
                return;
            }
            // Plays the first record of the directory embedded in the detail response, not of
            // listBeans, always at position 0.
            if (beanDate.getData() != null &&
                    beanDate.getData().getDirectory() != null && beanDate.getData().getDirectory().getRecords() != null &&
                    beanDate.getData().getDirectory().getRecords().size() > 0) {
                CommenDate.jumbYP(GoodsDetialActivity2.this, id,
                        beanDate.getData().getDirectory().getRecords().get(0).getId(), 0);
            } else {
                XToastUtil.showToast("暂无可播放资源");
            }

        } else if (v.getId() == R.id.tv_share) {
            // Sharing needs a login; the popup opens even before a detail has loaded, and the
            // callback checks beanDate itself.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity2.this);
                return;
            }
            new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String type) {
                    // The callback's type parameter is the chosen share target and hides the
                    // field, so the goods type is read as GoodsDetialActivity2.this.type.
                    if (beanDate == null) {
                        XToastUtil.showToast("暂无产品信息，无法操作");
                        return;
                    }
                    if (type.equals("0")) {
                        // Target "0" shares in-app through HomeDialogActivity, passing the cover,
                        // name, goods type, id and sharetype "1".
                        startActivity(new Intent(GoodsDetialActivity2.this, HomeDialogActivity.class).putExtra("pic", headPic)
                                .putExtra("title", beanDate.getData().getName()).putExtra("type", GoodsDetialActivity2.this.type)
                                .putExtra("pid", id).putExtra("sharetype", "1"));
                    } else if (type.equals("1")) {
                        Log.i(tag, CommenDate.titleUri(1, GoodsDetialActivity2.this.type, id));
                        // Targets "1" and "2" differ only in the platform code given to
                        // MobShareUtils; both share the title, the link from CommenDate.titleUri,
                        // the cover and the description.
                        MobShareUtils.share(GoodsDetialActivity2.this, 2, title, CommenDate.titleUri(1, GoodsDetialActivity2.this.type, id), headPic, descStr, null);
                    } else if (type.equals("2")) {
                        MobShareUtils.share(GoodsDetialActivity2.this, 3, title, CommenDate.titleUri(1, GoodsDetialActivity2.this.type, id), headPic, descStr, null);
                    } else if (type.equals("3")) {
                        CommenDate.shareWB(GoodsDetialActivity2.this, 0, headPic, CommenDate.titleUri(1, GoodsDetialActivity2.this.type, id));
                    } else if (type.equals("4")) {
                        CommenDate.QQ_Text(GoodsDetialActivity2.this, CommenDate.titleUri(1, GoodsDetialActivity2.this.type, id), null);
                    }
                }
            }).showSelect(v);
        } else if (v.getId() == R.id.iv_baseleft) {
            // Back arrow closes this screen.
            finish();
        }
    }

    @Override
    public void success(VoiceDetialBean bean) {
        if (bean.getData() != null) {
            beanDate = bean;
            // Hands the current price to the directory adapter before the directory is requested
            // again.
            adapter.setNewPrice(bean.getData().getNewPrice());
            // The directory is fetched only after a detail arrives, not in initData. Since
            // onResume refetches the detail, this runs again each time the screen resumes,
            // starting again from the first page.
            page = 1;
            mPresenter.getDectory(id, page + "");
            descStr = bean.getData().getPublishingWords();
            // The cover path goes through CommenDate.pPic before it is stored for the order and
            // share screens.
            headPic = CommenDate.pPic(bean.getData().getCoverImg());
            // Falls back to a placeholder when the description is empty.
            tvDec.setText(TextUtils.isEmpty(bean.getData().getPublishingWords()) ? "暂无信息" : bean.getData().getPublishingWords());
            if (!TextUtils.isEmpty(bean.getData().getContent())) {
                // Html.fromHtml renders the HTML content as styled text in the TextView; when the
                // content is empty, the previous text stays.
                Spanned result = Html.fromHtml(bean.getData().getContent());
                tvWeb.setText(result);
            }
            if (bean.getData().getImg() != null) {
                // The banner is rebuilt on every detail, and so on every resume.
                setBanner(bean.getData().getImg());
            }
            title = bean.getData().getName();
            //保存访问记录
            if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                // Reading history is saved only for a logged-in user, but the pid is stored in
                // preferences under "gooDPid" every time.
                mPresenter.saveReadHis(beanDate.getData().getPid());
            }
            X.prefer().setString("gooDPid", beanDate.getData().getPid());
            // Chooses the bottom bar. isPay "0" with newPrice 0 shows lineBuy, isPay "0" with any
            // other price shows the purchase bar lineNobuy, and any other isPay shows lineBuy.
            // Example: isPay "0" with newPrice 29.9 shows lineNobuy.
            if (bean.getData().getIsPay().equals("0")) {
                if (bean.getData().getNewPrice() == 0) {
                    lineBuy.setVisibility(View.VISIBLE);
                    lineNobuy.setVisibility(View.GONE);
                } else {
                    lineBuy.setVisibility(View.GONE);
                    lineNobuy.setVisibility(View.VISIBLE);
                }

            } else {
                lineBuy.setVisibility(View.VISIBLE);
                lineNobuy.setVisibility(View.GONE);
            }
            // isCollect "0" means not collected; both collect icons and the flag are set together.
            if (bean.getData().getIsCollect().equals("0")) {
                picBuyCollect.setImageResource(R.mipmap.collect_n);
                isCollectOk = false;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
            } else {
                isCollectOk = true;
                picBuyCollect.setImageResource(R.mipmap.collect_y);
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
            }
            // The buy label shows the price as the number concatenates, prefixed with the currency
            // sign.
            buy.setText("￥" + bean.getData().getNewPrice() + "购买");
        }
    }

    @Override
    public void collectSuccess() {
        // Applies the same collected state that success sets for a non-"0" isCollect.
        isCollectOk = true;
        picBuyCollect.setImageResource(R.mipmap.collect_y);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
    }

    @Override
    public void cancelSuccess() {
        // Applies the same not-collected state that success sets for isCollect "0".
        isCollectOk = false;
        picBuyCollect.setImageResource(R.mipmap.collect_n);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks for the detail again on every resume, so pay and collect state are fetched again
        // after returning from the order or player screens.
        mPresenter.getDeatil(id, type);
    }

    @Override
    public void listSuccess(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (list.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        // replaceData receives the adapter's own backing list, which now holds every page loaded
        // so far.
        adapter.replaceData(listBeans);

    }

    @Override
    public void success(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        if (pagTJ == 1) {
            listBeansTJ.clear();
            if (list.size() == 0) {
                adapterTJ.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (list.size() == 0) {
                pagTJ--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeansTJ.addAll(list);
        adapterTJ.replaceData(listBeansTJ);
    }

    /**
     * A recommendation failure stops the refresh indicator; a failed later page also ends
     * load-more and steps pagTJ back. The lists stay as they were.
     */
    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        if (pagTJ > 1) {
            pagTJ--;
            // Passing false tells SmartRefreshLayout that the load-more attempt failed.
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * A directory failure stops the refresh indicator; a failed later page also ends load-more
     * and steps page back.
     */
    @Override
    public void listFailed() {
        refreshLayout.finishRefresh(true);
        if (page > 1) {
            page--;
            // Passing false reports the failed load-more to SmartRefreshLayout, as in failed.
            refreshLayout.finishLoadMore(false);
        }
    }


    /**
     * Pull-to-refresh is switched off and load-more on, so while this listener is bound only
     * load-more drives it. Setting it replaces whichever listener the other tab installed.
     */
    private void initRefresh(int type) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter rises before the request; listFailed or an empty result steps it
                // back.
                page++;
                mPresenter.getDectory(id, page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getDectory(id, page + "");
            }
        });
    }

    /**
     * Same setup as initRefresh, for the recommendation list and pagTJ.
     */
    private void initRefreshTJ(int type) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagTJ++;
                // The int parameter named type hides the field, so the goods type is read through
                // GoodsDetialActivity2.this.
                mPresenter.tj(id, GoodsDetialActivity2.this.type, pagTJ + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagTJ = 1;
                mPresenter.tj(id, GoodsDetialActivity2.this.type, pagTJ + "");
            }
        });
    }
}
