/*
 * A list fragment that binds the base_list layout's RecyclerView and SmartRefreshLayout and gives
 * the list a vertical LinearLayoutManager. The constructor with arguments stores a type array, a
 * message type and a second string on the instance. The view callbacks for loaded records,
 * failure, collect and cancel are empty, as are initListener and initData, so nothing here reacts
 * to presenter results.
 */
package com.cyrovan.foresighttower.ui.main.friend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because of the extra constructor. When Android recreates a fragment
 * it calls the no-argument constructor, so values passed through the other constructor are lost
 * and msgType and isNontice fall back to "0" and "1".
 */
@YContentView(R.layout.base_list)
@SuppressLint("ValidFragment")
public class FenLeiTabFragment extends BaseFragment<FenLeiTabPresenter> implements
											FenLeiTabView
		, View.OnClickListener
{

	protected View rootView;
	protected RecyclerView rv;
	protected SmartRefreshLayout refreshLayout;


	String msgType = "0";
	String isNontice = "1";

	public FenLeiTabFragment() {
	}

	public FenLeiTabFragment(String[] typeStr, int i, String id) {
		this.typeStr = typeStr;
		// The int is turned into its decimal string, e.g. 3 becomes "3".
		msgType = i + "";
		isNontice = id;
	}

	String[] typeStr;

	@Override
	protected FenLeiTabPresenter createPresenter() {
		return new FenLeiTabPresenter();
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		rv = (RecyclerView) view.findViewById(R.id.rv);
		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

		List<BaseBean> dataBeens = new ArrayList<>();

		for (int i = 0; i < 5; i++) {
			dataBeens.add(new BaseBean(R.mipmap.pic_bf_tp, "今日话题", i));
		}

		// Vertical and not reversed, so items run top to bottom in list order.
		rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
	}

	@Override
	public int getTitle() {
		// The title is the null_str string resource rather than a literal.
		return R.string.null_str;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void success(List<OfficeListBean.DataBean.RecordsBean> data) {

	}

	@Override
	public void failed() {

	}

	@Override
	public void collectSuccess() {

	}

	@Override
	public void cancelSuccess() {

	}

	@Override
	public void onClick(View v) {

	}
}
