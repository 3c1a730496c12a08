/*
 * Runs a search screen that swaps fragments inside fl_search_container.
 * SearchResultFragment.newInstance() is the default view, and
 * SearchHistoryFragment.newInstance(keyword, kind) is shown for a submitted keyword. Pressing
 * tv_right checks the trimmed text against stored sensitive words and records it through the
 * presenter when a UserId is stored, then shows the keyword fragment; clearing the field brings
 * back the default. EventBus messages of type 301026 also open the keyword fragment and replace
 * the kind string that later searches reuse. The subscriber is registered in onCreate and removed
 * in onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.SearchHistoryFragment;
import com.cyrovan.foresighttower.ui.main.home.SearchResultFragment;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.present.SearchPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.SearchView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.home_search2)
public class SearchActivity2 extends BaseActivity<SearchPresenter> implements SearchView, View.OnClickListener {
    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    protected FrameLayout flSearchContainer;

    private FragmentManager supportFragmentManager;
    private ArrayList<Fragment> fragments;
    String tag = "搜索";
    /**
     * Starts as "搜索" and is overwritten by the message of each 301026 event; the latest value is
     * passed as kind to every later keyword search, typed ones included.
     */
    String type = "搜索";
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        picSearch.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        flSearchContainer = (FrameLayout) findViewById(R.id.fl_search_container);

        tvRight.setText("搜索");
    }

    @Override
    protected void initData() {
        // Shows the default fragment before any search has been made, then attaches the click and
        // text listeners to the field.
        showSearchTabFragment();
        setListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_back) {
            finish();
        }else if (v.getId() == R.id.pic_search) {

            }else if (v.getId() == R.id.tv_right) {
            // Whitespace-only input trims to an empty string and is rejected like empty input.
            String trim = editPhone.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                XToastUtil.showToast("搜索内容不能为空");
            } else {

                //获取敏感词
                List<String> words = CommenDate.words(X.prefer().getString("sensitive"));
                if (words != null) {
                    for (int i = 0; i < words.size(); i++) {
                        if (trim.contains(words.get(i))) {
                            XToastUtil.showToast("输入内容含有敏感词");
                            return;
                        }
                    }
                }
                //保存搜索记录
                if(!TextUtils.isEmpty(X.prefer().getString("UserId")) ){
                    mPresenter.addSearchHis(trim);
                }

                showSearchResultFragment(trim,type);
                hideSoftKeyboard();
            }
        }
        setListener();
    }
    private void setListener() {
        editPhone.setOnClickListener(this);
        editPhone.setOnClickListener(this);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s){
                //文本框内容为空时重新加载默认Fragment
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showSearchTabFragment();
                }
            }
        });
    }
    private void showSearchResultFragment(String keyword,String kind) {
        // getFragmentManager returns the activity's android.app manager. commit schedules the
        // replace on the main thread instead of running it at once, and replace removes the
        // fragment previously in the container.
        FragmentManager childFragmentManager = getFragmentManager();
        childFragmentManager.beginTransaction().replace(R.id.fl_search_container, SearchHistoryFragment.newInstance(keyword,kind)).commit();
        //把搜索到的文本显示在输入框中
        editPhone.setText(keyword);
    }
    private void showSearchTabFragment() {
        FragmentManager childFragmentManager = getFragmentManager();
        childFragmentManager.beginTransaction().replace(R.id.fl_search_container, SearchResultFragment.newInstance()).commit();
    }
    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        SoftKeyboardUtil.hideSoftKeyboard(tvRight);
    }



    /**
     * Called on the main thread for every posted MyEventEntity, but only type 301026 is handled.
     * Its data must be a BaseBean, or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        if (entity.getType() == 301026) {
            BaseBean bean = (BaseBean) entity.getData();
            String sumTag = entity.getMsg();
            type = sumTag;
            Log.i(tag,"msg   "  + type);
            showSearchResultFragment(bean.getPicName(),type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * The SearchView callbacks below all have empty bodies, so any presenter response delivered
     * through them changes nothing on this screen.
     */
    @Override
    public void getHistory(List<String> data) {

    }

    @Override
    public void deletSuccess() {

    }

    @Override
    public void getListResult(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {

    }

    @Override
    public void getListFailed() {

    }

    @Override
    public void typeSearch(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {

    }
}
