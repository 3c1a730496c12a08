/*
 * Shows medals on two tabs, "已获取" and "未获取". Each tab is a XunZhangFragment told its tab index as
 * "0" or "1", and a pager adapter hosts the fragments. All setup happens in initListener, which
 * builds the tabs, fragments and pager and also fills list_type. The right header button later
 * shows list_type in a SelectListPopup that lists the medal levels with their study-time ranges.
 * The presenter is created but not called in this class.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.view.MyViewPager2;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectListPopup;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.adapter.DecoratedAdapter;
import com.cyrovan.foresighttower.ui.main.my.present.MyCollectPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyCollectView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.my_xunzhang)
public class MyXunZhangActivity extends BaseActivity<MyCollectPresenter> implements MyCollectView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected MyTabLayout tabLayout;
    protected MyViewPager2 viewPager;
    protected TextView tvBaseright;//右文
    DecoratedAdapter adapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * list_type is filled in initListener and read only by the popup in onClick, so the popup
     * depends on initListener having run first.
     */
    private List<BaseItemData> list_type, list_device;
    private BaseItemData select_type, select_device;

    @Override
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        viewPager = (MyViewPager2) findViewById(R.id.viewPager);
        tvBasetitle.setText("我的勋章");
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBaseright.setText("勋章说明");
    }

    @Override
    protected void initListener() {

        // Scrollable mode lets the tabs size to their text instead of splitting the width evenly.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        String[] titles = {"已获取", "未获取"};
        //添加tab选项标签
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // getTabAt(i) can return null, hence the check before the custom tab_item_text
                // view is applied.
                tab.setCustomView(R.layout.tab_item_text);

            }
            // Each fragment receives the full titles array, this activity, and its own index as a
            // string, so the first tab's fragment gets "0" and the second gets "1".
            XunZhangFragment fragment = new XunZhangFragment(titles, this, i + "");
            fragments.add(fragment);
        }
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles);
        //viewpager加载adapter
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // The limit of 4 is above the two pages, so both fragments stay alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        // Called after the adapter is set so that tab selection and pager position stay linked
        // both ways.
        tabLayout.setupWithViewPager(viewPager);
        // 类型
        list_type = new ArrayList<BaseItemData>();
        // Seven levels in ascending order of study time. The text of each entry is what the "勋章说明"
        // popup displays.
        list_type.add(new BaseItemData("七品犊牛、学习时长0-60分钟", 0));
        list_type.add(new BaseItemData("六品武彪、学习时长60-300分钟", 1));
        list_type.add(new BaseItemData("五品熊罴、学习时长300-800分钟", 2));
        list_type.add(new BaseItemData("四品武虎、学习时长800-1500分钟", 3));
        list_type.add(new BaseItemData("三品武豹、学习时长1500-3000分钟", 5));
        list_type.add(new BaseItemData("二品狮子、学习时长3000-6000分钟", 6));
        list_type.add(new BaseItemData("一品麒麟、学习时长6000分钟以上", 7));
        List<BaseBean> list = new ArrayList<>();
        list.add(new BaseBean(R.mipmap.ic_wdxz_epsz, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_lpwb, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_qpxn, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_sphb, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_spwh, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_wpxp, "李三", 0));
        list.add(new BaseBean(R.mipmap.ic_wdxz_ypql, "李三", 0));

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_baseleft) {
            finish();
        } else if (view.getId() == R.id.tv_baseright) {
            // Shows the level list with the title "勋章说明" and a single "我知道了" button in color
            // #A6CED5, anchored to the tapped header view.
            new SelectListPopup(mContext).setDataList(list_type, select_type).setTitle("勋章说明")
                    .setCancel("我知道了").setCancelColor("#A6CED5").showSelect(view);
        }
    }


}
