/*
 * Hosts four collection list pages in a view pager behind four tab labels. Tab clicks, and the
 * first selection made in initView, go through change(). change() switches the pager without
 * animation, posts event 301041, repaints every label and remembers the selected index. Incoming
 * events 301036, 301064 and 301035 are re-posted as one 310240 event that carries an action word
 * and that index, so each child page can tell which tab the action targets. The bus subscription
 * lasts from onCreate to onDestroy, and the presenter callbacks do nothing here.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.present.FenLeiTabPresenter;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.view.FenLeiTabView;
import com.cyrovan.foresighttower.ui.main.my.adapter.MyCollectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  收藏tab
 */
@YContentView(R.layout.my_collect_list2)
@SuppressLint("ValidFragment")
public class MyCollectTabFragment extends BaseFragment<FenLeiTabPresenter> implements FenLeiTabView, View.OnClickListener {
    protected View rootView;

    /**
     * Tab labels in page order; change() paints label i for page i, so this order must match the
     * order in which pages are added to the pager.
     */
    private TextView[] textViews;


    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    protected FenLeiTabPresenter createPresenter() {
        return new FenLeiTabPresenter();
    }
    protected TextView tvLs;
    protected TextView tvListen;
    protected TextView tvWord;
    protected TextView tvFund;
    protected ImageView radiobtn;
    protected LinearLayout lineSelect;
    protected MyViewPager mViewPager;
    private ArrayList<String> tabTitle = new ArrayList<>();
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        tvLs = (TextView) rootView.findViewById(R.id.tv_ls);
        tvLs.setOnClickListener(this);
        tvListen = (TextView) rootView.findViewById(R.id.tv_listen);
        tvListen.setOnClickListener(this);
        tvWord = (TextView) rootView.findViewById(R.id.tv_word);
        tvWord.setOnClickListener(this);
        tvFund = (TextView) rootView.findViewById(R.id.tv_fund);
        tvFund.setOnClickListener(this);

        lineSelect = (LinearLayout) rootView.findViewById(R.id.line_select);
        mViewPager = (MyViewPager) rootView.findViewById(R.id.mViewPager);
        textViews = new TextView[]{tvLs, tvListen, tvWord, tvFund };
        // The list index is the page index used by change() and sent as the request code. The
        // listen page is built at index 1 with type 1, and it acts on forwarded actions only when
        // the request code is 1.
        ArrayList<Fragment> tabViews = new ArrayList<>();
        tabViews.add(new MyCollectTabFragment_ls(0,getActivity()));
        tabViews.add(new MyCollectTabFragment_listen(1,getActivity(),1));
        tabViews.add(new MyCollectTabFragment_word(2,getActivity()));
        tabViews.add(new MyCollectTabFragment_wen(3,getActivity()));
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");
        TabFragmentPagerAdapter tabFm = new TabFragmentPagerAdapter(getFragmentManager(), tabViews, tabTitle);
        mViewPager.setAdapter(tabFm);
        // With only four pages, a limit of 4 keeps every page alive while it is off screen, so no
        // page is destroyed and recreated as the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        // Starts on tab 0; this also posts 301041 before any user action.
        change(0,R.drawable.btn_yj22_b7_kx,R.drawable.bg_common_button_default);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        textViews = new TextView[]{tvLs,tvListen,tvWord,tvFund};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ls) {
            change(0,R.drawable.btn_yj22_b7_kx,R.drawable.bg_common_button_default);
        }else if (v.getId() == R.id.tv_listen) {
            change(1,R.drawable.btn_yj22_b7_kx,R.drawable.bg_common_button_default);
        }else if (v.getId() == R.id.tv_word) {
            change(2,R.drawable.btn_yj22_b7_kx,R.drawable.bg_common_button_default);
        }else if (v.getId() == R.id.tv_fund) {
            change(3,R.drawable.btn_yj22_b7_kx,R.drawable.bg_common_button_default);
        }
    }
    String msg;
    BaseBean bean2;
    MyCollectAdapter adapter2;
    /**
     * Selected tab index, written only by change() and sent as the request code of every forwarded
     * 310240 event.
     */
    int position;

    /**
     * 接收编辑状态事件，并带上当前tab位置转发给子页面
     *
     * @param event 消息事件封装类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Each branch builds a fresh 310240 event: 301036 sends 完成, 301064 sends 清空 and 301035
        // sends 编辑. The first two branches also store the incoming message in msg, and any other
        // type is ignored.
        if (event.getType() == 301036) {
            msg = event.getMsg();
            MyEventEntity event2  = new MyEventEntity(310240);
            event2.setMsg("完成");
            event2.setRequestCode(position);
            EventBus.getDefault().post(event2);
        }else if (event.getType() == 301064) {
            msg = event.getMsg();
            MyEventEntity event2  = new MyEventEntity(310240);
            event2.setMsg("清空");
            event2.setRequestCode(position);
            EventBus.getDefault().post(event2);
        }else if (event.getType() == 301035) {
            MyEventEntity event2  = new MyEventEntity(310240);
            event2.setMsg("编辑");
            event2.setRequestCode(position);
            EventBus.getDefault().post(event2);
        }
    }
    boolean isShow = false;
    String tag = "收藏";
    String[] typeStr;

    public MyCollectTabFragment() {
    }

    public MyCollectTabFragment(String[] typeStr, Context context) {
        this.typeStr = typeStr;
        this.context = context;
    }
    private Context context;
    /**
     * Example: change(2, a, b) shows page 2, gives label 2 background b, gives labels 0, 1 and 3
     * background a, and leaves position at 2. Callers pass the default button drawable as the
     * selected background.
     */
    private void change(int position, int resid, int resSelect) {
        mViewPager.setCurrentItem(position, false);
        // Posted on every switch, including the one made from initView, and before the labels
        // repaint.
        MyEventEntity event = new MyEventEntity(301041);
        EventBus.getDefault().post(event);
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            boolean select = position == i ;
            this.position = position;
            textView.setBackgroundResource(select ?  resSelect : resid);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Presenter results are ignored here; nothing in this class calls the presenter.
     */
    @Override
    public void success(List<OfficeListBean.DataBean.RecordsBean> beans) {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void failed() {

    }
}
