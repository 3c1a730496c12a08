/*
 * Hosts a friend search screen: a text field, a back icon and a right-hand 搜索 button above a
 * container that holds one fragment. initData fills the container with SearchResultFragment as the
 * default page. Tapping the button, or receiving an EventBus event of type 301026, swaps in
 * SearchHistoryFragment built from the query and the current type. A TextWatcher on the field puts
 * the default page back whenever the trimmed text becomes empty. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and the event handler runs on the
 * main thread.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.present.Serch_FriendPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.Search_FriendsView;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.SearchHistoryFragment;
import com.cyrovan.foresighttower.ui.main.home.SearchResultFragment;
import com.cyrovan.foresighttower.widget.SoftKeyboardUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.home_search2)
public class SearchActivity_friends extends BaseActivity<Serch_FriendPresenter> implements Search_FriendsView, View.OnClickListener {  // implements 接口事件 点击


    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    protected FrameLayout flSearchContainer;

    String tag = "搜索";

    /**
     * Filter handed to SearchHistoryFragment; it stays null until a 301026 event supplies it
     * through the event's message, so searches typed before then pass null.
     */
    String type;

    @Override
    protected Serch_FriendPresenter createPresenter() {
        return new Serch_FriendPresenter();
    }

    /**
     * 初始化 UI
     */
    @Override
    protected void initView() {

        picBack = (ImageView) findViewById(R.id.pic_back);

        // 设置监听事件
        picBack.setOnClickListener(this);

        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);

        picSearch.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        flSearchContainer = (FrameLayout) findViewById(R.id.fl_search_container);
        tvRight.setText("搜索");
    }

    /**
     * 初始化 数据
     */
    @Override
    protected void initData() {

        // 默认显示搜索页
        showSearchTabFragment();

        // 设置监听事件
        setListener();

    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.pic_back) {
            finish();
        } else if (v.getId() == R.id.pic_search) {
            // 搜索图标不处理点击
        } else if (v.getId() == R.id.tv_right) {

            // Only the 搜索 text starts a search; the trimmed field text becomes the query, so
            // surrounding spaces are dropped and showSearchResultFragment writes the field back
            // without them.
            showSearchResultFragment(editPhone.getText().toString().trim());
            hideSoftKeyboard();
            XToastUtil.showToast("搜索");

        }
        setListener();

    }


    private void setListener(){
        editPhone.setOnClickListener(this);
        editPhone.setOnClickListener(this);


        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 这里是输入框字符变化前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 这里是输入框字符变化时调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框清空后回到默认搜索页
                if(TextUtils.isEmpty(s.toString().trim())) {
                    showSearchTabFragment();
                }
            }
        });
    }

    /**
     * 显示搜索结果界面
     */
    private void showSearchResultFragment(String name) {

        // replace drops whatever fragment is already in fl_search_container; although the method
        // is named for results, it installs SearchHistoryFragment with the query and type.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_search_container, SearchHistoryFragment.newInstance(name,type))
                .commit();
        editPhone.setText(name);
    }

    /**
     * 显示默认搜索页
     */
    private void showSearchTabFragment() {

        getFragmentManager().beginTransaction()
                .replace(R.id.fl_search_container, SearchResultFragment.newInstance())
                .commit();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {

        // tvRight, the button just tapped, is the view reference handed to the keyboard utility.
        SoftKeyboardUtil.hideSoftKeyboard(tvRight);
    }


    private FragmentManager supportFragmentManager;
    private ArrayList<Fragment> fragments;

    /**
     * 接收搜索事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {

        switch (event.getType()) {

            case 301026:
                // The payload is cast to BaseBean and the message string becomes type; the page is
                // then built from the bean's picName with that type.
                BaseBean baseBean = (BaseBean) event.getData();
                type = event.getMsg();

                showSearchResultFragment(baseBean.getPicName());


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call off this instance, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops search events reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
