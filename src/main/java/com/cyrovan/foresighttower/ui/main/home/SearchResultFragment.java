/*
 * Shows the search landing page: a two-tab strip that swaps a hot-search or category-search child
 * page into the content frame, above a flow layout of the user's past search terms. initView
 * builds the child pages before binding views. initData asks the presenter for history only when a
 * stored "UserId" is non-empty. The presenter answers through getHistory, and after either delete
 * path it answers through deletSuccess, which fetches the history again so dataStr is rebuilt from
 * the presenter's reply. Tapping a term publishes it on EventBus instead of running a search here.
 */
package com.cyrovan.foresighttower.ui.main.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.present.SearchPresenter;
import com.cyrovan.foresighttower.ui.main.home.tab.HotSearch.HotSearchFragment;
import com.cyrovan.foresighttower.ui.main.home.tab.typeSearch.TypeSearchFragment;
import com.cyrovan.foresighttower.ui.main.home.view.SearchView;
import com.cyrovan.foresighttower.widget.flow2.FlowLayout2;
import com.cyrovan.foresighttower.widget.flow2.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.home_search3)
public class SearchResultFragment extends BaseFragment<SearchPresenter> implements SearchView, View.OnClickListener {

    protected View rootView;
    protected MyTabLayout tabLayout;
    protected FrameLayout content;
    /**
     * Child pages by tab position: index 0 is HotSearchFragment and index 1 is TypeSearchFragment,
     * and onTabSelected depends on this order.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Holds getChildFragmentManager(), so the tab pages are nested under this fragment rather than
     * the activity.
     */
    private FragmentManager supportFragmentManager;
    protected ImageView picDelet;
    protected FlowLayout2 tagName;
    private FlowLayoutAdapter mMyLabelAdapter;

    /**
     * History terms behind the flow layout adapter. The adapter is built over this same list, so
     * it is cleared and refilled in place and never reassigned.
     */
    List<BaseBean> dataStr = new ArrayList<>();

    public static Fragment newInstance() {
        SearchResultFragment f = new SearchResultFragment();
        return f;
    }


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Runs before the views are looked up, because it needs only the child fragment manager to
        // put the first page into R.id.content.
        initFragments();
        tabLayout = (MyTabLayout) rootView.findViewById(R.id.tabLayout);
        content = (FrameLayout) rootView.findViewById(R.id.content);
        tagName = (FlowLayout2) rootView.findViewById(R.id.tag_name);
        picDelet = (ImageView) rootView.findViewById(R.id.pic_delet);

        picDelet.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // History is requested only for a user with a non-empty stored "UserId". Otherwise the
        // delete-all icon is hidden.
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mPresenter.getSearchListory();
        } else {
            picDelet.setVisibility(View.GONE);
        }

        // Positions 0 and 1 of these labels match the indexes in fragments.
        String tabNames[] = {"热门搜索", "分类搜索"};
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.addTab(tabLayout.newTab());

            // getTabAt may return null, hence the check. Each tab shows its label in the tv_title
            // view of a custom layout.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_text);


                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.setText(tabNames[i]);
            }
        }


        // Selecting a tab replaces whatever R.id.content holds with fragments.get(position). The
        // page shown before any selection is the one initFragments added.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    supportFragmentManager.beginTransaction().replace(R.id.content, fragments.get(0)).commit();
                } else if (tab.getPosition() == 1) {
                    supportFragmentManager.beginTransaction().replace(R.id.content, fragments.get(1)).commit();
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
    protected void initListener() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_right) {

        } else if (v.getId() == R.id.pic_delet) {

            // Delete-all does nothing when no "UserId" is stored.
            if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                removeChecked();
            }

        }

    }

    /**
     * Joins every term's picName with commas and sends them to delwords as one request, e.g. terms
     * "a", "b", "c" become "a,b,c" once the trailing comma is dropped. A successful delete then
     * reloads the history through deletSuccess.
     */
    public void removeChecked() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataStr.size(); i++) {
            sb.append(dataStr.get(i).getPicName() + ",");
        }
        // Without this guard an empty history would call deleteCharAt(-1) and throw. With it, the
        // request carries an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mPresenter.delwords(sb.toString());
        }

    }

    /**
     * New child instances are created on every call, but the first one is added only when the
     * container is empty. After recreation, the restored child therefore stays in place until a
     * tab switch replaces it with one of these instances.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HotSearchFragment());
        fragments.add(new TypeSearchFragment());

        supportFragmentManager = getChildFragmentManager();
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, fragments.get(0)).commit();
        }
    }

    @Override
    public void getListFailed() {

    }

    @Override
    public void getHistory(List<String> date) {
        // Cleared first, so a reload after a delete replaces the terms instead of appending
        // duplicates.
        dataStr.clear();
        //历史搜索
        if (date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                // Each term becomes a BaseBean with a fixed icon, the term as its picName, and its
                // list index.
                dataStr.add(new BaseBean(R.mipmap.pic_bf_tp, date.get(i), i));
            }

            // The adapter and its listener are created only once. Later calls just refill dataStr
            // and notify the same adapter below.
            if (mMyLabelAdapter == null) {
                mMyLabelAdapter = new FlowLayoutAdapter(getActivity(), dataStr, 1);
                tagName.setAdapter(mMyLabelAdapter);
                mMyLabelAdapter.setOnDataListener(new FlowLayoutAdapter.OnDataListener() {
                    @Override
                    public void onData(int postion) {
                        // Posts the tapped term with event code 301026 and the history label as
                        // its message, so the search is left to whichever subscriber receives it.
                        BaseBean b = dataStr.get(postion);
                        MyEventEntity entity = new MyEventEntity(301026);
                        entity.setData(b);
                        entity.setMsg("历史搜索");
                        EventBus.getDefault().post(entity);
                    }

                    @Override
                    public void onCleard(int pos) {
                        // Removes the term and refreshes the list before the request, so the tag
                        // disappears at once. The delete then triggers deletSuccess, which reloads
                        // the whole list.
                        BaseBean removed = dataStr.remove(pos);

                        mMyLabelAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                            mPresenter.delwords(removed.getPicName());
                        }
                    }
                });
            }

        } else {
            picDelet.setVisibility(View.GONE);
        }

        // Also runs after an empty reply, so an existing adapter shows the cleared list.
        if (mMyLabelAdapter != null) {
            mMyLabelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListResult(List<VoiceMuLu2Bean.DataBean.RecordsBean> orderList) {

    }

    @Override
    public void typeSearch(List<VoiceMuLu2Bean.DataBean.RecordsBean> deptList) {

    }

    @Override
    public void deletSuccess() {
        // Both the single-term delete and the delete-all end here, so the tags are rebuilt from a
        // fresh history reply.
        mPresenter.getSearchListory();
    }

}
