/*
 * Hosts the app's four-tab main screen: a pager of four fragments switched by bottom tab rows,
 * plus a round play button that mirrors the current audio state. On start it asks MainPresenter
 * for the sensitive-word list. When a UserId is stored it also registers the push alias and
 * uploads it, and the results return through the MainView callbacks. Playback details arrive as
 * EventBus events and are kept both in fields and in preferences; onResume rereads the preferences
 * to decide whether the play button spins. A second back press within two seconds exits the app.
 */
package com.cyrovan.foresighttower.ui.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.adapter.TabFragmentPagerAdapter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.dbCache.YDBFileCacheUtils;
import com.renvaren.base.utils.downloadFile.DownLoadFileManagerImpl;
import com.renvaren.base.view.MyViewPager2;
import com.cyrovan.foresighttower.MyApp;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.model.MainPlayEntity;
import com.cyrovan.foresighttower.ui.main.calendar.CalendarFragment;
import com.cyrovan.foresighttower.ui.main.friend.FriendFragment;
import com.cyrovan.foresighttower.ui.main.home.HomeFragment;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayNotesActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.MyFragment;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.cyrovan.foresighttower.widget.musicImage.MusicView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, View.OnClickListener {


    private MyViewPager2 mViewPager;
    private ArrayList<String> tabTitle = new ArrayList<>();
    private LinearLayout[] llTabs;

    protected LinearLayout llTab1;
    protected LinearLayout llTab2;
    protected LinearLayout llTab3;
    protected LinearLayout llTab4;
    protected LinearLayout llBottom;
    protected ImageView ivPlay;
    protected MusicView musicview;
    private long mExitTime;

    /**
     * Starts from the stored "isFristGuide" flag when the class loads; onCreate sets it true, and
     * onDestroy resets it to false and writes that false back to preferences.
     */
    public static boolean isLaunch = X.prefer().getBoolean("isFristGuide",false);

    int position = 0;
    Animation operatingAnim;
    /**
     * Playback state copied from preferences when the activity is built; the type-301045 event
     * overwrites these fields and writes most of them back to the same keys.
     */
    String pid = X.prefer().getString("PlayMusic_Pid");
    String musicId = X.prefer().getString("BookMusic");
    String type = X.prefer().getString("PlayMusic_Type");
    /**
     * A value of 1 means the play button never spins in onResume, and tapping the button jumps to
     * the first tab instead of opening PlayNotesActivity.
     */
    int palyType = X.prefer().getInt(MyContext.PlayCode);
    String isStart = X.prefer().getString(MyContext.isPlayMusic);
    String headImag = X.prefer().getString(MyContext.playMusicImag);

    /**
     * Selected (picY) and unselected (picN) tab icons, indexed like llTabs; each array must hold
     * at least four entries or change() reads past the end.
     */
    int[] picY = new int[]
            {
                    R.mipmap.ic_yjl_pre,
                    R.mipmap.ic_sy_pre,
                    R.mipmap.ic_tyq_pre,
                    R.mipmap.ic_wd_pre,
            };


    int[] picN = new int[]
            {
                    R.mipmap.ic_yjl_nor,
                    R.mipmap.ic_sy_nor,
                    R.mipmap.ic_tyq_nor,
                    R.mipmap.ic_wd_nor,
            };

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {


        mViewPager = (MyViewPager2) findViewById(R.id.mViewPager);
        llTab1 = (LinearLayout) findViewById(R.id.ll_tab_1);
        llTab1.setOnClickListener(this);
        llTab2 = (LinearLayout) findViewById(R.id.ll_tab_2);
        llTab2.setOnClickListener(this);
        llTab3 = (LinearLayout) findViewById(R.id.ll_tab_3);
        llTab3.setOnClickListener(this);
        llTab4 = (LinearLayout) findViewById(R.id.ll_tab_4);
        llTab4.setOnClickListener(this);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);

        // This order fixes tab indexes 0 to 3, which must match the fragment order below and the
        // order of the icon arrays.
        llTabs = new LinearLayout[]
                {
                        llTab1,
                        llTab2,
                        llTab3,
                        llTab4
                };

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new CalendarFragment());
        list.add(new HomeFragment());
        list.add(new FriendFragment());
        list.add(new MyFragment());
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), list, tabTitle);
        mViewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        // position is still 0 here, so the first tab starts selected.
        change(position, picY, picN);
        musicview = (MusicView) findViewById(R.id.musicview);
        musicview.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The reply reaches successWords, which stores the joined words under "sensitive".
        mPresenter.getShieldWords();
        // the offline store and the downloader (not in the Application, as their comment asks)
        YDBFileCacheUtils.init(this);
        DownLoadFileManagerImpl.getInstance().init(this);
        // 激活极光推送
        JPushInterface.resumePush(getApplicationContext());
        // 实现别名的插入

        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            JPushInterface.setAlias(this, X.prefer().getString("UserId"), null);
            JPushInterface.setAlias(this, X.prefer().getString("UserId"), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.i("推送", "-别名--" + s);
                }
            });
        }
