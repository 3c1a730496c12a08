/*
 * Shows category names from the server as tags in a flow layout and opens a matching screen when a
 * tag is tapped. initData asks TypeSearchPresenter for search type "1". The presenter calls back
 * listWord with the records, which become BaseBean tags. These tags go to a FlowLayoutAdapter
 * whose click listener maps the tapped tag's name to an activity. The flow layout is looked up in
 * initView and must be set before listWord runs.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.typeSearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficialAccountsActivity;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.activity.FamousHallActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinDuActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.VoiceBookActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherHomeActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;
import com.cyrovan.foresighttower.widget.flow2.FlowLayout2;
import com.cyrovan.foresighttower.widget.flow2.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.base_list_forscroll)
public class TypeSearchFragment extends BaseFragment<TypeSearchPresenter> implements TypeSearchView{

    /**
     * Not assigned in the shown code; listWord creates its own local adapter with the same name,
     * which hides this field.
     */
    FlowLayoutAdapter adapter;
    protected View rootView;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected FlowLayout2 flSearchHistory;

    @Override
    protected TypeSearchPresenter createPresenter() {
        return new TypeSearchPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Only the flow layout is looked up here. listWord uses flSearchHistory directly, so a
        // layout without fl_search_history would make it throw a NullPointerException.
        flSearchHistory = (FlowLayout2) rootView.findViewById(R.id.fl_search_history);
    }

    @Override
    protected void initData() {
        // The result is not returned; it arrives later through listWord once the presenter's
        // request answers.
        mPresenter.getSearch("1");
    }
    @Override
    protected void initListener() {

    }

    @Override
    public void listWord(final List<SearchBean.DataBean.RecordsBean> date) {
        List<BaseBean> list1 = new ArrayList<>();
        // An empty record list leaves the flow layout untouched, so whatever adapter it already
        // had stays in place.
        if (date.size()>0){
            for (int i = 0;i < date.size();i++){
                // Every tag gets the same image resource, and the loop index i is stored as the
                // third argument, so tags keep the order of date.
                list1.add(new BaseBean(R.mipmap.pic_bf_tp,date.get(i).getSearchName(),i));
                Log.i("分类","---  "+date.get(i).getSearchName());
            }
            FlowLayoutAdapter adapter = new FlowLayoutAdapter(getActivity(),list1,0);
            flSearchHistory.setAdapter(adapter);
            adapter.setOnDataListener(new FlowLayoutAdapter.OnDataListener() {
                @Override
                public void onData(int position) {
                    // position indexes date directly, which works because list1 was built from
                    // date in the same order, with one tag per record. Names are matched exactly
                    // against five fixed labels, and a name that matches none of them does nothing
                    // when tapped.
                    if (date.get(position).getSearchName().equals("领读")){
                        startActivity(new Intent(getActivity(), LinDuActivity.class));
                    }else if (date.get(position).getSearchName().equals("有声书")){
                        startActivity(new Intent(getActivity(), VoiceBookActivity.class));
                    }else if (date.get(position).getSearchName().equals("师说")){
                        startActivity(new Intent(getActivity(), TeacherHomeActivity.class));
                    }else if (date.get(position).getSearchName().equals("远见讲堂")){
                        startActivity(new Intent(getActivity(), FamousHallActivity.class));
                    }else if (date.get(position).getSearchName().equals("公众号")){
                        startActivity(new Intent(getActivity(), OfficialAccountsActivity.class));
                    }
                }
                @Override
                public void onCleard(int position) {

                }
            });
        }
    }
}
