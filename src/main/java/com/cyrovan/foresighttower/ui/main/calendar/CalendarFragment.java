/*
 * Hosts the calendar screen: a date header (day plus month-year) above a ViewPager of tab objects,
 * plus an image button that opens a share popup. initView binds the views and shows a stored or
 * current date, initListener builds the tabs and links the pager to the tab strip, and initData
 * starts the permission check. EventBus events, registered in onCreate and unregistered in
 * onDestroy, change the header, switch tabs or pass a date and id to a tab. The position field
 * follows tab selection and decides which dialog activity or request code the popup uses, and
 * CalendarPresenter returns fetched data through success.
 */
package com.cyrovan.foresighttower.ui.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XPermissionUtilOld;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.MyTabLayout;
import com.renvaren.base.tab.base.BaseOnPageChangeListener;
import com.renvaren.base.tab.base.BaseTab;
import com.renvaren.base.tab.base.ViewPagerAdapter;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YStringUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.model.PlayingEntity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.tab1.Tab1Tab;
import com.cyrovan.foresighttower.ui.main.calendar.tab2.Tab2Tab;
import com.cyrovan.foresighttower.ui.main.calendar.tab3.Tab3Tab;
import com.cyrovan.foresighttower.ui.main.calendar.tab4.Tab4Tab;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.DateUtils;
import com.renvaren.base.view.MyViewPager2;
import com.cyrovan.foresighttower.widget.PlayAudioView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.fragment_main_calendar)
public class CalendarFragment extends BaseFragment<CalendarPresenter> implements CalendarView, View.OnClickListener {
    protected View rootView;
    protected TextView tvDay;
    protected TextView tvTime;
    protected LinearLayout llTime;
    protected MyTabLayout tabLayout;
    protected MyViewPager2 viewPager;
    protected ImageView pic;
    //ViewPager适配器
    private ViewPagerAdapter mAdapter;
    //页卡标题集合
    private List<String> titles = null;
    //页卡视图集合
    private List<View> mDataViews = null;

    @Override
    protected CalendarPresenter createPresenter() {
        return new CalendarPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Log.i("播放", "initView");
        tvDay = view.findViewById(R.id.tv_day);
        tvTime = view.findViewById(R.id.tv_time);
        llTime = view.findViewById(R.id.ll_time);
        llTime.setOnClickListener(this);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        pic = view.findViewById(R.id.pic);
        pic.setOnClickListener(this);
        // The helper is built here because initData and onRequestPermissionsResult both call
        // xPermissionUtil, so they rely on initView having run first; this first check passes an
        // OnNextPack callback rather than the toast-on-refusal callback used in initData.
        xPermissionUtil = XPermissionUtilOld.build(getActivity());
        xPermissionUtil.checkRun(new XPermissionUtilOld.OnNextPack(), MyContext.permissions);
        // The date comes from the preferences file named after PlayAudioView, key timeStr; that
        // string and today's yyyy-MM-dd date both go to getReplaceNullStr, and its result is
        // reformatted for the two labels.
        SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getSharedPreferencesUtils(mContext, PlayAudioView.class.getName());
        String time = preferencesUtils.readS("timeStr");
        String timeNow = MyTime.getFormatNowTime("yyyy-MM-dd");
        String timeYear = YStringUtils.getReplaceNullStr(time, timeNow);
        // Both labels parse the yyyy-MM-dd value: tvDay keeps dd and tvTime shows MM-yyyy, so a
        // value of the form YYYY-MM-DD shows DD and MM-YYYY.
        tvDay.setText(MyTime.getDataToDate("dd", "yyyy-MM-dd", timeYear));
        tvTime.setText(MyTime.getDataToDate("MM-yyyy", "yyyy-MM-dd", timeYear));
        Log.i("时间", "---" + MyTime.getDataToDate("MM-yyyy", "yyyy-MM-dd", timeYear) + "---" + MyTime.getDataToDate("dd", "yyyy-MM-dd", timeYear));
    }

