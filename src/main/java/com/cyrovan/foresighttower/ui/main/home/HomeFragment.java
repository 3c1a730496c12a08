/*
 * Drives the app's home screen. It binds the views, builds a fixed category grid from resource
 * arrays, and asks the presenter for home data when the fragment starts and on pull-to-refresh.
 * The response fills two banners and six sections (daily update, partners, free picks, hot,
 * multi-platform and packages), and each section shows at most three or four items. Each section's
 * "change" button requests the next page. The result callbacks turn the returned records into the
 * home bean's item types and redraw that section, or fall back to the cached homeBean when a page
 * comes back empty. Section page counters and the cached response are the state shared between
 * clicks and callbacks.
 */
package com.cyrovan.foresighttower.ui.main.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.ViewSizeUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.friend.ui.EnterpriseFormulationActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.NutritionActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.CollaborateActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.FamousHallActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsWebctivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinDuActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinDuTypeActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchActivity2;
import com.cyrovan.foresighttower.ui.main.home.activity.VoiceBookActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherHomeActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListAdapter_update;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_free;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_hezuo;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_hot;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_more;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_tc;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeListChildAdapter_today;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeTypeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.Chane_HZ;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_TC;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_update;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.GlideImageLoader;
import com.cyrovan.foresighttower.widget.NotificationsCheck;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页
 */
