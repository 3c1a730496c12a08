/*
 * Shows one product's detail screen and connects its three tabs and its buy, collect, play and
 * share actions to a presenter. onResume asks for the detail, and success(VoiceDetialBean) stores
 * it in beanDate. It then fills the header, banner and bottom bars, and requests the directory
 * from page 1. initData starts the first recommendation load and sets up both lists. The directory
 * and recommendation lists share one SmartRefreshLayout, so selecting a tab rebinds load-more to
 * that tab's page counter, and each list callback either replaces or appends rows depending on
 * whether its counter is 1.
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

/**
 * 商品详情
 */
@YContentView(R.layout.home_detial_2)
public class GoodsDetialActivity extends BaseActivity<GoodsDetialPresenter> implements GoodsDetialView, View.OnClickListener {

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
    protected TextView tvWeb;
    protected View view;
    protected MyTabLayout tabLayout;
    protected RecyclerviewForScrollow rv;
    protected RecyclerviewForScrollow recyclerTj;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvCollect;
    protected TextView buy;
    protected TextView tvVip;
    protected RelativeLayout lineNobuy;
    protected ImageView picBuyCollect;
    protected LinearLayout lineCollect;
    protected LinearLayout linePaly;
    protected LinearLayout lineBuy;
    String tag = "详情";
    String id;
    /**
     * headPic starts as placeholder text and becomes the cover image path once a detail with data
     * arrives; title and descStr stay null until then and are handed to the share calls as they
     * are.
     */
    String title, headPic = "暂无信息", descStr;
    String type;
    /**
     * isCollectOk is set from the detail's isCollect field and by the collect and cancel
     * callbacks, and it decides whether a collect tap cancels or saves.
     */
    boolean isCollectOk = false, isCollect = false;

    contentsFragmentAdapter adapter;

    /**
     * listBeans holds the directory rows across all loaded pages; the directory adapter is built
     * over this list and reloaded from it in listSuccess.
     */
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeansTJ = new ArrayList<>();

    RecommendationFragmentAdapter2 adapterTJ;
    /**
     * Both counters are 1-based: load-more raises them before the request, and the callbacks step
     * them back after an empty or failed later page.
     */
    int pagTJ = 1;
    int page = 1;
    /**
     * beanDate stays null until the first detail that has data; click handlers check it before
     * reading the name or prices.
     */
    VoiceDetialBean beanDate;