    @Override
    protected void initListener() {
        Log.i("播放", "initListener");
        // Only two titles are added, so the loop creates just Tab1Tab and Tab2Tab; for any other
        // index the default branch leaves view null and nothing is stored.
        titles = new ArrayList<>();
        mDataViews = new ArrayList<>();
        baseTabs = new ArrayList<>();
        titles.add("历");
        titles.add("听");
        for (int i = 0; i < titles.size(); i++) {
            View view = null;
            switch (i) {
                case 0:
                    // Each tab is kept in baseTabs at its title's index and also in its own field,
                    // so the page-change listener, onResume and onDestroy reach it by position
                    // while onClick and the event handlers call it directly.
                    baseTabs.add(0, tab1Tab = new Tab1Tab(mContext));
                    view = baseTabs.get(0).getView();
                    break;
                case 1:
                    baseTabs.add(1, tab2Tab = new Tab2Tab(mContext));
                    view = baseTabs.get(1).getView();
                    break;
                default:
                    break;
            }
            if (view != null) {
                // The view is tagged with its title and stored at index i, so page i of the
                // adapter, baseTabs entry i and titles entry i all refer to the same tab.
                view.setTag(titles.get(i));
                mDataViews.add(i, view);
            }
        }
        mAdapter = new ViewPagerAdapter(mDataViews);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager fills the tab strip from the pager's adapter, so the adapter must be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //页面切换时通知各选项卡
        viewPager.addOnPageChangeListener(new BaseOnPageChangeListener(baseTabs));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected index is kept in position so the share popup in onClick can pick
                // the dialog activity and request code for the visible tab.
                position = tab.getPosition();
                Log.i("测试", "-------------" + position);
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
        // Stores the current time under CaleendTime, which onResume reads back.
        X.prefer().setString("CaleendTime", CommenDate.currentTime());
        // Runs the permission check again, this time with a callback that reacts only to a refusal
        // by telling the user to enable the permissions in the app settings.
        xPermissionUtil.checkRun(new XPermissionUtilOld.OnNext() {
            @Override
            public void onNext() {

            }

            @Override
            public void onCancel() {
                XToastUtil.showToast("请在应用设置里开启权限");
            }
        }, MyContext.permissions);

    }

    //选项卡
    Tab1Tab tab1Tab;
    Tab2Tab tab2Tab;
    Tab3Tab tab3Tab;
    Tab4Tab tab4Tab;
    //存放每一个布局
    private List<BaseTab> baseTabs = null;

