/*
 * Shows three tabs in a MyTabLayout linked to a MyViewPager, with each page backed by an
 * AleardyBuyTabFragment. initListener builds the tabs, the fragments and the pager adapter in one
 * pass over the label array, so tab i, fragment i and page title i come from the same label. The
 * activity's own view callbacks do nothing, and it shows no list of its own.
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
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.AleardyBuyTabFragment;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;
import com.cyrovan.foresighttower.ui.main.my.present.AlaredylyPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.AlaredyBuyView;

import java.util.ArrayList;
import java.util.List;

/**
 *已购
 */
@YContentView(R.layout.my_aleardybuy)
public class AlaredyBuyActivity extends BaseActivity<AlaredylyPresenter> implements AlaredyBuyView,View.OnClickListener{
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected MyTabLayout tabLayout;
    protected MyViewPager viewPager;

    /**
     * Framework fragments, one per tab and in tab order, handed to TabFragmentPagerAdapter
     * together with the same labels.
     */
    ArrayList<Fragment> list = new ArrayList<>();

    @Override
    protected void initView() {
        ivBaseleft = (ImageView)findViewById( R.id.iv_baseleft );
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView)findViewById( R.id.tv_basetitle );
        tabLayout = (MyTabLayout)findViewById( R.id.tabLayout );
        viewPager = (MyViewPager)findViewById( R.id.viewPager );
        tvBasetitle.setText("已购");
    }

    @Override
    protected void initListener() {
        tabLayout.setTabMode(MyTabLayout.MODE_SCROLLABLE);
        // Each label is used as the tab text, as the fragment's own label and as a page title, so
        // adding a label adds a tab, a fragment and a page.
        String s[] = new String[]{"有声书","领读","远见讲堂"};
        for (int i = 0; i < s.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(s[i]));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text_35);

            }
            // Each fragment receives the activity, its own label and the whole label array.
            AleardyBuyTabFragment fragment = new AleardyBuyTabFragment(this,s[i],s);
            list.add(fragment);
        }
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), list, s);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 covers every other page, so all three fragments are kept
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected AlaredylyPresenter createPresenter() {
        return new AlaredylyPresenter();
    }

    /**
     * Left empty: this screen does not use failures or list results from AlaredylyPresenter.
     */
    @Override
    public void failed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_baseleft) {
            finish();
        }
    }


    @Override
    public void successlIst(List<AleardayBuyBean.DataBeanX.DataBean> list) {

    }
}
