/*
 * Shows the first friend tab: four header shortcuts above a vertical list of topic rows, where
 * each row opens a screen chosen by its id. initView binds the views and wires the header clicks.
 * initData asks the presenter for the rows and attaches the adapter to the shared listBeans.
 * success later adds the fetched rows to that same list and pushes it to the adapter. The header
 * shortcuts and the list rows lead to the same four activities.
 */
package com.cyrovan.foresighttower.ui.main.friend.tab1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvaren.base.tab.base.BaseTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.adapter.FriendsZhuanTiAdapter;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBeans;
import com.cyrovan.foresighttower.ui.main.friend.ui.EnterpriseFormulationActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficialAccountsActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.StudentFunctionActivity;

import java.util.ArrayList;
import java.util.List;

public class Tab1Tab extends BaseTab<Tab1Presenter> implements Tab1View, View.OnClickListener {
    protected View rootView;


    /**
     * Each of these four layouts is a click target handled by onClick; the views below them are
     * only bound.
     */
    protected LinearLayout linePublic;
    protected LinearLayout linePerson;
    protected LinearLayout lineCompany;
    protected LinearLayout lineFriends;
    protected ImageView pic1;
    protected TextView tv1;
    protected ImageView pic2;
    protected TextView tv2;
    protected ImageView pic3;
    protected TextView tv3;
    protected ImageView pic4;
    protected TextView tv4;

    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.tab_main_friend_1;
    }

    @Override
    protected Tab1Presenter createPresenter() {
        return new Tab1Presenter();
    }

    FriendsZhuanTiAdapter adapter;
    /**
     * Backing list shared with the adapter: the adapter is built over it and success adds to it,
     * so both work on the same rows.
     */
    List<MyFriendsBeans.DataBeanX.DataBean> listBeans = new ArrayList<>();
    /**
     * The Activity passed to the constructor, used to start activities and to build the layout
     * manager and adapter.
     */
    Context context;

    public Tab1Tab(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView(View view) {
        linePublic = (LinearLayout) view.findViewById(R.id.line_public);
        linePublic.setOnClickListener(this);
        linePerson = (LinearLayout) view.findViewById(R.id.line_person);
        linePerson.setOnClickListener(this);
        lineCompany = (LinearLayout) view.findViewById(R.id.line_company);
        lineCompany.setOnClickListener(this);
        lineFriends = (LinearLayout) view.findViewById(R.id.line_friends);
        lineFriends.setOnClickListener(this);
        pic1 = (ImageView) view.findViewById(R.id.pic_1);
        tv1 = (TextView) view.findViewById(R.id.tv_1);
        pic2 = (ImageView) view.findViewById(R.id.pic_2);
        tv2 = (TextView) view.findViewById(R.id.tv_2);
        pic3 = (ImageView) view.findViewById(R.id.pic_3);
        tv3 = (TextView) view.findViewById(R.id.tv_3);
        pic4 = (ImageView) view.findViewById(R.id.pic_4);
        tv4 = (TextView) view.findViewById(R.id.tv_4);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        // The request goes out before the adapter is assigned below, and success calls
        // adapter.replaceData. The response must therefore be delivered after the rest of this
        // method has run.
        mPresenter.getSpecialList();
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each row uses the item_friend_zt layout and reads from listBeans.
        adapter = new FriendsZhuanTiAdapter(R.layout.item_friend_zt, listBeans, context);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row is routed by comparing its id with four fixed ids. A row whose id matches
                // none of them does nothing when tapped, and a null id throws at equals.
                if (listBeans.get(position).getId().equals("5116a775da60ae81d4c48e0d489e4c88")) {
                    context.startActivity(new Intent(context, OfficialAccountsActivity.class));
                } else if (listBeans.get(position).getId().equals("5a4146327f185f7584de994163a78fa6")) {
                    context.startActivity(new Intent(context, PersonalPlanActivity.class));
                } else if (listBeans.get(position).getId().equals("5eecece9a89c30fe5f2e4be70c512757")) {
                    // Only this route passes the row id; the list screen needs the "type" label.
                    context.startActivity(new Intent(context, EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐").putExtra("id",listBeans.get(position).getId()));
                } else if (listBeans.get(position).getId().equals("aa2d3e577338a9262482c42dbc5d0041")) {
                    context.startActivity(new Intent(context, StudentFunctionActivity.class));
                }
            }
        });
    }

    /**
     * Only the four header layouts get this listener in initView, so only their ids can arrive
     * here.
     */
    @Override
    public void onClick(View v) {
        // Header entries open the same screens as the matching rows, with no login check.
        if (v.getId() == R.id.line_public) {
            //公众号专题
            context.startActivity(new Intent(context, OfficialAccountsActivity.class));
        } else if (v.getId() == R.id.line_person) {
            //个人方案
            context.startActivity(new Intent(context, PersonalPlanActivity.class));
        } else if (v.getId() == R.id.line_company) {
            //企业方案
            context.startActivity(new Intent(context, EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐"));
        } else if (v.getId() == R.id.line_friends) {
            //学生助手
            context.startActivity(new Intent(context, StudentFunctionActivity.class));
        }
    }

    /**
     * Does nothing for this tab; the list is set up in initData instead.
     */
    @Override
    public void UpdateView() {

    }

    /**
     * The new rows are appended to whatever listBeans already holds, and the whole list is then
     * handed to the adapter. For example, 2 existing rows plus 3 new ones leave 5.
     */
    @Override
    public void success(List<MyFriendsBeans.DataBeanX.DataBean> beans) {
        listBeans.addAll(beans);
        adapter.replaceData(listBeans);
    }
}
