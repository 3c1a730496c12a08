/*
 * Builds a scrollable tab bar with one LinduTabFragment page per category from the "typeList"
 * extra, opening on the tab given by the "position" extra. The activity tracks the selected
 * category id in typeId and the last submitted search text in keyword. It broadcasts both through
 * EventBus as a MyEventEntity with code 301030, with keyword as msg and typeId as data. It posts
 * that event when the search button is pressed with non-blank input, when a tab is selected by the
 * user, and when the search field is emptied.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.PublicSearchPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.PublicSearchView;
import com.cyrovan.foresighttower.ui.main.home.tab.linduTab.LinduTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.lindu_type)
public class OfficeTypeActivity extends BaseActivity<PublicSearchPresenter> implements PublicSearchView, View.OnClickListener {
    protected MyTabLayout tabLayout;
    protected MyViewPager viewPager;
    String nameType;
    String name;
    int position = 0;
    /**
     * Replaced in initView by the deserialized "typeList" extra; its order fixes both the tab
     * order and the fragment order.
     */
    List<OfficeBean.DataBean.ClassifyListBean> typeList = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();
    String tag = "类型";
    int page = 1;
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    protected ClearEditText editPhone;
    protected TextView tvRight;
    protected ImageView picBack;
    protected ImageView picSearch;

    @Override
    protected PublicSearchPresenter createPresenter() {
        return new PublicSearchPresenter();
    }

    @Override
    protected void initView() {
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout1);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        editPhone.setOnClickListener(this);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvRight.setText("搜索");

        // The extras must supply a non-null typeList and a position within its bounds, because the
        // log line below and setType both index the list at position and would throw otherwise.
        position = getIntent().getIntExtra("position", 0);
        nameType = getIntent().getStringExtra("name");
        typeList = (List<OfficeBean.DataBean.ClassifyListBean>) getIntent().getSerializableExtra("typeList");

        Log.i(tag, "---" + typeList +"   nameType  " + nameType);
        Log.i(tag, " id  " + typeList.get(position).getId() +"  name " + typeList.get(position).getClassifyName() );
        setType(typeList);
        setListener();
    }

    @Override
    protected void initData() {

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                XToastUtil.showToast("搜索内容不能为空");
                return;
            }
            // This is the only place keyword gets non-blank text, so later tab switches resend the
            // last submitted query rather than whatever is currently typed.
            keyword = editPhone.getText().toString().trim();
            MyEventEntity eventEntity = new MyEventEntity(301030);
            eventEntity.setMsg(keyword);
            eventEntity.setData(typeId);
            Log.i("公众号搜索", "----" + typeId  + "   keyword  " + keyword);
            EventBus.getDefault().post(eventEntity);
        }
    }

    /**
     * Id of the selected category: setType first sets it to the starting tab's entry, each tab
     * selection then updates it, and every posted event carries it.
     */
    String typeId;
    private void setType(final List<OfficeBean.DataBean.ClassifyListBean> list) {
        // Names are gathered once so the same array feeds the tab labels and the pager adapter
        // titles.
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            s[i] = list.get(i).getClassifyName();
        }
        for (int i = 0; i < s.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(s[i]));
            // getTabAt may return null, so the custom tab layout is applied only when the tab
            // exists.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text);
            }

            // Fragment i is built from the same list entry as tab i, so page and tab indices stay
            // aligned.
            fragments.add(new LinduTabFragment(s, i, list.get(i).getId(), nameType,list.get(i).getId(), this, 0));
        }
        Log.i(tag, "position   " + position);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), fragments, s);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive; with five or fewer
        // categories, no page is destroyed while switching.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // The starting tab is selected before the listener below is attached, so this selection
        // posts no event; typeId is therefore set by hand on the next line.
        tabLayout.getTabAt(position).select();
        typeId = list.get(position).getId();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position equals the list index because tabs were added in list order.
                typeId = list.get(tab.getPosition()).getId();
                Log.i("公众号搜索", "ppp  "+tab.getPosition() + "  typeId " + typeId);
                MyEventEntity eventEntity = new MyEventEntity(301030);
                // keyword is still null here if the user has neither searched nor emptied the
                // field.
                eventEntity.setMsg(keyword);
                eventEntity.setData(typeId);
                EventBus.getDefault().post(eventEntity);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Message sent with each event: null until the first search or clear, "" after clearing,
     * otherwise the last submitted text.
     */
    String keyword;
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
            public void afterTextChanged(Editable s) {
                // Only emptying the field posts right away, with keyword set to ""; typing
                // non-blank text posts nothing until the search button is pressed.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    keyword = "";
                    MyEventEntity eventEntity = new MyEventEntity(301030);
                    eventEntity.setMsg(keyword);
                    eventEntity.setData(typeId);
                    EventBus.getDefault().post(eventEntity);
                }
            }
        });
    }

    @Override
    public void successList(List<OfficeListBean.DataBean.RecordsBean> list) {

    }

    @Override
    public void failed() {

    }
}