    @Override
    protected GoodsDetialPresenter createPresenter() {
        return new GoodsDetialPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaserightS = (TextView) findViewById(R.id.tv_baseright_s);
        tvBaserightM = (TextView) findViewById(R.id.tv_baseright_m);
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight = (ImageView) findViewById(R.id.pic_right);
        recycler = (BannerLayout) findViewById(R.id.recycler);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        view = (View) findViewById(R.id.view);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        tvWeb = (TextView) findViewById(R.id.tv_web);
        rv = (RecyclerviewForScrollow) findViewById(R.id.recycler_ml);
        recyclerTj = (RecyclerviewForScrollow) findViewById(R.id.recycler_tj);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        buy = (TextView) findViewById(R.id.buy);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        lineNobuy = (RelativeLayout) findViewById(R.id.line_nobuy);
        picBuyCollect = (ImageView) findViewById(R.id.pic_buy_collect);
        lineCollect = (LinearLayout) findViewById(R.id.line_collect);
        linePaly = (LinearLayout) findViewById(R.id.line_paly);
        lineBuy = (LinearLayout) findViewById(R.id.line_buy);
        tvBasetitle.setText("商品详情");
        tvBasetitle.setOnClickListener(this);
        lineCollect.setOnClickListener(this);
        linePaly.setOnClickListener(this);

        tvCollect.setOnClickListener(this);
        buy.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        // Every other tappable view routes to onClick below, while the back icon gets its own
        // listener that only finishes the screen.
        ivBaseleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // type comes from the launching intent and equals is called on it, so the intent is
        // expected to carry it; it is also written out under gooDType.
        type = getIntent().getStringExtra("type");
        X.prefer().setString("gooDType", type);
        Log.i(tag, "type   " + type);
        String[] strings;
        // Type "0" gets a different first tab label, and any other value uses the second set; both
        // sets have three entries, matching the three positions handled in onTabSelected.
        if (type.equals("0")) {
            strings = new String[]{"了解本书", "目录", "远见推荐"};
        } else {
            strings = new String[]{"课堂简介", "目录", "远见推荐",};
        }
        for (int i = 0; i < strings.length; i++) {
            // Each tab is added first and then fetched by index so the custom text layout can be
            // attached and labelled.
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);//tab 中的 tv_title
                textView.setText(strings[i]);
            }
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows only the HTML description text. Positions 1 and 2 show their
                // list and rebind the shared refresh layout to that list's counter. Reselecting or
                // leaving a tab does nothing.
                if (tab.getPosition() == 0) {
                    rv.setVisibility(View.GONE);
                    recyclerTj.setVisibility(View.GONE);
                    tvWeb.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    rv.setVisibility(View.VISIBLE);
                    recyclerTj.setVisibility(View.GONE);
                    tvWeb.setVisibility(View.GONE);
                    // From this point, pulling up loads the next directory page instead of the
                    // next recommendation page.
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
        // id and type are read again here and written out under gooDid and gooDType, so both exist
        // before any presenter call uses them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        X.prefer().setString("gooDid", id);
        X.prefer().setString("gooDType", type);

        // The first recommendation page is requested now, separately from the detail load that
        // onResume starts; its result reaches success(List).
        mPresenter.tj(id, type, "" + pagTJ);

        //目录列表
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new contentsFragmentAdapter(R.layout.item_home_forgest_mulu, listBeans, this);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's freeType decides access. "0" and "2" open the player directly. "1" opens
                // it when a UserId value is set, and otherwise only when the row's isPay is not
                // "0", else a login dialog appears. "3" or empty depends on the whole product's
                // purchase state.
                if (listBeans.get(position).getFreeType().equals("0")) {
                    CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(position).getId(), position);
                } else if (listBeans.get(position).getFreeType().equals("1")) {
                    if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {//登录
                        CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(position).getId(), position);
                    } else {//未登录状态
                        if (listBeans.get(position).getIsPay().equals("0")) {
                            CommenDate.loginDialog(GoodsDetialActivity.this);
                        } else {
                            CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(position).getId(), position);
                        }
                    }
                } else if (listBeans.get(position).getFreeType().equals("2")) {
                    CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(position).getId(), position);
                } else if (listBeans.get(position).getFreeType().equals("3") || TextUtils.isEmpty(listBeans.get(position).getFreeType())) {
                    if(beanDate == null){
                        XToastUtil.showToast("数据有误");
                        return;
                    }
                    // The pay dialog appears only for an unpaid product priced above zero: isPay
                    // "0" with a price of 9.9 shows the dialog, while a price of 0 falls through
                    // to the player.
                    if (TextUtils.equals(beanDate.getData().getIsPay(),"0") &&( beanDate.getData().getNewPrice()>0)) {
                        CommenDate.payDialog(GoodsDetialActivity.this, id, headPic, beanDate.getData().getName(), beanDate.getData().getNewPrice() + "", beanDate.getData().getOldPrice() + "", type);
                    } else {
                        CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(position).getId(), position);
                    }
                }
            }
        });
        //远见推荐
        recyclerTj.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTJ = new RecommendationFragmentAdapter2(R.layout.item_home_taya2, listBeansTJ, this);
        recyclerTj.setAdapter(adapterTJ);
        adapterTJ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A recommendation row opens that item by its own id through CommenDate.jumb, not
                // through the directory player.
                CommenDate.jumb(GoodsDetialActivity.this, listBeansTJ.get(position).getId());
            }
        });
    }

    /**
     * Parses the image field as a JSON array of ItemBean and builds one banner entry per path,
     * each with a local placeholder resource and its index. An empty string gives an empty list,
     * and every call sets a new adapter on the banner.
     */
    private void setBanner(String date) {
        List<BaseBean> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(date)) {
            Type listType = new TypeToken<List<ItemBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<ItemBean> list2 = gson.fromJson(date, listType);
            if (list2.size() > 0) {
                for (int i = 0; i < list2.size(); i++) {
                    pics.add(new BaseBean(R.mipmap.pic_sy_banner, list2.get(i).getPath(), i));
                    Log.i(tag, "pic   " + list2.get(0).getPath());
                }
            }
        }
        OnlyImagAdapter adapter2 = new OnlyImagAdapter(R.layout.item_home_only_img, pics, this);
        recycler.setAdapter(adapter2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_basetitle) {
        } else if (v.getId() == R.id.tv_collect) {
            // Collect, VIP, buy and share each require a non-empty UserId value first and show a
            // login dialog otherwise; play has no such check.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity.this);
                return;
            }
            // The flag flips only in collectSuccess or cancelSuccess, so a failed request leaves
            // both icons and the next tap's choice unchanged.
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (v.getId() == R.id.tv_vip) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity.this);
                return;
            }
            startActivity(new Intent(GoodsDetialActivity.this, PurchaseMembershipCardActivity.class));
        } else if (v.getId() == R.id.buy) {
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity.this);
                return;
            }
            if(beanDate == null){
                XToastUtil.showToast("暂无信息");
                return;
            }
            // The order screen gets the prices as strings built from the numeric fields, and the
            // cover path from headPic rather than from beanDate.
            startActivity(new Intent(GoodsDetialActivity.this, SureOrderActivity.class)
                    .putExtra("id", id)
                    .putExtra("head", headPic)
                    .putExtra("title", beanDate.getData().getName())
                    .putExtra("newPice",  beanDate.getData().getNewPrice()+"")
                    .putExtra("oldPice", beanDate.getData().getOldPrice()+"")
                    .putExtra("type", type)
            );
        } else if (v.getId() == R.id.line_collect) {
            // Same collect toggle as tv_collect, reached from the other collect control.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity.this);
                return;
            }
            if (isCollectOk) {
                mPresenter.cancelCollect(id);
            } else {
                mPresenter.saveCollect(id, type);
            }
        } else if (v.getId() == R.id.line_paly) {
            // Play resumes the last track by looking up the id stored under BookMusic among the
            // loaded directory rows. If nothing is stored, or the id is not on a loaded page, it
            // opens the first row.
            if (beanDate == null) {
                XToastUtil.showToast("暂无可播放音频");
                return;
            }
            if (beanDate.getData() != null) {
                if (listBeans != null && listBeans.size() > 0) {
                    if (TextUtils.isEmpty(X.prefer().getString("BookMusic"))) {
                        CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(0).getId(), 0);//从未播放时
                    } else {
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (TextUtils.equals(listBeans.get(i).getId(), X.prefer().getString("BookMusic"))) {
                                CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(i).getId(), i);
                                return;
                            }
                        }
                        CommenDate.jumbYP(GoodsDetialActivity.this, id, listBeans.get(0).getId(), 0);
                    }
                    // This return keeps the closing toast for the cases with no detail data or no
                    // directory rows yet.
                    return;
                }
            }
            XToastUtil.showToast("暂无可播放资源");
        } else if (v.getId() == R.id.tv_share) {//分享
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(GoodsDetialActivity.this);
                return;
            }
            // The popup calls back with a channel code from "0" to "4"; the beanDate and login
            // checks are repeated inside the callback, which runs only after a choice is made.
            new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {
                @Override
                public void callBack(String wbtyep) {
                    if(beanDate == null){
                        XToastUtil.showToast("暂无产品信息，无法操作");
                        return;
                    }
                    if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.loginDialog(GoodsDetialActivity.this);
                        return;
                    }
                    // Code "0" opens HomeDialogActivity with sharetype "3" for type "0" and "1"
                    // for others. Codes "1" to "4" first report the share through the presenter
                    // and then share the link built by CommenDate.titleUri(1, type, id).
                    if (wbtyep.equals("0")) {
                        String shareType = "1";
                        if (type.equals("0")) {
                            shareType = "3";
                        } else {
                            shareType = "1";
                        }
                        startActivity(new Intent(GoodsDetialActivity.this, HomeDialogActivity.class)
                                .putExtra("pic", headPic)
                                .putExtra("title", beanDate.getData().getName())
                                .putExtra("type", type)
                                .putExtra("pid", id)
                                .putExtra("sharetype", shareType));
                    } else if (wbtyep.equals("1")) {//微信
                        Log.i("详情", CommenDate.titleUri(1, type, id));
                        mPresenter.share(id);
                        MobShareUtils.share(GoodsDetialActivity.this, 2, title, CommenDate.titleUri(1, type, id), headPic, descStr, null);
                    } else if (wbtyep.equals("2")) {//朋友圈
                        mPresenter.share(id);
                        MobShareUtils.share(GoodsDetialActivity.this, 3, title, CommenDate.titleUri(1, type, id), headPic, descStr, null);
                    } else if (wbtyep.equals("3")) {//微博
                        mPresenter.share(id);
                        CommenDate.shareWB(GoodsDetialActivity.this, 0, headPic, CommenDate.titleUri(1, type, id));
                    } else if (wbtyep.equals("4")) {//QQ
                        mPresenter.share(id);
                        CommenDate.QQ_Text(GoodsDetialActivity.this, CommenDate.titleUri(1, type, id), null);
                    }
                }
            }).showSelect(v);
        } else if (v.getId() == R.id.iv_baseleft) {
            finish();
        }
    }

    @Override
    public void success(VoiceDetialBean bean) {
        // A response without data only shows a toast and keeps the earlier beanDate and screen
        // state.
        if(bean.getData() != null){
            beanDate = bean;
            adapter.setNewPrice(bean.getData().getNewPrice());
            // Every detail load asks for the directory again from page 1, replacing its rows.
            page = 1;
            mPresenter.getDectory(id, page + "");
            descStr = bean.getData().getPublishingWords();
            headPic = CommenDate.pPic(bean.getData().getCoverImg());
            tvDec.setText(TextUtils.isEmpty(bean.getData().getPublishingWords()) ? "暂无信息" : bean.getData().getPublishingWords());
            if(!TextUtils.isEmpty(bean.getData().getContent())){//可能直接为null
                final Spanned spanned = Html.fromHtml(bean.getData().getContent());
                tvWeb.setText(spanned);
            }
            if (bean.getData().getImg() != null) {
                setBanner(bean.getData().getImg());
            }
            title = bean.getData().getName();
            // A read-history entry is saved only when a UserId value is set, keyed by the
            // product's pid, which is also written out under gooDPid.
            if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mPresenter.saveReadHis(beanDate.getData().getPid());
            }
            X.prefer().setString("gooDPid", beanDate.getData().getPid());
            //购买状态
            if (bean.getData().getIsPay().equals("0")) {
                if(bean.getData().getNewPrice() == 0){
                    //免费
                    lineBuy.setVisibility(View.VISIBLE);
                    lineNobuy.setVisibility(View.GONE);
                } else{
                    //没购买
                    lineBuy.setVisibility(View.GONE);
                    lineNobuy.setVisibility(View.VISIBLE);
                }
            } else {
                //购买
                lineBuy.setVisibility(View.VISIBLE);
                lineNobuy.setVisibility(View.GONE);
            }
            //收藏
            if (bean.getData().getIsCollect().equals("0")) {
                //未收藏
                picBuyCollect.setImageResource(R.mipmap.collect_n);
                // An isCollect of "0" means not collected; any other value is treated as
                // collected.
                isCollectOk = false;
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
            } else {
                //收藏了 已经收藏
                isCollectOk = true;
                picBuyCollect.setImageResource(R.mipmap.collect_y);
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
            }
            buy.setText("￥" + bean.getData().getNewPrice() + "购买");
        } else {
            XToastUtil.showToast("数据为空");
        }
    }

    /**
     * After a successful save, marks the product as collected and swaps both collect icons;
     * cancelSuccess below does the reverse.
     */
    @Override
    public void collectSuccess() {
        //已经收藏
        isCollectOk = true;
        picBuyCollect.setImageResource(R.mipmap.collect_y);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_y, 0, 0, 0);
    }

    @Override
    public void cancelSuccess() {
        //取消收藏
        isCollectOk = false;
        picBuyCollect.setImageResource(R.mipmap.collect_n);
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collect_n, 0, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, so coming back to this screen reloads the pay and
        // collect state, which in turn reloads directory page 1.
        mPresenter.getDeatil(id, type);
    }

    /**
     * Page 1 clears the rows and shows an empty view when nothing came back. An empty later page
     * steps page back so the next pull asks for it again: page 3 empty gives page 2, and the next
     * load-more requests 3 again. Rows are then appended, and the adapter reloads from listBeans.
     */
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
        adapter.replaceData(listBeans);
    }

    /**
     * Same paging rule as listSuccess, applied to the recommendation list and pagTJ; both
     * callbacks end the shared layout's animations whichever tab is showing.
     */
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
     * Failures end the refresh and load-more animations; a failed later page steps its page
     * number back so the next load asks for it again. Lists are left as they were.
     */
    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(false);
        if (pagTJ > 1) {
            pagTJ--;
        }
    }


    /**
     * Directory counterpart of failed(): ends both animations and steps page back when it is above
     * 1, leaving listBeans untouched.
     */
    @Override
    public void listFailed() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(false);
        if (page > 1) {
            page--;
        }
    }

    /**
     * Pull-to-refresh is switched off and only load-more stays on, so onRefresh is not reached by
     * a gesture. Load-more raises page before requesting, and the callbacks undo that after a
     * failure or an empty page.
     */
    private void initRefresh(int i) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
     * Recommendation counterpart of initRefresh: it drives pagTJ and the presenter's tj call,
     * using the id and type read at startup.
     */
    private void initRefreshTJ(int i) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pagTJ++;
                mPresenter.tj(id, type, pagTJ + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagTJ = 1;
                mPresenter.tj(id, type, pagTJ + "");
            }
        });
    }
}
