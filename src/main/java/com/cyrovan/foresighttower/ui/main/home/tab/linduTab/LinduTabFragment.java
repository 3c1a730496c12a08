/*
 * Pages through search results in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh
 * loads page 1 and load-more loads the next page, both through LinduTabPresenter.getSearchResult,
 * which answers with successList or failed. Results build up in listBeans, which
 * PublicSearchAdapter2 draws and item clicks read. EventBus events of type 301030 or 301034
 * replace keyword and typeId and start again from page 1. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.cyrovan.foresighttower.ui.main.home.tab.linduTab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.ui.main.friend.adapter.PublicSearchAdapter2;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
@YContentView(R.layout.base_list)
public class LinduTabFragment extends BaseFragment<LinduTabPresenter> implements LinduTabView {
    protected RecyclerView rv;
    protected View rootView;
    /**
     * A value of 0 picks item_frinends_search for rows; any other value picks
     * item_frinends_search2.
     */
    int xmlType = 0;
    protected SmartRefreshLayout refreshLayout;
    Context context;
    PublicSearchAdapter2 adapter2;
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();

    public LinduTabFragment() {
    }

    /**
     * Stores the values both in fields and in the argument Bundle that onCreate reads back; path
     * and pos are not used.
     */
    public LinduTabFragment(String[] path, int pos, String type, String childType, String typeid, Context context, int xml) {
        this.context = context;
        flag=type;
        nameType=childType;
        typeId=typeid;
        this.xmlType=xml;
        Bundle bundle = new Bundle();
        bundle.putString("flag", type);
        bundle.putString("nameType", childType);
        bundle.putString("typeId", typeid);
        bundle.putInt("xmlType", xml);
        setArguments(bundle);
    }

    @Override
    protected LinduTabPresenter createPresenter() {
        return new LinduTabPresenter();
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        rv = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }
    /**
     * The page of the last request. It starts at 1 and steps back when a later page fails or comes
     * back empty.
     */
    int page = 1;
    String flag;

    String typeId;
    String nameType;
    /**
     * Sent only when nameType contains 公众号, and stays null until a 301030 or 301034 event sets it.
     */
    String keyword;//search


    @Override
    protected void initData() {
        initRefresh();
        int xml = R.layout.item_frinends_search;
        if (xmlType != 0) {
            xml = R.layout.item_frinends_search2;
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter2 = new PublicSearchAdapter2(xml, listBeans, getActivity(), xmlType,flag);
        rv.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // listBeans is the same list the adapter shows, so position maps directly to a
                // record.
                CommenDate.jumb2(getActivity(), nameType, listBeans.get(position).getId());
            }
        });
    }

    private void initRefresh() {
        // The refresh started here is answered by the onRefresh below, so page 1 loads without a
        // pull.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        // The event handler calls initRefresh again, which sets this listener anew; the callbacks
        // read the current page, keyword and typeId fields, so the new values apply.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, so successList and failed see the page
                // that was asked for; for example, the first load-more goes from 1 to 2.
                page++;
                refreshlayout.finishRefresh(0);
                if (nameType.contains("公众号")) {///查询公众号列表
                    mPresenter.getSearchResult(nameType, keyword, typeId, "" + page);
                }  else {
                    mPresenter.getSearchResult(nameType, null, typeId,  ""+page);

                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes successList clear listBeans before it adds the new records.
                page = 1;
                refreshlayout.finishRefresh(0);
                if (nameType.contains("公众号")) {///查询公众号列表
                    mPresenter.getSearchResult(nameType, keyword, typeId, "" + page);
                }  else {
                    mPresenter.getSearchResult(nameType, null, typeId, ""+page);

                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void successList(List<OfficeListBean.DataBean.RecordsBean> records) {
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the whole list, and an empty page 1 also sets the empty_tx layout as the
        // adapter's empty view.
        if (page == 1) {
            listBeans.clear();
            if (records.size() == 0) {
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (records.size()==0){
                // An empty later page steps back; for example, an empty page 3 returns page to 2,
                // so the next load-more asks for page 3 again.
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBeans.addAll(records);
        adapter2.replaceData(listBeans);
    }

    @Override
    public void failed() {
        refreshLayout.finishRefresh(true);
        // Only load-more failures step the page back; a failed page 1 keeps the old rows.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Both event types do the same thing: the message becomes keyword, the data is cast to
        // String as typeId, and initRefresh reloads from page 1.
        if (event.getType() == 301030) {
            keyword=event.getMsg();
            typeId= (String) event.getData();
            initRefresh();
        } else if (event.getType() == 301034) {
            keyword=event.getMsg();
            typeId= (String) event.getData();
            initRefresh();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments also survive when the system recreates this fragment.
        flag = getArguments().getString("flag");
        nameType = getArguments().getString("nameType");
        typeId = getArguments().getString("typeId");
        xmlType = getArguments().getInt("xmlType");
        // Registering only when not already registered avoids the exception EventBus throws on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
