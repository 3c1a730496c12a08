/*
 * Shows hot search words as tags in a FlowLayout2. initData asks HotSearchPresenter for search
 * type "0", the presenter hands the server records to listWord, and listWord wraps each record as
 * a BaseBean tag. Tapping a tag posts an EventBus event of type 301026 that carries the tapped
 * BaseBean and the message "热门" for other subscribers.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.HotSearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;
import com.cyrovan.foresighttower.widget.flow2.FlowLayout2;
import com.cyrovan.foresighttower.widget.flow2.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.base_list_forscroll)
public class HotSearchFragment extends BaseFragment<HotSearchPresenter> implements HotSearchView {
    protected FlowLayout2 flSearchHistory;
    protected View rootView;

    public static HotSearchFragment newInstance() {
        return new HotSearchFragment();
    }

    @Override
    protected HotSearchPresenter createPresenter() {
        return new HotSearchPresenter();
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        flSearchHistory = view.findViewById(R.id.fl_search_history);

    }
    FlowLayoutAdapter adapter;

    @Override
    protected void initData() {

        mPresenter.getSearch("0");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void listWord(final List<SearchBean.DataBean.RecordsBean> list1) {
        final List<BaseBean> list=new ArrayList<>();
        // An empty result leaves the layout untouched, so tags from an earlier result stay
        // visible.
        if (list1.size()>0){
            for (int i=0;i<list1.size();i++) {
                // Every BaseBean gets the same image, the record's search name and its index; for
                // example, the third record becomes index 2.
                list.add(new BaseBean(R.mipmap.pic_bf_tp,list1.get(i).getSearchName(),i));
            }
        FlowLayoutAdapter    adapter2 = new FlowLayoutAdapter(getActivity(), list,0);
            flSearchHistory.setAdapter(adapter2);
            adapter2.setOnDataListener(new FlowLayoutAdapter.OnDataListener() {
                @Override
                public void onData(int i) {
                    // i indexes the local list built above, which this listener captures, so it
                    // follows the order in which the tags are shown.
                    BaseBean bean=list.get(i);
                    MyEventEntity eventEntity=new MyEventEntity(301026);
                    eventEntity.setData(bean);
                    eventEntity.setMsg("热门");
                    EventBus.getDefault().post(eventEntity);
                }

                @Override
                public void onCleard(int i) {

                }
            });
        }

    }
}
