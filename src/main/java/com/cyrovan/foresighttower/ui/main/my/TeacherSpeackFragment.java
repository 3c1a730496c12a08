/*
 * Shows a paged list of records fetched by the presenter's myCollect("5", page), with
 * pull-to-refresh and load-more, select-all and delete of selected records, and handlers for
 * EventBus events that switch edit mode or select everything. onCreate reads the tab position and
 * registers for events, and initView builds the views and an adapter over listBeans. Each onResume
 * starts a refresh, and the success and failed callbacks then fill listBeans and adjust page. A
 * delete goes through setDate, which turns the selection into selectId, then through
 * cancelCollect, and the adapter drops the checked rows in cancelSuccess.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.renvaren.base.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.TeacherSpeackAdapter3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.my_collect_list)
@SuppressLint("ValidFragment")
public class TeacherSpeackFragment extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView,
        View.OnClickListener{

    /**
     * Adapter built over listBeans; every select and delete pass reads the records through
     * adapter2.getData().
     */
    TeacherSpeackAdapter3 adapter2;
    private Context context;
    protected SmartRefreshLayout refreshLayout;
    protected ImageView radiobtn;
    protected View rootView;
    protected RecyclerView rv;
    protected TextView tvAll;
    protected TextView tvDell;
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected LinearLayout lineButtom;
    private TextView[] textViews;

    public TeacherSpeackFragment() {
    }

    /**
     * Keeps the position both in the field and in the argument bundle, so onCreate can read it
     * back; typeStr and context are kept only in fields.
     */
    public TeacherSpeackFragment(String[] typeStr, Context context, int position) {
        this.typeStr = typeStr;
        this.context = context;
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        setArguments(bundle);
    }

    String[] typeStr;
    private String type;
    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }

    /**
     * Read from the arguments in onCreate and overwritten by event 301064; delete requests are
     * sent only while it equals 3.
     */
    int  position = 0;
    /**
     * Select-all state flipped by each tv_all tap; none of the events below reset it.
     */
    boolean isShow = false;

    @Override
    protected void initView(View rootView, Bundle savedInstanceStates) {

        rv = (RecyclerView)rootView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        tvAll = (TextView)rootView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvDell = (TextView)rootView.findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
         adapter2 = new TeacherSpeackAdapter3(R.layout.item_my_collect_teacher, listBeans, getActivity());
        rv.setAdapter(adapter2);
        radiobtn = (ImageView)rootView.findViewById(R.id.radiobtn);

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position2) {
                // Opens WebActivity with the tapped record's id and the fixed type "5", the same
                // type used for the list request.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("id", listBeans.get(position2).getId()).putExtra("type", "5"));
            }
        });

        tvLs = (TextView)rootView.findViewById(R.id.tv_ls);
        tvListen = (TextView)rootView.findViewById(R.id.tv_listen);
        tvWord = (TextView)rootView.findViewById(R.id.tv_word);
        tvFund = (TextView)rootView.findViewById(R.id.tv_fund);
        lineButtom = (LinearLayout)rootView.findViewById(R.id.line_buttom);
    }

    @Override
    protected void initData() {

        textViews = new TextView[]{tvLs, tvListen, tvWord, tvFund};
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void onClick(View view) {
        // Select-all works only once records are loaded; each tap flips isShow, swaps the radiobtn
        // icon and writes that value into every record's select flag before a single redraw.
        if(view.getId() == R.id.tv_all){
            if(listBeans.size()>0){
                isShow =  !isShow;
                if(isShow){
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan);
                }else{
                    radiobtn.setImageResource(R.mipmap.ic_gouxuan_sx);
                }

                for(OfficeListBean.DataBean.RecordsBean beans : adapter2.getData()){
                    beans.setBaseSelect(isShow);
                }
                adapter2.notifyDataSetChanged();
            }
        }else {
            // selectId is rebuilt by setDate from the current selection on each delete tap.
            if( view.getId() == R.id.tv_dell){
                setDate();
                Log.i(tag, "师说   " + selectId);
                // Nothing is sent when no record is selected or the position is not 3; rows leave
                // the list only later, in cancelSuccess.
                if(!TextUtils.isEmpty(selectId) && position == 3){
                    mPresenter.cancelCollect(selectId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity data) {
        // Type 301023 is posted by CurriculumAdapter after a row's check toggles, so the id string
        // follows the current selection.
        if (data.getType() == 301023) {
            setDate();
        }else if (data.getType() == 301024) {
            if (position == 3){
                Log.i("收藏","  清空  师说 ");
            }
        }else if(data.getType() == 301064) {

            // The event carries a new position; for position 3 every record is selected and all
            // their ids are sent for cancellation in one request.
            position = (int) data.getData();
            if (position == 3){

                for(OfficeListBean.DataBean.RecordsBean beans : adapter2.getData()){
                    beans.setBaseSelect(true);
                }
                adapter2.notifyDataSetChanged();
                setDate();
                if(!TextUtils.isEmpty(selectId) && position == 3){
                    mPresenter.cancelCollect(selectId);
                }
            }
        }else if (data.getType() == 301035) {
            // Type 301035 shows the bottom bar and sets each record's _dz flag; 301036 hides the
            // bar, empties selectId and clears the flags; 301040 clears the flags but leaves the
            // bar as it is.
            lineButtom.setVisibility(View.VISIBLE);

            for(OfficeListBean.DataBean.RecordsBean beans : adapter2.getData()){
                beans.setBaseSelect_dz(true);
            }
            adapter2.notifyDataSetChanged();
        }else if (data.getType() == 301036) {
            lineButtom.setVisibility(View.GONE);
            selectId = "";
            adapter2.notifyDataSetChanged();

            for(OfficeListBean.DataBean.RecordsBean beans : adapter2.getData()){
                beans.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
        }else if (data.getType() == 301040) {
            for(OfficeListBean.DataBean.RecordsBean beans : adapter2.getData()){
                beans.setBaseSelect_dz(false);
            }
            adapter2.notifyDataSetChanged();
        }
    }
    /**
     * Comma-joined ids of the selected records, rebuilt by setDate.
     */
    String selectId;
    String tag = "收藏";
    /**
     * Joins the ids of all records whose select flag is set and trims the trailing comma: selected
     * ids 7 and 9 give "7,9," and then "7,9"; with nothing selected the result is empty. When the
     * adapter holds no data the field keeps its previous value.
     */
    void setDate(){
        String selectId = "";
        List<OfficeListBean.DataBean.RecordsBean> mList = adapter2.getData();
        if (!EmptyUtils.isEmpty(mList)) {
            for (OfficeListBean.DataBean.RecordsBean bean : mList) {
                if (bean.isBaseSelect()) {
                    selectId += bean.getId() + ",";
                }
            }

            this.selectId = selectId;
            if (this.selectId.length() > 0) {
                this.selectId = this.selectId.substring(0, this.selectId.length() - 1);
            }

            Log.i(tag, "selectId  师说 " + this.selectId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume and reattaches the refresh listener, replacing the
        // previous one.
        initRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments also survive when the system recreates this fragment.
        position = getArguments().getInt("position");
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
    @Override
    public void failed() {
        // A failed load-more page is rolled back so the next pull asks for it again: a failed page
        // 3 sets page to 2, and the next load-more requests 3.
        refreshLayout.finishRefresh(true);
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void cancelSuccess() {
        // Called once the presenter reports that cancelCollect succeeded, so the list changes only
        // after a successful request.
        adapter2.removeChecked();
    }

    @Override
    public void collectSuccess() {

    }



    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> list) {
        Log.i(tag,"师说  "+list.size());
        refreshLayout.finishRefresh(true);
        // Page 1 replaces the list and shows the empty layout when nothing came back; a later page
        // with no records steps page back, so an empty page 2 leaves page at 1 and the next
        // load-more asks for 2 again.
        if(page == 1 ){

            listBeans.clear();

            if(list.size() == 0){
                adapter2.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        }else {

            if(list.size() == 0){
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        // New records are appended to listBeans, and replaceData then redraws the adapter from
        // that list.
        listBeans.addAll(list);
        adapter2.replaceData(listBeans);

    }

    int page = 1;
    List<OfficeListBean.DataBean.RecordsBean> listBeans = new ArrayList<>();
    /**
     * autoRefresh starts the pull-to-refresh; both handlers request type "5" with the page as a
     * string, the header is closed by a timed finishRefresh and the footer is closed in success or
     * failed.
     */
    private void initRefresh() {

        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request; success or failed lower it again when that page is
                // empty or fails.
                page++;
                refreshlayout.finishRefresh(500);
                mPresenter.myCollect("5", page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                page = 1;
                refreshlayout.finishRefresh(200);
                mPresenter.myCollect("5", page + "");
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }
}
