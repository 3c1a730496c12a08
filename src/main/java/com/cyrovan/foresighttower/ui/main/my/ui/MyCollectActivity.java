/*
 * Hosts five collection tabs in a MyViewPager, each backed by one fragment, and drives their edit
 * and clear modes by posting MyEventEntity messages on EventBus. The selected tab index and its
 * title are kept in position and titleName, updated when a tab is selected and sent with each
 * edit, finish or clear event. The toolbar's right-hand labels act as a small state machine: "编辑"
 * enters edit mode and turns the clear button into "完成", which then ends edit mode. The activity
 * also listens for type 301041 to reset those labels, registering with EventBus in onCreate and
 * unregistering in onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.main.my.CurriculumFragment;
import com.cyrovan.foresighttower.ui.main.my.FriendsFunctionFragment;
import com.cyrovan.foresighttower.ui.main.my.MyCollectTabFragment;
import com.cyrovan.foresighttower.ui.main.my.MyCollectTabFragment_listen;
import com.cyrovan.foresighttower.ui.main.my.TeacherSpeackFragment;
import com.cyrovan.foresighttower.ui.main.my.present.MyCollectPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.MyCollectView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.my_collect)
public class MyCollectActivity extends BaseActivity<MyCollectPresenter> implements MyCollectView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected MyTabLayout tabLayout;
    protected TextView tvBaserightS;
    protected MyViewPager viewPager;
    protected TextView tvBaserightM;
    protected ImageView picRight;
    /**
     * Fragments in tab order; index i must match tabs[i], because TabFragmentPagerAdapter receives
     * both lists.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected tab, sent as event data so receivers can tell which tab is meant;
     * titleName holds tabs[position], and both start at tab 0.
     */
    int position = 0;
    String titleName = "课程/书籍";

    @Override
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvBasetitle.setText("我的收藏");
        tvBaseright = findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBaserightS = findViewById(R.id.tv_baseright_s);
        tvBaserightS.setOnClickListener(this);
        tvBaserightM = findViewById(R.id.tv_baseright_m);
        tvBaserightM.setOnClickListener(this);
        picRight = findViewById(R.id.pic_right);
        tvBaseright.setText("清空");
        tvBaserightS.setText("编辑");
        tvBaserightM.setText("完成");

        // The extra "完成" button starts hidden, and no code in this class changes its visibility.
        tvBaserightM.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Scrollable mode lets the five tab labels run wider than the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        String[] tabs = new String[]{"课程/书籍", "小节课", "塔友欢聚", "师说","远见历"};
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                // Each tab gets a custom layout; getTabAt can return null, so it is checked first.
                tabAt.setCustomView(R.layout.tab_item_text);
            }
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tvBaseright.setText("清空");
                tvBaserightS.setText("编辑");
                tvBaserightM.setText("完成");
                // Switching tabs leaves edit mode: the labels reset, position and titleName follow
                // the new tab, and event 301040 is posted with no data.
                position = tab.getPosition();
                titleName = tabs[position];
                MyEventEntity eventEntity = new MyEventEntity(301040);
                EventBus.getDefault().post(eventEntity);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Added in the same order as tabs; the int passed to the first, third and fourth fragments
        // equals their tab index, while the second gets (1, this, 0).
        CurriculumFragment firstFragment = new CurriculumFragment(tabs,this, 0);
        fragments.add(firstFragment);

        MyCollectTabFragment_listen recommendTabFragment = new MyCollectTabFragment_listen(1,this,0);
        fragments.add(recommendTabFragment);


        FriendsFunctionFragment thirdFragmnet = new FriendsFunctionFragment(tabs,this,2);
        fragments.add(thirdFragmnet);

        TeacherSpeackFragment teacherSpeackFragment = new TeacherSpeackFragment(tabs,this, 3);
        fragments.add(teacherSpeackFragment);

        MyCollectTabFragment tab1Fragment = new MyCollectTabFragment(tabs,this);
        fragments.add(tab1Fragment);


        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), fragments, tabs);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // A limit of 4 with five pages keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.tv_baseright) {
            // In edit mode this button reads "完成": tapping it posts 301036 with message "完成" and
            // the tab index, then restores the labels. Otherwise it asks for confirmation before
            // clearing.
            if (tvBaseright.getText().toString().contains("完成")) {
                tvBaseright.setText("清空");
                tvBaserightS.setText("编辑");
                MyEventEntity eventEntity = new MyEventEntity(301036);
                eventEntity.setMsg("完成");
                eventEntity.setData(position);
                EventBus.getDefault().post(eventEntity);
            } else {
                showDialog();
            }
        } else if (v.getId() == R.id.tv_baseright_m) {
            tvBaseright.setText("清空");
            tvBaserightS.setText("编辑");
            MyEventEntity eventEntity = new MyEventEntity(301036);
            eventEntity.setMsg("完成");
            // The second setMsg replaces "完成", so this event carries titleName instead.
            eventEntity.setMsg(titleName);
            eventEntity.setData(position);
            EventBus.getDefault().post(eventEntity);
        } else if (v.getId() == R.id.tv_baseright_s) {
            // Enters edit mode: the clear button becomes "完成", the edit label is emptied, and
            // 301035 carries the tab index and title.
            tvBaseright.setText("完成");
            tvBaserightS.setText("");
            MyEventEntity eventEntity = new MyEventEntity(301035);
            eventEntity.setData(position);
            eventEntity.setMsg(titleName);
            EventBus.getDefault().post(eventEntity);

        }
    }

    private void showDialog() {
        new CommomDialog(this, R.style.dialog, "确认要清空吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //点击确定
                    MyEventEntity eventEntity = new MyEventEntity(301064);
                    eventEntity.setMsg("清空");
                    eventEntity.setData(position);
                    EventBus.getDefault().post(eventEntity);
                }
            }
        })
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5)
                .setNegativeColor(R.color.tv_b7)
                .setHide(true)
                .setType(1)
                .setContentSize(14)
                .show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        int type = entity.getType();
        switch (type) {
            //用于修改状态
            case 301041:
                tvBaseright.setText("清空");
                tvBaserightS.setText("编辑");
                tvBaserightM.setText("完成");


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a duplicate registration, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity stops receiving tab events.
        EventBus.getDefault().unregister(this);
    }

}
