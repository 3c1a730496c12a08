/*
 * Shows a tabbed list of categories for the section named by the intent's "name" extra, and runs a
 * keyword search from the same screen. initListener reads the extras and stores the starting tab
 * index in a shared preference under MyContext.slelct_Position. It asks the presenter for the
 * category list and maps the section name to a flag string. When the presenter calls listSuccess,
 * setType builds one tab and one LinduTabFragment per category, attaches them to the pager and
 * selects the stored tab. The search button checks the query, then opens TeacherSearchActivity or
 * SearchReaultActivity depending on the flag.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherSearchActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.present.LinDuTypePresenter;
import com.cyrovan.foresighttower.ui.main.home.tab.linduTab.LinduTabFragment;
import com.cyrovan.foresighttower.ui.main.home.view.LinDuTypeView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.lindu_type)
public class LinDuTypeActivity extends BaseActivity<LinDuTypePresenter> implements LinDuTypeView, View.OnClickListener {
    protected ImageView picBack;
    protected ClearEditText editPhone;
    protected ImageView picSearch;
    protected TextView tvRight;
    protected MyTabLayout tabLayout;
    protected MyViewPager viewPager;


    /**
     * Replaced only by a non-empty result from listSuccess; an empty result leaves the previous
     * list and tabs in place.
     */
    List<HomeTypeBean.DataBean> listType = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays "0" when the name matches none of the five checked names; it is handed to every
     * fragment and to both search screens.
     */
    String flage = "0";
    /**
     * Current tab index. It starts from the intent, changes on each tab selection and is mirrored
     * into the preference that setType reads.
     */
    int position = 0;
    String  nameType;

    @Override
    protected LinDuTypePresenter createPresenter() {
        return new LinDuTypePresenter();
    }

    @Override
    protected void initView() {
        picBack = (ImageView) findViewById(R.id.pic_back);
        picBack.setOnClickListener(this);
        editPhone = (ClearEditText) findViewById(R.id.edit_phone);
        editPhone.setOnClickListener(this);
        picSearch = (ImageView) findViewById(R.id.pic_search);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout1);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        tvRight.setText("搜索");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        position = getIntent().getIntExtra("position", 0);
        Log.i("下标","initListener："+position);
        // Stored before any tabs exist, so setType can find the requested index even after tab
        // events have changed the field.
        X.prefer().setInt(MyContext.slelct_Position, position);

        nameType = getIntent().getStringExtra("name");
        mPresenter.publicSort(nameType);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Throws NullPointerException if the intent carries no "name" extra, because equals is
        // called on the null reference.
        if (nameType.equals("有声书")) {
            flage = "0";
        } else if (nameType.equals("名家讲堂")) {
            flage = "1";
        } else if (nameType.equals("师说")) {
            flage = "2";
        } else if (nameType.equals("领读")) {
            flage = "3";
        } else if (nameType.equals("公众号")) {
            flage = "4";
        }
        // Keeps the field and the stored preference in step with the visible tab, so a rebuild of
        // the tabs can restore it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                X.prefer().setInt(MyContext.slelct_Position, position);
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
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pic_back) {
           finish();
        } else if (view.getId() == R.id.edit_phone) {

        } else if (view.getId() == R.id.tv_right) {
            // Whitespace alone counts as empty, because the text is trimmed before the check.
            if (TextUtils.isEmpty(editPhone.getText().toString().trim())){
                XToastUtil.showToast("搜索内容不能为空");
                return;
            }
            // The word list is parsed from the "sensitive" preference string; a null list skips
            // the word check entirely.
            List<String> list = CommenDate.words(X.prefer().getString("sensitive"));
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Rejects the query when the trimmed query contains any listed word as a
                    // substring.
                    if (editPhone.getText().toString().trim().contains(list.get(i))) {
                        XToastUtil.showToast("输入内容含有敏感词");
                        return;
                    }
                }
            }
            // Flag "2" goes to the teacher search screen; every other flag, including the default,
            // goes to the general result screen.
            if (flage.equals("2")){
                startActivity(new Intent(LinDuTypeActivity.this, TeacherSearchActivity.class)
                        .putExtra("flag", flage)
                        .putExtra("words", editPhone.getText().toString().trim())
                );
            }else {
                startActivity(new Intent(LinDuTypeActivity.this, SearchReaultActivity.class)
                        .putExtra("flag", flage)
                        .putExtra("words", editPhone.getText().toString().trim())
                );
            }
        }
    }

    @Override
    public void listSuccess(List<HomeTypeBean.DataBean> listType) {
        if (listType.size() > 0) {
            this.listType = listType;
            setType(this.listType);
        }
    }

    @Override
    public void listSearchSuccess(List<TeacherSearchBean.DataBean.RecordsBean> listSearch) {

    }

    @Override
    public void falided() {

    }

    private void setType(List<HomeTypeBean.DataBean> listType) {
        if (listType != null) {
            // Captured first because adding the first tab can fire onTabSelected, which resets
            // position and the stored preference to 0.
            final int type = position;
            tabLayout.removeAllTabs();
            List<HomeTypeBean.DataBean> lis = new ArrayList<>();
            for (int i = 0; i < listType.size(); i++) {
                // Entries whose name contains "更多" get no tab. For names [A, 更多, B], only A and B
                // become tabs, at indices 0 and 1, so the index points into the filtered list.
                if (!listType.get(i).getClassifyName().contains("更多")) {
                    lis.add(listType.get(i));
                }
            }
            String[] titles = new String[lis.size()];
            for(int i = 0; i < lis.size(); i++) {
                titles[i] = lis.get(i).getClassifyName();
            }
            for (int i = 0; i <titles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                // Each fragment receives the full title array, its own index, the section flag and
                // name, and the id of its category.
                LinduTabFragment linduTabFragment = new LinduTabFragment(titles, i, flage,nameType, lis.get(i).getId(), this,1);
                fragments.add(linduTabFragment);
            }

            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);

            // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
            // rebuilt when the user swipes.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(viewPager);
            Log.i("下标","setType："+type);
            // A stored 0 may come from the reset that adding tabs causes, so the captured index is
            // used then. Example: the intent gives 2, adding tabs sets the stored value to 0, and
            // tab 2 is selected. The chosen index must be below the tab count, otherwise getTabAt
            // returns null and select() throws.
            if (X.prefer().getInt(MyContext.slelct_Position)==0){
                tabLayout.getTabAt(type).select();
            }else {
                tabLayout.getTabAt(X.prefer().getInt(MyContext.slelct_Position)).select();
            }
        }
    }
}
