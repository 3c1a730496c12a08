/*
 * Builds a scrollable tab strip and a swipeable pager from the str_friends_type string array, with
 * one FenLeiTabFragment per entry. Tabs, custom tab views and fragments all come from the same
 * array, so their counts and order line up. setupWithViewPager then links the strip to the pager.
 * The back icon closes the screen.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.ui.main.friend.FenLeiTabFragment;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.FenLeiView;

import java.util.ArrayList;

/**
 * classification activity
 */
@YContentView(R.layout.friends_fenlei)
public class FenLeiActivity extends BaseActivity<FenLeiPresenter> implements FenLeiView, View.OnClickListener {

    ImageView picBack;
    ClearEditText editPhone;
    ImageView picSearch;
    TextView tvRight;
    MyTabLayout tabLayout;
    MyViewPager viewPager;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected FenLeiPresenter createPresenter() {
        return new FenLeiPresenter();
    }

    @Override
    protected void initView() {
        picBack=findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone=findViewById(R.id.edit_phone);
        picSearch=findViewById(R.id.pic_search);
        tvRight=findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        String[] stringArray = getResources().getStringArray(R.array.str_friends_type);
        for (int i = 0; i < stringArray.length; i++) {
            // All tabs are added before the next loop, because getTabAt needs each tab to exist
            // before its custom view can be set.
            tabLayout.addTab(tabLayout.newTab().setText(stringArray[i]));
        }
        for (int i = 0; i < stringArray.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // getTabAt returns null for an index with no tab, so the check skips that index
            // instead of failing.
            if (tabAt != null) tabAt.setCustomView(R.layout.tab_item_text);
        }
        for (int i = 0; i < stringArray.length; i++) {
            // Each fragment receives the whole title array, its 1-based position (i + 1, so the
            // first tab gets 1) and the fixed argument "1".
            fragments.add(new FenLeiTabFragment(stringArray, i + 1,"1"));
        }
        TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), fragments, stringArray);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Keeps up to four pages on either side of the current one alive, so switching among
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }
}