//        提交推送信息
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            // Uploads the alias to the server only for a logged-in user; the outcome comes back
            // through success() or failed().
            mPresenter.push();
        }

        // Loaded here and checked for null in onResume and the event handler, which start or stop
        // it on ivPlay; the linear interpolator keeps the spin at a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.musicview);
        LinearInterpolator interpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(interpolator);

        String headImag = X.prefer().getString(MyContext.playMusicImag);
        X.image().loadCircleImage(this, headImag, ivPlay, R.mipmap.ic_bf);

    }

    @Override
    protected void onResume() {
        super.onResume();

        String headImag = X.prefer().getString(MyContext.playMusicImag);
        // With no stored playing id, an empty URL is passed instead of the stored cover, with
        // ic_bf as the placeholder.
        if (!TextUtils.isEmpty(X.prefer().getString("PlayMusic_Pid"))) {
            X.image().loadCircleImage(this, headImag, ivPlay, R.mipmap.ic_bf);
        }else {
            X.image().loadCircleImage(this, "", ivPlay, R.mipmap.ic_bf);
        }






        // The button spins only when the stored play state equals "开始", palyType is not 1, and
        // AudioPlay reports its media player as present and playing; every other case stops it.
        if (operatingAnim != null && X.prefer().getString(MyContext.isPlayMusic).equals("开始")) {

            if (palyType == 1) {
                ivPlay.clearAnimation();
            } else {


                if (AudioPlay.getMedi() != null && AudioPlay.getMedi().isPlaying()) {
                    ivPlay.startAnimation(operatingAnim);
                } else {
                    ivPlay.clearAnimation();
                }
            }


        } else {
            ivPlay.clearAnimation();
        }

        Log.i("播放", "isplay---- " + ivPlay);

        // Reads the "posioion" extra of the launching intent into position, defaulting to 0.
        position = getIntent().getIntExtra("posioion", 0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only once avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MainActivity.isLaunch = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MainActivity.isLaunch = false;
        X.prefer().setBoolean("isFristGuide", MainActivity.isLaunch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MainPlayEntity entity) {
        // Records the play state as one of two marker strings in preferences; nothing is redrawn
        // here, and onResume reads the value the next time the screen shows.
        if (entity.isPlay()) {
            X.prefer().setString(MyContext.isPlayMusic, "开始");
        } else {
            X.prefer().setString(MyContext.isPlayMusic, "暂停");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Event 301045 carries the new playback: data is the id, msg1 the music id, msg the type,
        // requestCode palyType, msg3 the cover image and msg2 the start marker.
        if (entity.getType() == 301045) {
            pid = (String) entity.getData();
            musicId = entity.getMsg1();
            type = entity.getMsg();
            palyType = entity.getRequestCode();
            headImag = entity.getMsg3();
            X.prefer().setString(MyContext.playMusicImag, headImag);
            X.prefer().setInt(MyContext.PlayCode, palyType);
            isStart = entity.getMsg2();
            // With an empty id, the animation and the stored play state stay unchanged, but the
            // cover and ids below are still saved.
            if (operatingAnim != null && !TextUtils.isEmpty(pid)) {


                // Spins when the marker contains "开始"; for example, a msg2 of "开始" starts the
                // animation, while null or any other text stops it.
                if (!TextUtils.isEmpty(isStart) && isStart.contains("开始") && isStart != null) {
                    ivPlay.startAnimation(operatingAnim);
                } else {
                    ivPlay.clearAnimation();
                }
                X.prefer().setString(MyContext.isPlayMusic, isStart);
            }
            X.image().loadCircleImage(this, headImag, ivPlay, R.mipmap.ic_bf);

            X.prefer().setString("PlayMusic_Pid", pid);
            X.prefer().setString("BookMusic", musicId);
            X.prefer().setString("PlayMusic_Type", type);
            Log.i("播放", "isplay-vvvv--- " + isStart);
        } else if (entity.getType() == 301066) {
            // Event 301066 stores its data as position and shows the first tab.
            position = (int) entity.getData();
            change(0, picY, picN);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_tab_1) {
            change(0, picY, picN);
        } else if (v.getId() == R.id.ll_tab_2) {
            change(1, picY, picN);
        } else if (v.getId() == R.id.ll_tab_3) {
            change(2, picY, picN);
        } else if (v.getId() == R.id.ll_tab_4) {
            change(3, picY, picN);
        } else if (v.getId() == R.id.iv_play) {
            isClick = !isClick;
            // For palyType 1, the button returns to the first tab and posts event 301049 with the
            // stored type, which is also saved under "CaleendTime"; with no type, nothing happens.
            if (palyType == 1) {
                if (!TextUtils.isEmpty(type)) {
                    change(0, picY, picN);
                    MyEventEntity entity = new MyEventEntity(301049);
                    entity.setMsg(type);
                    X.prefer().setString("CaleendTime", type);
                    EventBus.getDefault().post(entity);
                }
            } else {
                // Otherwise the stored playing id opens PlayNotesActivity, passed as both "id" and
                // "pid" along with the type, "current" and the music id; without an id, a toast is
                // shown.
                if (!TextUtils.isEmpty(X.prefer().getString("PlayMusic_Pid"))) {
                    startActivity(new Intent(this, PlayNotesActivity.class)
                            .putExtra("id", X.prefer().getString("PlayMusic_Pid"))
                            .putExtra("type", X.prefer().getString("PlayMusic_Type"))
                            .putExtra("pid", X.prefer().getString("PlayMusic_Pid"))
                            .putExtra("current", X.prefer().getString("current"))
                            .putExtra("musicId", X.prefer().getString("BookMusic"))
                    );
                } else {
                    XToastUtil.showToast("暂无播放数据");
                }
            }
        }
    }

    boolean isplay = false;
    private boolean isClick = true;

    /**
     * Shows page index without animation and restyles every tab: the selected one gets its picY
     * icon and highlight colour, and the rest get picN and grey. For index 2, tab 3 shows picY[2],
     * while tabs 1, 2 and 4 show picN[0], picN[1] and picN[3].
     */
    private void change(int index, int[] picY, int[] picN) {
        mViewPager.setCurrentItem(index, false);
        for (int i = 0; i < llTabs.length; i++) {
            LinearLayout tab = llTabs[i];
            ImageView iv = null;
            TextView tv = null;
            // Scans the tab's direct children; if a tab holds several images or texts, only the
            // last of each kind is updated.
            for (int j = 0; j < tab.getChildCount(); j++) {
                View view = tab.getChildAt(j);
                if (view instanceof ImageView) {
                    iv = (ImageView) view;
                } else if (view instanceof TextView) {
                    tv = (TextView) view;
                }
            }

            boolean select = (index == i);
            if (iv != null) {
                iv.setImageResource(select ? picY[i] : picN[i]);
            }
            if (tv != null) {
                // Colours are ARGB values with full alpha: 0xA6CED5 when selected, 0x666666
                // otherwise.
                tv.setTextColor(select ? 0xffA6CED5 : 0xff666666);
            }

        }
    }


    @Override
    protected void initListener() {

    }


    @Override
    public void success() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void successWords(WordsBean data) {
        if (data != null) {

            // Joins the words with commas and drops the last comma, so ["a", "b"] becomes "a,b,"
            // and then "a,b". A null or empty list stores an empty string, while null data stores
            // nothing.
            String message = "";
            List<String> bean = data.getData();
            if (!EmptyUtils.isEmpty(bean)) {
                for (int i = 0; i < bean.size(); i++) {
                    message += bean.get(i) + ",";
                }
            }

            if (message.length() > 0) {
                message = message.substring(0, message.length() - 1);
            }
            X.prefer().setString("sensitive", message);
            Log.i("敏感", "message  " + message);


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a back press is handled; repeats while the key is held go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)

        {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void exit() {

        // mExitTime starts at 0, so the first press always shows the toast, and a second press
        // within 2000 ms exits. For example, presses at 10000 and 11500 ms exit, while presses at
        // 10000 and 12500 ms show the toast again and restart the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            XToastUtil.showToast("再按一次退出" + getString(R.string.app_name));
            mExitTime = System.currentTimeMillis();
        } else {
            // Exit is left to the application object, which X.app() is cast to.
            MyApp myApp = (MyApp) X.app();
            myApp.exit();
        }
    }
}
