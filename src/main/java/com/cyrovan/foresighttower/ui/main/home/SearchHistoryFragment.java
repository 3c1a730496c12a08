/*
 * Shows a paged list of search results for one keyword in a RecyclerView under a
 * SmartRefreshLayout, and opens a detail screen when an item is tapped. newInstance stores the
 * keyword and a type in the arguments, onCreate reads them back, and initView builds the adapter
 * and starts an automatic refresh. Pull-to-refresh resets page to 1 and load-more raises it;
 * either asks SearchPresenter for that page, through searchHisType2 when type is "分类" and through
 * getSearchResult otherwise. The presenter answers through getListResult or getListFailed, which
 * merge or keep listBeans and step page back when a later page comes back empty or fails.
 */
package com.cyrovan.foresighttower.ui.main.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.adapter.HomeSearchAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.present.SearchPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from the YContentView annotation rather than from an inflate call in this
 * class.
 */
@YContentView(R.layout.base_list)
public class SearchHistoryFragment extends BaseFragment<SearchPresenter> implements SearchView {
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    String tag = "历史";
    /**
     * page is the 1-based page last requested. Load-more raises it before the request, and the
     * result handlers lower it again after an empty or failed later page.
     */
    int page = 1;
    HomeSearchAdapter adapter;

    /**
     * Click positions index into listBeans, and getListResult clears and refills this same list.
     */
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    protected View rootView;
    /**
     * word and type are set in onCreate for each instance; getKeyword is static and shared.
     */
    String word;
    String type;
    static String getKeyword;

    /**
     * Set in onAttach only when the host activity implements OnDataListener; otherwise it stays
     * null.
     */
    private OnDataListener onDataListener;

    public interface OnDataListener {
        public void onData(String type);
    }


    /**
     * @return 历史搜索和发现的ui fragment
     */
    public static Fragment newInstance(String keyword, String type) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_word", keyword);
        bundle.putString("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Create this fragment through newInstance with a non-null type, because the refresh and
        // load-more handlers call type.equals.
        if (bundle != null) {
            word = bundle.getString("key_word");
            type = bundle.getString("KEY_TYPE");
            Log.i("搜索", "type  " + type);
        }

    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets listBeans as its data list, the same list that getListResult later
        // clears and refills.
        adapter = new HomeSearchAdapter(R.layout.item_home_list_child, listBeans, getActivity(), 1);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap sends the tapped record's flag and id to jude, which picks the screen
                // to open.
                jude(listBeans.get(position).getFlag(), listBeans.get(position).getId());
            }
        });

        // initRefresh comes after the adapter is set up, because the refresh it starts ends in
        // getListResult, which uses adapter and listBeans.
        initRefresh();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void getListResult(List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans2) {
        // finishRefresh runs for every page; load-more pages also call finishLoadMore below.
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list: old items are cleared, and an empty result sets the
        // empty_search layout as the adapter's empty view.
        if (page == 1) {
            listBeans.clear();
            Log.i(tag, "kong  " + listBeans2.size());
            if (listBeans2.size() == 0) {
                Log.i(tag, "kong  " + listBeans2.size());
                adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_search, null));
            }

        } else {
            // Example: page is 3 and the server returns no items, so page drops back to 2 and the
            // next load-more asks for page 3 again.
            if (listBeans2.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        // Both branches append here, so page 1 shows only its new items while later pages extend
        // what is already shown.
        listBeans.addAll(listBeans2);
        adapter.replaceData(listBeans);
    }

    /**
     * Starts an automatic refresh, enables load-more, and installs one listener that serves both
     * gestures.
     */
    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so a load-more from page 2 asks for page 3;
                // the number is sent as a string.
                page++;
                Log.i("搜索","type 1 "+type);
                // Only type "分类" selects searchHisType2; any other type uses getSearchResult.
                if (type.equals("分类")){
                    mPresenter.searchHisType2(word, page + "");
                }else {
                    mPresenter.getSearchResult(word, page + "");
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and getListResult clears the list when that
                // page arrives.
                page = 1;
                Log.i("搜索","type 2 "+type);
                if (type.equals("分类")){
                    mPresenter.searchHisType2(word, page + "");
                }else {
                    mPresenter.getSearchResult(word, page + "");
                }
            }
        });
    }

    @Override
    public void getListFailed() {
        // On failure the indicators are finished and a failed later page is stepped back; the list
        // keeps its current items.
        refreshLayout.finishRefresh(true);
        // A failed page 1 needs no step back, because page is already 1.
        if (page > 1) {
            page--;
            // finishLoadMore(false) ends the load-more indicator and marks that load as
            // unsuccessful.
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * getHistory, deletSuccess and typeSearch are SearchView callbacks this screen leaves empty;
     * results reach it only through getListResult.
     */
    @Override
    public void getHistory(List<String> beans) {

    }

    @Override
    public void deletSuccess() {
    }

    @Override
    public void typeSearch(List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDataListener) {
            onDataListener = (OnDataListener) activity;
        }
    }


    /**
     * Maps a record's flag to a detail screen and passes the record id. 领读 opens
     * LinduDetialActivity with type "2", 有声书 opens GoodsDetialActivity with "0", 远见讲堂 opens
     * GoodsDetialActivity with "1", 师说 opens WebActivity with "5", and 公众号 opens OfficeWebActivity
     * with no type. Any other flag opens nothing. flag must not be null, since equals is called on
     * it.
     */
    private void jude(String flag, String id) {
        /**
         * 有声书
         * 公众号
         * 领读
         * 远见讲堂
         * 师说
         */
        if (flag.equals("领读")) {
            startActivity(new Intent(getActivity(), LinduDetialActivity.class)
                    .putExtra("id", id).putExtra("type", "2"));

        } else if (flag.equals("有声书")) {
            startActivity(new Intent(getActivity(), GoodsDetialActivity.class)
                    .putExtra("id", id).putExtra("type", "0"));


        } else if (flag.equals("师说")) {
            startActivity(new Intent(getActivity(), WebActivity.class)
                    .putExtra("id", id).putExtra("type", "5"));


        } else if (flag.equals("远见讲堂")) {
            // This flag shares GoodsDetialActivity with 有声书, and the two are told apart only by
            // the type extra, "1" here against "0".
            startActivity(new Intent(getActivity(), GoodsDetialActivity.class)
                    .putExtra("id", id).putExtra("type", "1"));


        } else if (flag.equals("公众号")) {
            startActivity(new Intent(getActivity(), OfficeWebActivity.class)
                    .putExtra("id", id));
        }

    }
}
