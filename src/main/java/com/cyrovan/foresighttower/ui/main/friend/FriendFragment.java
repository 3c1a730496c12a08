/*
 * Hosts a two-page pager under a tab strip. initView finds the tab layout and pager, and
 * initListener then builds the titles and creates one tab object per title. It tags each tab's
 * view with its title and hands the views to a ViewPagerAdapter. The tab layout is tied to the
 * pager, and a page-change listener receives the tab list. Selecting the second tab while no user
 * id is stored opens a login dialog. initListener uses both views, so initView must have set them
 * first.
 */
package com.cyrovan.foresighttower.ui.main.friend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.tab.base.BaseOnPageChangeListener;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.tab.base.ViewPagerAdapter;
import com.renvaren.base.view.MyViewPager2;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.friend.tab1.Tab1Tab;
import com.cyrovan.foresighttower.ui.main.friend.tab2.Tab2Tab;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.fragment_main_friend)
public class FriendFragment extends BaseFragment<FriendPresenter> implements
		FriendView, View.OnClickListener {
	protected MyTabLayout tabLayout;
	protected MyViewPager2 viewPager;
	/**
	 * titles, mDataViews and baseTabs are parallel: index i in each refers to the same page.
	 */
	private List<String> titles = null;
	private List<View> mDataViews = null;
	private List<BaseTab> baseTabs = null;
	private ViewPagerAdapter mAdapter;








	@Override
	protected FriendPresenter createPresenter() {
		return new FriendPresenter();
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		tabLayout=(MyTabLayout)view.findViewById(R.id.tabLayout);
		viewPager=(MyViewPager2)view.findViewById(R.id.viewPager);

	}



	@Override
	protected void initListener() {
		titles = new ArrayList<>();
		mDataViews = new ArrayList<>();
		baseTabs = new ArrayList<>();
		titles.add("我的专题");
		titles.add("我的塔友");

		// Only indexes 0 and 1 create a tab. A third title would fall to default, leave view null
		// and add no page.
		for (int i = 0; i < titles.size(); i++) {
			// 实例化Tab
			View view= null;
			switch (i) {
				case 0:
					// The explicit index equals the current list size here, so this is the same as
					// appending.
					baseTabs.add(0,new Tab1Tab(mContext));
					view=baseTabs.get(0).getView();
					break;
				case 1:
					baseTabs.add(1,new Tab2Tab(mContext));
					view=baseTabs.get(1).getView();
					break;

				default:
					break;
			}
			if (view != null) {
				view.setTag(titles.get(i));
				// add(i, view) needs every earlier index to have received a view. After a null
				// view, the next insertion index would exceed the list size and throw.
				mDataViews.add(i, view);
			}
		}


		//初始化tab的适配器
		mAdapter = new ViewPagerAdapter(mDataViews);
		//给viewPage绑定适配器
		viewPager.setAdapter(mAdapter);
		tabLayout.setupWithViewPager(viewPager);
		//给viewPage绑定滑动监听
		viewPager.addOnPageChangeListener(new BaseOnPageChangeListener(baseTabs));

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 1 is the second page. Nothing cancels the selection, so the page still
				// switches while the login dialog is shown.
				if (tab.getPosition() == 1) {
					// A missing or empty stored UserId counts as not logged in.
					if(TextUtils.isEmpty(X.prefer().getString("UserId"))){
						CommenDate.loginDialog(mContext);
					}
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
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only delegates to the base class.
		super.setUserVisibleHint(isVisibleToUser);
	}
}