    @Override
    public void onClick(View v) {
        // Tapping the date block resets tab 1 to the current month and year, moves to the first
        // tab and stores that month under YJL_Moanth, the same key select() updates.
        if (v.getId() == R.id.ll_time) {
            String year = String.valueOf(DateUtils.getYear());
            String mouth = String.valueOf(DateUtils.getMonth());
            tab1Tab.setListener(0, mouth, year);
            tabLayout.getTabAt(0).select();
            X.prefer().setString(MyContext.YJL_Moanth, mouth);
        } else if (v.getId() == R.id.pic) {
            // The popup needs a logged-in user: with no stored UserId the login dialog is shown
            // and nothing else happens.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(getActivity());
                return;
            }
            SelectSharePopup selectCnPopuop=new SelectSharePopup(mContext,new SelectSharePopup.onClickMyTextView(){
                @Override
                public void callBack(String msg) {
                    // For message "0" the share request goes out only when a YJL_ID is stored, yet
                    // the dialog activity for the current tab opens either way, one class per
                    // position 0 to 3; any other message is posted as an event carrying the
                    // message, with position as request code.
                    String id = X.prefer().getString("YJL_ID");
                    if (msg.equals("0"))   //分享
                    {
                        if (!TextUtils.isEmpty(id)) {
                            // Login is checked again inside the callback before the presenter
                            // sends the share request.
                            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                                CommenDate.loginDialog(getActivity());
                                return;
                            }
                            mPresenter.share(id);
                        }
                        if (position == 0) {
                            startActivity(new Intent(getActivity(), CalendDailogActivity.class));
                        } else if (position == 1) {
                            startActivity(new Intent(getActivity(), CalendDailogActivity_two.class));

                        } else if (position == 2) {
                            startActivity(new Intent(getActivity(), CalendDailogActivity_three.class));

                        } else if (position == 3) {
                            startActivity(new Intent(getActivity(), CalendDailogActivity_four.class));


                        }
                    } else
                    {
                        MyEventEntity entity = new MyEventEntity(301065);
                        entity.setMsg(msg);
                        entity.setRequestCode(position);
                        EventBus.getDefault().post(entity);
                    }
                }
            });
            selectCnPopuop.showSelect(v);
        }
    }

    //请求权限用的对象
    private XPermissionUtilOld xPermissionUtil;
    /**
     * The 301066 handler declares a local variable of the same name, so it never writes this field
     * directly; the field changes through onTabSelected, which the tab switch in select()
     * triggers.
     */
    int position = 0;

    @Override
    public void onResume() {
        super.onResume();
        Log.i("播放", "onResume");
        String time = X.prefer().getString("CaleendTime");
        boolean isNull = TextUtils.isEmpty(time);
        try {
            // Only the page currently shown is refreshed on resume; any exception from the lookup
            // or refresh, such as baseTabs still being null, is printed and ignored.
            baseTabs.get(viewPager.getCurrentItem()).UpdateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("播放", "onDestroy");
        // Unregistering here pairs with the registration in onCreate; each tab then receives its
        // own onDestroy.
        EventBus.getDefault().unregister(this);
        int size = baseTabs.size();
        for (int i = 0; i < size; i++) {
            baseTabs.get(i).onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEvent) {
        // Event types are fixed numeric codes; this one carries a dash-separated date in getData,
        // shown as parts 1-0 in tvTime and part 2 in tvDay, so YYYY-MM-DD becomes MM-YYYY and DD.
        if (myEvent.getType() == 301039) {
            String time = (String) myEvent.getData();
            String[] s = time.split("-");
            tvTime.setText(s[1] + "-" + s[0]);
            tvDay.setText(s[2]);
        } else if (myEvent.getType() == 301049) {
            String msg = myEvent.getMsg();
            // PlayMusic_Type2 is set to 1 before tab2Tab receives the message, then the second tab
            // is brought to the front.
            X.prefer().setInt("PlayMusic_Type2", 1);
            tab2Tab.setListener(1, msg, null);
            tabLayout.getTabAt(1).select();
        } else if (myEvent.getType() == 301062) {
            pic.setVisibility(View.GONE);
        } else if (myEvent.getType() == 301063) {
            pic.setVisibility(View.VISIBLE);
        } else if (myEvent.getType() == 301066) {
            // This local shadows the field; the tab index, the date string from getMsg and the id
            // from getMsg2 are handed to select().
            int position = (int) myEvent.getData();
            String id = myEvent.getMsg2();
            select(position, myEvent.getMsg(), id);
        }
    }

    /**
     * Switches to tab pos and asks that tab to load the given day and id; the header labels change
     * only when a time is supplied.
     */
    private void select(int pos, String time, String id) {
        Log.i("时间", "position  " + pos + "  time  " + time);
        String seleTime = "";
        if (!TextUtils.isEmpty(time)) {
            // Only the text before the first space is kept, so YYYY-MM-DD hh:mm becomes
            // YYYY-MM-DD; getMonth indexes 1, 0 and 2 fill the labels in the same month-year and
            // day order as the split-based handlers, and index 1 is saved under YJL_Moanth.
            seleTime = time.split(" ")[0];
            tvTime.setText(CommenDate.getMonth(seleTime, 1) + "-" + CommenDate.getMonth(seleTime, 0));
            tvDay.setText(CommenDate.getMonth(seleTime, 2));
            X.prefer().setString(MyContext.YJL_Moanth, CommenDate.getMonth(seleTime, 1));

        } else {
            // With no time given, today's date from DateUtils is rebuilt from its three dash parts
            // and its month is stored, while the labels keep their current text.
            String date = DateUtils.getNowDate();
            String[] currentTime = date.split("-");
            seleTime = currentTime[0] + "-" + currentTime[1] + "-" + currentTime[2];
            X.prefer().setString(MyContext.YJL_Moanth, currentTime[1]);
        }
        if (TextUtils.isEmpty(id)) {
            // A missing id falls back to the id extra of the hosting activity's intent.
            id = getActivity().getIntent().getStringExtra("id");
        }

        Log.i("时间", " 00  " + seleTime + "  position  " + pos + "  id " + id);
        tabLayout.getTabAt(pos).select();
        // Each index goes to its own tab's getDate; any pos other than 0, 1 or 2 is routed to
        // tab4Tab.
        if (pos == 0) {
            tab1Tab.getDate(seleTime, id);
        } else if (pos == 1) {
            tab2Tab.getDate(seleTime, id);
        } else if (pos == 2) {
            tab3Tab.getDate(seleTime, id);
        } else {
            tab4Tab.getDate(seleTime, id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus1(PlayingEntity event) {
        // Every PlayingEntity passes its play flag to tab2Tab; type "1" also stops it, while a
        // null or empty type changes nothing more.
        tab2Tab.setType(event.isPlay());
        if (!TextUtils.isEmpty(event.getType())) {
            if (event.getType().equals("1")) {
                tab2Tab.setStop();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void success(DateBean.DataBean data) {
        // Called from CalendarPresenter.getVision; the calendar time must split into at least
        // three dash parts or indexing throws ArrayIndexOutOfBoundsException, while null data, a
        // null calendar or an empty time leaves the header unchanged.
        if (data != null) {
            if (data.getCalendar() != null) {
                if (!TextUtils.isEmpty(data.getCalendar().getTime())) {
                    String time = data.getCalendar().getTime();
                    String[] times = time.split("-");
                    Log.i("远见历", times[0] + " " + times[1] + " " + times[2] + " time  " + times);
                    tvTime.setText(times[1] + "-" + times[0]);
                    tvDay.setText(times[2]);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the helper built in initView so it can finish the checks that
        // checkRun started.
        xPermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }
}