@YContentView(R.layout.fragment_main_home2)
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the QR scanner started from pic_sys; onActivityResult handles a result only
     * when it carries this same value (111).
     */
    private int REQUEST_CODE_SCAN = 111;
    protected View rootView;
    private List<BaseItemData> list_type, list_device;
    private BaseItemData select_type, select_device;

    HomeListAdapter_update adapter;
    /**
     * Latest non-null home response, set in getHomeList. Change-button clicks need it for column
     * names, and the change callbacks redraw from it when a page comes back empty.
     */
    HomeBean homeBean;
    /**
     * First entry of the discount list, saved by getBanner2. Taps on the static banne_imag picture
     * are routed from it; it stays null until a non-empty discount list has arrived.
     */
    HomeBean.DataBean.DiscountListBean discountListBean;
    protected Banner banner;
    protected Banner banner2;
    protected RecyclerviewForScrollow rv5;
    protected RecyclerView rv, rvTaocan,rvMianfei, rvHot, rvMore;
    protected ImageView bannerpic, bannerPic;
    /**
     * Next page to request for each section. They start at 2 so the first change request asks for
     * page 2 while the home response fills the first view; onClick bumps each one after sending
     * its request.
     */
    int pageHZ = 2, pageTC = 2, pageMore = 2, pageHot = 2, pageFree = 2, pageUpdate = 2;
    String tag = "首页";
    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayout lineParent;
    protected RecyclerView rvUpdate;
    protected RecyclerView rvHezuo;
    protected TextView tvNameUpdate,tvNameHezuo,tvNameFree,tvNameHot,tvNameMore,tvNameTc;

    protected TextView tvChangeUpdate;
    protected TextView tvChangeHezhuo;
    protected TextView tvChangeFree;
    protected TextView tvChangeHot;
    protected TextView tvChangeMore;
    protected TextView tvChangeTc;
    protected LinearLayout lineDec;
    protected TextView tvName;
    protected ImageView video;
    protected TextView tvTime;
    protected ImageView banneImag;
    protected ImageView picSys;
    protected ImageView picSs;
    protected RelativeLayout rlContain;
    protected ImageView picTitle;
    protected ImageView picError;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        // Every view is looked up here before getType runs, because getType fills rv and needs it
        // bound first.
        picSs = parent.findViewById(R.id.pic_ss);
        picSs.setOnClickListener(this);
        picSys = parent.findViewById(R.id.pic_sys);
        picSys.setOnClickListener(this);
        banner = parent.findViewById(R.id.banner);
        rv = parent.findViewById(R.id.rv);
        rvUpdate = parent.findViewById(R.id.rv_update);
        rvHezuo=parent.findViewById(R.id.rv_hezuo);
        banner2 = parent.findViewById(R.id.banner2);
        picError=parent.findViewById(R.id.pic_error);
        picError.setOnClickListener(this);
        picTitle=parent.findViewById(R.id.pic_title);
        video=parent.findViewById(R.id.video);
        video.setOnClickListener(this);
        refreshLayout=parent.findViewById(R.id.refreshLayout);
        rvTaocan=parent.findViewById(R.id.rv_taocan);
        rvMianfei=parent.findViewById(R.id.rv_mianfei);
        rvHot=parent.findViewById(R.id.rv_hot);
        rvMore=parent.findViewById(R.id.rv_more);
        lineParent=parent.findViewById(R.id.line_parent);
        tvChangeUpdate=parent.findViewById(R.id.tv_change_update);
        tvChangeUpdate.setOnClickListener(this);
        tvChangeHezhuo=parent.findViewById(R.id.tv_change_hezhuo);
        tvChangeHezhuo.setOnClickListener(this);
        tvChangeFree=parent.findViewById(R.id.tv_change_free);
        tvChangeFree.setOnClickListener(this);
        tvChangeHot=parent.findViewById(R.id.tv_change_hot);
        tvChangeHot.setOnClickListener(this);
        tvChangeMore=parent.findViewById(R.id.tv_change_more);
        tvChangeMore.setOnClickListener(this);
        tvChangeTc=parent.findViewById(R.id.tv_change_tc);
        tvChangeTc.setOnClickListener(this);
        tvNameTc=parent.findViewById(R.id.tv_name_tc);
        lineDec=parent.findViewById(R.id.line_dec);
        lineDec.setOnClickListener(this);
        tvName=parent.findViewById(R.id.tv_name);
        tvTime=parent.findViewById(R.id.tv_time);
        rlContain=parent.findViewById(R.id.rl_contain);
        tvNameUpdate=parent.findViewById(R.id.tv_name_update);
        tvNameHezuo=parent.findViewById(R.id.tv_name_hezuo);
        tvNameFree=parent.findViewById(R.id.tv_name_free);
        tvNameHot=parent.findViewById(R.id.tv_name_hot);
        tvNameMore=parent.findViewById(R.id.tv_name_more);
        // Pads the top container by the status bar height so its children start below the status
        // bar area.
        lineParent.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext),0,0);

        refreshLayout.setColorSchemeResources(R.color.color_base,
                R.color.color_line_C7DFE7,
                R.color.color_base,
                R.color.colorMainText);
        // The refresh spinner scales in and moves from 50 to 300 pixels below the top as it
        // appears.
        refreshLayout.setProgressViewOffset(true, 50, 300);

        // The category grid comes only from local resources, so it is built at once and never
        // rebuilt on refresh.
        getType();
        banneImag=parent.findViewById(R.id.banne_imag);
        banneImag.setOnClickListener(this);
    }

    /**
     * 当日更新
     */
    private void getUpdate(List<HomeBean.DataBean.VoicedBookListBean> list1) {
        // Shows at most the first three voiced books: with three or more, it copies items 0–2;
        // with fewer, it copies all of them (none for an empty list).
        final List<HomeBean.DataBean.VoicedBookListBean> list = new ArrayList<>();
        if(list1.size()>=3){
            for(int i=0;i<3;i++){
                list.add(list1.get(i));
            }
        }
        else{
            list.addAll(list1);
        }
        // Three columns, so the up to three items fit on one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvUpdate.setLayoutManager(manager);
        // The adapter gets both the trimmed list and the full source size list1.size(), so it can
        // know how many items exist beyond the ones shown.
        HomeListChildAdapter_today homeListChildAdapter_hezuo = new HomeListChildAdapter_today(R.layout.item_home_list_child_1, list, getActivity(),list1.size());
        rvUpdate.setAdapter(homeListChildAdapter_hezuo);
        homeListChildAdapter_hezuo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the trimmed list, so the tapped position always matches an item that
                // is displayed; jude routes by type name and id.
                jude(list.get(position).getTypeName(), list.get(position).getId());
            }
        });
    }

    /**
     * 热门推荐
     */
    private void getHot(List<HomeBean.DataBean.PopularListBean> list1) {
        // Keeps at most the first four popular items: for example, six items give items 0–3 and
        // two items give both; an empty list leaves nothing.
        final List<HomeBean.DataBean.PopularListBean> list = new ArrayList<>();
        if(list1.size()>=4){
            for(int i=0;i<4;i++){
                list.add(list1.get(i));
            }
        }else if(list1.size()>0){
            list.addAll(list1);
        }
        // Four columns match the four-item limit above.
        GridLayoutManager mLayouyManager = new GridLayoutManager(getActivity(), 4);
        mLayouyManager.setSmoothScrollbarEnabled(true);
        mLayouyManager.setAutoMeasureEnabled(true);
        rvHot.setLayoutManager(mLayouyManager);
        HomeListChildAdapter_hot adapter = new HomeListChildAdapter_hot(R.layout.item_home_list_child_4, list, getActivity(),list1.size());
        rvHot.setAdapter(adapter);
        // A fixed size and disabled nested scrolling let the enclosing scroll container scroll
        // this grid as part of the page; the same setup is repeated for the other section lists.
        rvHot.setHasFixedSize(true);
        rvHot.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jude(list.get(position).getName(), list.get(position).getId());
            }
        });
    }

    /**
     * 免费精选
     */
    private void getFree(List<HomeBean.DataBean.GratisListBean> cooperationList) {
        // With more than three items, the first three are copied. With three or fewer, the
        // incoming list itself is used instead of a copy.
        List<HomeBean.DataBean.GratisListBean> list = new ArrayList<>();
        if(cooperationList.size()>3){
            for(int i=0;i<3;i++){
                list.add(cooperationList.get(i));
            }
        }else{
            list=cooperationList;
        }
        LinearLayoutManager mLayouyManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayouyManager.setSmoothScrollbarEnabled(true);
        mLayouyManager.setAutoMeasureEnabled(true);
        rvMianfei.setLayoutManager(mLayouyManager);
        HomeListChildAdapter_free adapter = new HomeListChildAdapter_free(R.layout.item_home_list_child, list, getActivity(),cooperationList.size());
        rvMianfei.setAdapter(adapter);
        rvMianfei.setHasFixedSize(true);
        rvMianfei.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the full source list; since the shown list is its first three entries
                // in order, a position maps to the same item.
                jude(cooperationList.get(position).getTypeName(), cooperationList.get(position).getId());
            }
        });
    }

    /**
     * 多平采购
     */
    private void getMore(List<HomeBean.DataBean.ManyListBean> cooperationList) {
        // Same trimming as getFree: more than three items keeps the first three, otherwise the
        // incoming list is shown as is.
        List<HomeBean.DataBean.ManyListBean> list = new ArrayList<>();
        if(cooperationList.size()>3){
            for(int i=0;i<3;i++){
                list.add(cooperationList.get(i));
            }
        }else{
            list=cooperationList;
        }
        LinearLayoutManager mLayouyManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayouyManager.setSmoothScrollbarEnabled(true);
        mLayouyManager.setAutoMeasureEnabled(true);
        rvMore.setLayoutManager(mLayouyManager);
        HomeListChildAdapter_more adapter = new HomeListChildAdapter_more(R.layout.item_home_list_child, list, getActivity(),cooperationList.size());
        rvMore.setAdapter(adapter);
        rvMore.setHasFixedSize(true);
        rvMore.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes with the item's name (not its type name) as the title passed to jude.
                jude(cooperationList.get(position).getName(), cooperationList.get(position).getId());
            }
        });
    }

    /**
     * 合作伙伴
     */
    private void getHezuo(List<HomeBean.DataBean.CooperationListBean> cooperationList) {
        // Four or more partners give the first three; three or fewer give all of them. So at most
        // three show: a size of 5 gives 3, and a size of 3 gives 3.
        List<HomeBean.DataBean.CooperationListBean> list_hz = new ArrayList<>();
        if(cooperationList.size()>=4){
            for(int i=0;i<3;i++){
                list_hz.add(cooperationList.get(i));
            }
        }else{
            if(cooperationList!=null){
                list_hz.addAll(cooperationList);
            }
        }
        GridLayoutManager mLayouyManager = new GridLayoutManager(getActivity(), 3);
        mLayouyManager.setSmoothScrollbarEnabled(true);
        mLayouyManager.setAutoMeasureEnabled(true);
        rvHezuo.setLayoutManager(mLayouyManager);
        HomeListChildAdapter_hezuo adapter = new HomeListChildAdapter_hezuo(R.layout.item_home_list_child_2, list_hz, getActivity(),cooperationList.size());
        rvHezuo.setAdapter(adapter);
        rvHezuo.setHasFixedSize(true);
        rvHezuo.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the partner page with the tapped partner's id and the section title
                // currently shown in tvNameHezuo.
                startActivity(new Intent(getActivity(), CollaborateActivity.class)
                        .putExtra("id", list_hz.get(position).getId())
                        .putExtra("title",tvNameHezuo.getText().toString()));
            }
        });
    }

    /**
     * 营销活动--套餐介绍
     */
    private void getTaocan(List<HomeBean.DataBean.PackageListBean> cooperationList) {
        // Three or more packages keep the first three; fewer keep all of them.
        List<HomeBean.DataBean.PackageListBean> list = new ArrayList<>();
        if(cooperationList.size()>=3){
            for(int i=0;i<3;i++){
                list.add(cooperationList.get(i));
            }
        }else{
            if(cooperationList!=null){
                list.addAll(cooperationList);
            }
        }
        GridLayoutManager mLayouyManager = new GridLayoutManager(getActivity(), 3);
        mLayouyManager.setSmoothScrollbarEnabled(true);
        mLayouyManager.setAutoMeasureEnabled(true);
        rvTaocan.setLayoutManager(mLayouyManager);
        HomeListChildAdapter_tc adapter = new HomeListChildAdapter_tc(R.layout.item_home_list_child_7, list, getActivity(),cooperationList.size());
        rvTaocan.setAdapter(adapter);
        rvTaocan.setHasFixedSize(true);
        rvTaocan.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the position against the full source list before reading from it. Only a
                // position outside it shows a "no data" toast instead of opening
                // NutritionActivity.
                if(position<cooperationList.size()){
                    // The package page gets the id, a fixed package type label and the section
                    // title currently shown in tvNameTc.
                    startActivity(new Intent(getActivity(), NutritionActivity.class)
                            .putExtra("id", cooperationList.get(position).getId())
                            .putExtra("type","营销套餐")
                            .putExtra("title",tvNameTc.getText().toString()));
                }else{
                    XToastUtil.showToast("暂无数据");
                }

            }
        });
    }


    /**
     * Single exit point for item navigation: it hands the title and id to CommenDate.jumb2, which
     * picks the destination.
     */
    private void jude(String title, String id) {
        CommenDate.jumb2(getActivity(), title, id);
    }

    /**
     * 类型
     */
    private void getType() {
        // Builds one BaseBean per name in the str_home_type array, paired by index with the image
        // in img_home_type and carrying its index i.
        List<BaseBean> list = new ArrayList<>();
        String[] TypeArrays = getResources().getStringArray(R.array.str_home_type);
        TypedArray TypeImageArrays = getResources().obtainTypedArray(R.array.img_home_type);
        for (int i = 0; i < TypeArrays.length; i++) {
            // getResourceId returns 0 when the image array has no resource at index i, so the two
            // arrays are expected to line up by position.
            list.add(new BaseBean(TypeImageArrays.getResourceId(i, 0), TypeArrays[i], i));
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(manager);
        HomeTypeAdapter adapter3 = new HomeTypeAdapter(R.layout.item_home_type, list, getActivity());
        rv.setAdapter(adapter3);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        // Only taps on the iv_logo child act. Positions 0 to 3 open the lead-reading, famous hall,
        // voice book and teacher screens in that order; any other position does nothing.
        adapter3.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_logo) {
                    if (position == 2) {
                        startActivity(new Intent(getActivity(), VoiceBookActivity.class));
                    } else if (position == 0) {
                        startActivity(new Intent(getActivity(), LinDuActivity.class));
                    } else if (position == 1) {
                        startActivity(new Intent(getActivity(), FamousHallActivity.class));
                    } else if (position == 3) {
                        startActivity(new Intent(getActivity(), TeacherHomeActivity.class));
                    }
                }
            }
        });
    }

    /**
     * 设置banner图片,带广告内容的
     */
    private void getBanner2(List<HomeBean.DataBean.DiscountListBean> discountList) {
        // Collects one picture URL per discount entry, in order, for the auto-playing banner2. The
        // caller passes only a non-empty list, which get(0) relies on.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < discountList.size(); i++) {
            images.add(discountList.get(i).getPic());
        }

        // The first discount entry also feeds the separate static picture banne_imag and its click
        // handling in onClick.
        discountListBean = discountList.get(0);
        // The picture width is the screen width minus 32dp of side margin.
        // NumberUtils.getMapHeight works out the height from that width and the 342 by 120 design
        // size, and ViewSizeUtils applies both to banne_imag.
        int margin= (int) YScreenUtils.dip2px(mContext,32);
        int width= YScreenUtils.getScreenWidth(mContext)-margin;//图片宽度
        int mapWidth=342;//图片的实际宽度
        int mapHeight=120;//图片的实际高度
        int holght= (int) NumberUtils.getMapHeight(width,mapWidth,mapHeight);
        ViewSizeUtils.setSize(banneImag,0,holght, width);//图片
        // Loads the first discount picture into banne_imag, with pic_wushuju2 as the placeholder.
        X.image().loadCenterImage(getActivity(),images.get(0),banneImag,R.mipmap.pic_wushuju2);
        // Rotates the pictures automatically every 3000 ms using the library's default page
        // transition.
        banner2.setBannerStyle(1);
        banner2.setImageLoader(new GlideImageLoader(mContext));
        banner2.setBannerAnimation(Transformer.Default);
        banner2.setDelayTime(3000);
        banner2.isAutoPlay(true);
        banner2.setIndicatorGravity(6);
        banner2.setImages(images);
        banner2.start();
        banner2.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Target type 0 is a package entry. Target "0" opens the personal plan, target "1"
                // opens the enterprise package list without an id, and any other target opens it
                // with the entry's id. Any other target type goes through jude, with the target
                // string used as both title and id.
                if (discountList.get(position).getTargetType() == 0) {//0代表专门套餐项目
                    if (discountList.get(position).getTarget().equals("0")) {
                        getActivity().startActivity(new Intent(getActivity(), PersonalPlanActivity.class));
                    } else if (discountList.get(position).getTarget().equals("1")) {
                        getActivity().startActivity(new Intent(getActivity(), EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐"));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐").putExtra("id", discountList.get(position).getId()));
                    }
                } else {
                    jude(discountList.get(position).getTarget(),discountList.get(position).getTarget());
                }
            }
        });
    }

    /**
     * 设置轮播图,顶部图标
     */
    private void getBanner(List<HomeBean.DataBean.TopbannerBean> topbanner) {
        // Top carousel: one picture per top banner entry in list order, set up the same way as
        // banner2 and rotating every 3000 ms.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < topbanner.size(); i++) {
            images.add(topbanner.get(i).getPic());
        }

        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(mContext));
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setImages(images);
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Same routing as banner2 for targets "0" and "1". For other type-0 targets, the
                // part before the first colon is parsed as an integer tab position for
                // LinDuTypeActivity: for example, "2:abc" opens it at position 2. An empty target
                // opens nothing.
                if(topbanner.get(position).getTargetType()==0){//0代表专门套餐项目
                    if(topbanner.get(position).getTarget().equals("0")){
                        getActivity().startActivity(new Intent(getActivity(), PersonalPlanActivity.class));
                    }
                    else if(topbanner.get(position).getTarget().equals("1")){
                        getActivity().startActivity(new Intent(getActivity(), EnterpriseFormulationActivity2.class).putExtra("type","企业套餐"));
                    }else{
                        String strarray=topbanner.get(position).getTarget();
                        if(!TextUtils.isEmpty(strarray)){
                            String[] strlist = strarray.split(":");
                            Log.i("类型", "strarray 0 " + strlist + "---" + strlist[0]);
                            startActivity(new Intent(getActivity(), LinDuTypeActivity.class)
                                    .putExtra("name","领读")
                                    .putExtra("position",Integer.valueOf(strlist[0])));
                        }
                    }
                }
                else{
                    // Any target type other than 0 is routed through jude, with the target string
                    // as both title and id.
                    Log.i("类型","poisition  "+position+ "---" +topbanner.get(position).getTarget());
                    jude(topbanner.get(position).getTarget(),topbanner.get(position).getTarget());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The refresh listener is this fragment, so a pull-down calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        //判断是否开启通知
        if(!NotificationsCheck.areNotificationsEnabled(getActivity())){
            NotificationsCheck.goToSet(getActivity());
        }

        // The last book stored in preferences fills the book bar. A missing name shows a
        // placeholder text, and a missing picture falls back to pic_wushuju2.
        String BookName = X.prefer().getString("BookName");
        String BookImg = X.prefer().getString("BookImg");
        mPresenter.getHome(X.prefer().getString(MyContext.Token));
        X.image().loadFitImage(getActivity(),BookImg,picTitle,R.mipmap.pic_wushuju2);//书籍
        tvName.setText(TextUtils.isEmpty(BookName)?"暂无信息":BookName);

        list_type = new ArrayList<>();
        list_type.add(new BaseItemData("1、指纹开门", 0));
        list_type.add(new BaseItemData("2、刷卡开门", 1));

        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly to start the load; getHomeList or failed hides the spinner.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        if (v.getId() == R.id.pic_ss) {
            startActivity(new Intent(getActivity(), SearchActivity2.class));
        } else if (v.getId() == R.id.pic_sys) {
            // Opens the QR scanner in a non-full-screen frame. The result returns to
            // onActivityResult under REQUEST_CODE_SCAN.
            ZxingConfig config = new ZxingConfig();
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            config.setFullScreenScan(false);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else if (v.getId() == R.id.tv_change_update) {
            // The update, free, hot and multi-platform change buttons need homeBean, because the
            // column name sent to the presenter comes from the first item of that section's
            // original list.
            if (homeBean == null) {
                XToastUtil.showToast("暂无数据");
                return;
            }
            // Asks for the current page of the column, then advances the counter. For example, the
            // first tap requests page 2 and leaves pageUpdate at 3; the reply arrives in
            // getAllChange tagged "update".
            mPresenter.change(pageUpdate + "", homeBean.getData().getVoicedBookList().get(0).getColumnName(), "update");
            pageUpdate++;
        } else if (v.getId() == R.id.tv_change_hezhuo) {
            // Partner paging needs only the page number; the reply arrives in getChange.
            mPresenter.cooperationList(pageHZ + "");
            pageHZ++;
        } else if (v.getId() == R.id.tv_change_free) {
            if(homeBean==null){
                XToastUtil.showToast("暂无数据");
                return;
            }
            mPresenter.change(pageFree + "", homeBean.getData().getGratisList().get(0).getColumnName(), "free");
            pageFree++;
        } else if (v.getId() == R.id.tv_change_hot) {
            if(homeBean==null){
                XToastUtil.showToast("暂无数据");
                return;
            }
            mPresenter.change(pageHot + "", homeBean.getData().getPopularList().get(0).getColumnName(), "hot");
            pageHot++;
        } else if (v.getId() == R.id.tv_change_more) {
            if(homeBean==null){
                XToastUtil.showToast("暂无数据");
                return;
            }
            mPresenter.change(pageMore + "", homeBean.getData().getManyList().get(0).getColumnName(), "more");
            pageMore++;
        }else if (v.getId() == R.id.tv_change_tc) {
            // Package paging goes through marketingPage with the "taocan" tag; the reply arrives
            // in getChange_tc.
            mPresenter.marketingPage(pageTC + "", "taocan");
            pageTC++;
        }else if (v.getId() == R.id.line_dec) {
            // Opens the stored book only when a product id is saved, passing that id with the
            // saved music value.
            String BookId = X.prefer().getString("BookProudicId");
            if(!TextUtils.isEmpty(BookId)&&BookId!=null){
                CommenDate.jumbYP1(getActivity(),
                        X.prefer().getString("BookProudicId"),
                        X.prefer().getString("BookMusic"));
            }
        }else if (v.getId() == R.id.video) {
            // Flips the play state and swaps the icon. isClick starts true, so the first tap sets
            // it false and shows ic_sy_bf, and a second tap shows ic_sy_zt again.
            isClick = !isClick;
            if (isClick) {
                video.setImageResource(R.mipmap.ic_sy_zt);
            } else {
                video.setImageResource(R.mipmap.ic_sy_bf);
            }
        }
        else if (v.getId() == R.id.pic_error) {
            // Clears the saved book id, picture and name in preferences; the book bar views
            // themselves are not changed here.
            X.prefer().setString("BookProudicId","");
            X.prefer().setString("BookImg","");
            X.prefer().setString("BookName","");
        }
        else if (v.getId() == R.id.banne_imag) {
            // Uses the same routing as a banner2 tap on the first discount entry. Before any
            // discount list has loaded, it only shows a "data error" toast.
            if (discountListBean==null){
                XToastUtil.showToast("数据有误");
                return;
            }
            if (discountListBean.getTargetType() == 0) {//0代表专门套餐项目
                if (discountListBean.getTarget().equals("0")) {
                    getActivity().startActivity(new Intent(getActivity(), PersonalPlanActivity.class));
                } else if (discountListBean.getTarget().equals("1")) {
                    getActivity().startActivity(new Intent(getActivity(), EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐"));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐").putExtra("id", discountListBean.getId()));
                }
            } else {
                jude(discountListBean.getTarget(),discountListBean.getTarget());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful scan with result data. The decoded text under "codedContent"
        // is opened as the "path" extra of GoodsWebctivity.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    Intent intent2 = new Intent(getActivity(), GoodsWebctivity.class);
                    intent2.putExtra("path", content);
                    startActivity(intent2);
                }
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Sets the header background again on every resume, decoding bg_img as ARGB_8888.
        LinearLayout tablelayout = (LinearLayout) findViewById(R.id.line_parent);
        // The options decode the picture at half width and half height (inSampleSize 2), so a 1080
        // by 1920 source becomes 540 by 960, a quarter of the pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // 获取资源图片
        opts.inSampleSize=2;
        InputStream is = getResources().openRawResource(R.drawable.bg_img);
        Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
        tablelayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));

    }

    @Override
    public void getHomeList(HomeBean bean) {
        /**停止刷新*/
        refreshLayout.setRefreshing(false);
        if (bean != null) {
            homeBean = bean;
            // Column entries 0 to 5 name the sections in a fixed order: update, partners, free,
            // hot, multi-platform and packages. The list therefore has to hold at least six
            // entries.
            if(bean.getData().getColumnList()!=null){
                tvNameUpdate.setText(bean.getData().getColumnList().get(0).getColumnName());
                tvNameHezuo.setText(bean.getData().getColumnList().get(1).getColumnName());
                tvNameFree.setText(bean.getData().getColumnList().get(2).getColumnName());
                tvNameHot.setText(bean.getData().getColumnList().get(3).getColumnName());
                tvNameMore.setText(bean.getData().getColumnList().get(4).getColumnName());
                tvNameTc.setText(bean.getData().getColumnList().get(5).getColumnName());
            }
            // Each section is redrawn only when its list is present. A missing list leaves
            // whatever that section showed before.
            if(bean.getData().getPopularList()!=null){
                getHot(bean.getData().getPopularList());
            }

            if(bean.getData().getGratisList()!=null){
                getFree(bean.getData().getGratisList());
            }

            if(bean.getData().getManyList()!=null){
                getMore(bean.getData().getManyList());
            }
            if(bean.getData().getPackageList()!=null){
                getTaocan(bean.getData().getPackageList());
            }
            if(bean.getData().getVoicedBookList()!=null){
                getUpdate(bean.getData().getVoicedBookList());
            }
            if(bean.getData().getCooperationList()!=null){
                getHezuo(bean.getData().getCooperationList());
            }
            // The discount banner and banne_imag are set up only for a non-empty list, since
            // getBanner2 reads its first entry.
            if(bean.getData().getDiscountList()!=null&&!bean.getData().getDiscountList().isEmpty()){
                getBanner2(bean.getData().getDiscountList());
            }
            // The top banner is drawn from every response that reaches this point.
            getBanner(bean.getData().getTopbanner());
        }
    }

    @Override
    public void getChange(Chane_HZ chane_hz) {
        // Copies each partner record's id and picture into a new partner bean. Any other fields
        // stay at their defaults.
        if (chane_hz != null) {
            List<HomeBean.DataBean.CooperationListBean> list = new ArrayList<>();
            for (int i = 0; i < chane_hz.getData().getRecords().size(); i++) {
                HomeBean.DataBean.CooperationListBean bean = new HomeBean.DataBean.CooperationListBean();
                Chane_HZ.DataBean.RecordsBean recordsBean = chane_hz.getData().getRecords().get(i);
                bean.setId(recordsBean.getId());
                bean.setPic(recordsBean.getPic());
                list.add(bean);
            }
            // An empty page wraps around: the counter goes to 1 and then 2, and the original
            // partners are shown again. For example, if page 3 comes back empty, the next tap
            // requests page 2.
            if (list.size() > 0) {
                getHezuo(list);
            } else {
                pageHZ = 1;
                // The fallback reads homeBean, which is set once a home load has succeeded.
                getHezuo(homeBean.getData().getCooperationList());
                pageHZ++;
            }
        }


    }

    /**
     * 改变---套餐介绍
     * @param chane_tc
     */
    @Override
    public void getChange_tc(Change_TC chane_tc) {
        // Maps each package record into a package bean (number, creation time, id, name, type name
        // and cover) and redraws the package section.
        if (chane_tc != null) {
            if(chane_tc.getData()!=null){
                List<HomeBean.DataBean.PackageListBean> list = new ArrayList<>();
                if(chane_tc.getData().getRecords().size()>0){
                    for (int i = 0; i < chane_tc.getData().getRecords().size(); i++) {
                        HomeBean.DataBean.PackageListBean bean = new HomeBean.DataBean.PackageListBean();
                        Change_TC.DataBean.RecordsBean recordsBean = chane_tc.getData().getRecords().get(i);
                        bean.setNumber(recordsBean.getNumber());
                        bean.setCreateTime(recordsBean.getCreateTime());
                        bean.setId(recordsBean.getId());
                        bean.setName(recordsBean.getName());
                        bean.setTypeName(recordsBean.getTypeName());
                        bean.setCoverImg(recordsBean.getCoverImg());
                        list.add(bean);
                    }
                    getTaocan(list);
                }else{
                    // An empty page resets like the partners section: the original packages are
                    // shown again and pageTC ends at 2.
                    pageTC = 1;
                    getTaocan(homeBean.getData().getPackageList());
                    pageTC++;
                }
            }

        }
    }

    @Override
    public void getAllChange(Change_update chane, String type) {
        if (chane != null) {
            List<HomeBean.DataBean.PopularListBean> list = new ArrayList<>();
            List<HomeBean.DataBean.ManyListBean> list1 = new ArrayList<>();
            List<HomeBean.DataBean.GratisListBean> list2 = new ArrayList<>();
            List<HomeBean.DataBean.VoicedBookListBean> list3 = new ArrayList<>();
            if (type.equals("hot")) {
                for (int i = 0; i < chane.getData().getData().size(); i++) {
                    HomeBean.DataBean.PopularListBean bean = new HomeBean.DataBean.PopularListBean();
                    Change_update.DataBeanX.DataBean recordsBean = chane.getData().getData().get(i);
                    bean.setNumber(recordsBean.getNumber());
                    bean.setCreateTime(recordsBean.getCreateTime());
                    bean.setId(recordsBean.getId());
                    bean.setTypeName(recordsBean.getTypeName());
                    bean.setName(recordsBean.getName());
                    bean.setPlayNum(recordsBean.getPlayNum());
                    bean.setOldPrice(recordsBean.getOldPrice());
                    bean.setNewPrice(recordsBean.getNewPrice());
                    bean.setCoverImg(recordsBean.getCoverImg());
                    list.add(bean);
                }
                // An empty hot page sets pageHot straight back to 2 and redraws the original
                // popular list, so the next tap asks for page 2 again.
                if (list.size() > 0) {
                    getHot(list);
                } else {
                    pageHot = 2;
                    getHot(homeBean.getData().getPopularList());
                }
            } else if (type.equals("free")) {
                for (int i = 0; i < chane.getData().getData().size(); i++) {
                    HomeBean.DataBean.GratisListBean bean = new HomeBean.DataBean.GratisListBean();
                    Change_update.DataBeanX.DataBean recordsBean = chane.getData().getData().get(i);
                    // Free-section beans hold the number, play count and prices as strings, so
                    // those values are joined with "" to convert them.
                    bean.setNumber(recordsBean.getNumber()+"");
                    bean.setCreateTime(recordsBean.getCreateTime());
                    bean.setId(recordsBean.getId());
                    bean.setDescribes(recordsBean.getDescribes());
                    bean.setName(recordsBean.getName());
                    bean.setTypeName(recordsBean.getTypeName());
                    bean.setPlayNum(recordsBean.getPlayNum()+"");
                    bean.setOldPrice(recordsBean.getOldPrice()+"");
                    bean.setNewPrice(recordsBean.getNewPrice()+"");
                    bean.setCoverImg(recordsBean.getCoverImg());
                    list2.add(bean);
                }
                if (list2.size() > 0) {
                    getFree(list2);
                } else {
                    pageFree = 2;
                    getFree(homeBean.getData().getGratisList());
                }
            } else if (type.equals("more")) {
                for (int i = 0; i < chane.getData().getData().size(); i++) {
                    HomeBean.DataBean.ManyListBean bean = new HomeBean.DataBean.ManyListBean();
                    Change_update.DataBeanX.DataBean recordsBean = chane.getData().getData().get(i);
                    bean.setNumber(recordsBean.getNumber()+"");
                    bean.setCreateTime(recordsBean.getCreateTime());
                    bean.setId(recordsBean.getId());
                    bean.setName(recordsBean.getName());
                    bean.setDescribes(recordsBean.getDescribes());
                    bean.setPlayNum(recordsBean.getPlayNum());
                    bean.setTypeName(recordsBean.getTypeName());
                    bean.setOldPrice(recordsBean.getOldPrice()+"");
                    bean.setNewPrice(recordsBean.getNewPrice());
                    bean.setCoverImg(recordsBean.getCoverImg());
                    list1.add(bean);
                }

                // An empty multi-platform page resets pageMore to 2 and shows the original list
                // again.
                if (list1.size() > 0) {
                    getMore(list1);
                } else {
                    pageMore = 2;
                    getMore(homeBean.getData().getManyList());
                }
            }
            else{
                // Any tag other than the three above, including "update" from onClick, fills the
                // daily-update section.
                for (int i = 0; i < chane.getData().getData().size(); i++) {
                    HomeBean.DataBean.VoicedBookListBean bean = new HomeBean.DataBean.VoicedBookListBean();
                    Change_update.DataBeanX.DataBean recordsBean = chane.getData().getData().get(i);
                    bean.setNumber(recordsBean.getNumber()+"");
                    bean.setCreateTime(recordsBean.getCreateTime());
                    bean.setId(recordsBean.getId());
                    bean.setName(recordsBean.getName());
                    bean.setDescribes(recordsBean.getDescribes());
                    bean.setPlayNum(recordsBean.getPlayNum());
                    bean.setTypeName(recordsBean.getTypeName());
                    bean.setOldPrice(recordsBean.getOldPrice()+"");
                    bean.setNewPrice(recordsBean.getNewPrice());
                    bean.setCoverImg(recordsBean.getCoverImg());
                    list3.add(bean);
                }

                // An empty update page resets pageUpdate to 2 and shows the original voiced-book
                // list again.
                if (list3.size() > 0) {
                    getUpdate(list3);
                } else {
                    pageUpdate = 2;
                    getUpdate(homeBean.getData().getVoicedBookList());
                }
            }
        }


    }

    @Override
    public void successMsg(UserMsgBean userMsgBean) {
        // Saves the member id in preferences only when the response, its data and a non-empty
        // member id are all present.
        if(userMsgBean!=null){
            if(userMsgBean.getData()!=null){
               if(!TextUtils.isEmpty(userMsgBean.getData().getMemberId())){
                   X.prefer().setString("memberId",userMsgBean.getData().getMemberId());
               }
            }
        }
    }

    @Override
    public void failed() {
        // A failed request only hides the spinner. The sections keep their previous contents.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Play state for the video icon toggle in onClick.
     */
    private boolean isClick = true;

    @Override
    public void onRefresh() {
        // Each refresh reloads the home data with the saved token, whether or not the user is
        // signed in.
        mPresenter.getHome(X.prefer().getString(MyContext.Token));
        String userId=X.prefer().getString("UserId");
        String token=X.prefer().getString(MyContext.Token);
        // User details are requested only when both a user id and a token are stored. The reply
        // lands in successMsg.
        if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(token)){
            /**获取个人信息*/
            mPresenter.getUserMsg();
        }
    }
}
