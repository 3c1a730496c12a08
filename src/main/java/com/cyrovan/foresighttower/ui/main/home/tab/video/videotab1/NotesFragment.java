/*
 * Shows a pull-to-refresh list of book notes and pages through them with a NoteFragmetPresenter.
 * initData connects the RecyclerView to an adapter over listBeans, and then initRefresh starts a
 * refresh and registers listeners that set page and request it. successList merges each returned
 * page into listBeans. page is the state shared between the listeners and successList.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.video.videotab1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.util.ArrayList;
import java.util.List;

//笔记
@YContentView(R.layout.base_list_scroow)
public class NotesFragment extends BaseFragment<NoteFragmetPresenter> implements NoteFragmetView {

    protected RecyclerviewForScrollow rv;
    protected SmartRefreshLayout refreshLayout;
    protected View rootView;
    String type;
    String id;
    /**
     * The page currently requested; 1 means the list is replaced rather than appended to.
     */
    int page = 1;

    @Override
    protected NoteFragmetPresenter createPresenter() {
        return new NoteFragmetPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

    }

    NoteFragmentAdapter adapter5;
    /**
     * Backing list owned by the fragment; successList changes it in place and passes it back to
     * the adapter.
     */
    List<VoiceMuLu2Bean.DataBean.RecordsBean> listBeans=new ArrayList<>();

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter5 = new NoteFragmentAdapter(R.layout.item_home_notes, listBeans, null, getActivity(), 1);
        rv.setAdapter(adapter5);
        initRefresh();
    }

    private void initRefresh() {
        // This local id, read from the gooDPid preference, shadows the field and is the value both
        // listeners send.
        String id = X.prefer().getString("gooDPid");
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                refreshLayout.finishRefresh(200);
                mPresenter.getBookNoteList(page + "",id);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(200);
                mPresenter.getBookNoteList(page + "",id);
            }
        });
    }

    @Override
    public void successList(List<VoiceMuLu2Bean.DataBean.RecordsBean> list) {
        refreshLayout.finishRefresh(true);
        // On the first page the old rows are dropped, and an empty result shows the empty_tx
        // layout.
        if (page == 1) {
            listBeans.clear();
            if (list.size() == 0) {
                adapter5.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // An empty later page rolls page back, so asking for page 3 and getting nothing leaves
            // page at 2, and the next load-more asks for 3 again.
            if (list.size() == 0)
                page--;
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(list);
        adapter5.replaceData(listBeans);
    }
}
