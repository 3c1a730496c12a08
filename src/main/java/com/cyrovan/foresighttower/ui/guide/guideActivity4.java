/*
 * Runs a three-page intro pager with a row of dots and a highlighted dot that slides with the
 * swipe, and fetches system settings to show an agreement dialog. Setup builds the page views,
 * hands them to the adapter, then adds the dots before the movement logic that measures them. A
 * "next" button appears only on the third page and opens MainActivity. When the presenter delivers
 * settings through sysem, a delayed task shows one lazily built dialog whose accept button writes
 * two preference flags.
 */
package com.cyrovan.foresighttower.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.guides)
public class guideActivity4 extends BaseActivity<GuidePresenter> implements GuideView {

    private ViewPager mIn_vp;
    private Button mBtn_next;
    private LinearLayout mIn_ll;
    private ImageView mLight_dots;
    /**
     * Pixel gap between two neighbouring dots, measured once after layout; it stays 0 until then,
     * so the light dot does not move before the first layout pass.
     */
    private int mDistance;
    /**
     * Page views in pager order; index 2 is the last page and the only one that shows the next
     * button.
     */
    private List<View> mViewList;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;
    protected RelativeLayout activityMain;
    protected RelativeLayout rlDots;
    /**
     * Built on first use and then reused, so repeated settings callbacks never stack several
     * dialogs.
     */
    protected MyDialog infoDialog;
    protected SysSetBean mCommonEntity;
    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }
    @Override
    protected void initView() {
        mIn_vp = findViewById(R.id.in_viewpager);
        mBtn_next = findViewById(R.id.bt_next);
        mIn_ll =findViewById(R.id.in_ll);
        mLight_dots = findViewById(R.id.iv_light_dots);
        rlDots = findViewById(R.id.rl_dots);
        activityMain = findViewById(R.id.activity_main);
    }

    @Override
    protected void initListener() {
        // The list must exist before the adapter is built from it, and addDots must run before
        // moveDots because the layout listener reads the first two dot children.
        initData1();
        mIn_vp.setAdapter(new ViewPagerAdatper(mViewList));
        addDots();
        moveDots();
        mIn_vp.setPageTransformer(true, new DepthPageTransformer());
    }

    @Override
    protected void initData() {
        // The settings result comes back asynchronously through sysem, which then schedules the
        // dialog.
        mPresenter.systemSetting();
    }

    /**
     * 移动的点
     */
    private void moveDots() {
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures left-edge to left-edge, for example 0 and 60 give 60, so the 40 px
                // margin and the dot width are both included.
                mDistance = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                // Removed after the first call so later layout passes do not re-measure.
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        mIn_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the dot in proportion to the drag, for example mDistance 60 at position 1
                // with offset 0.5 gives a left margin of 90.
                float offset = mDistance * (position + positionOffset);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                layoutParams.leftMargin = (int) offset;
                mLight_dots.setLayoutParams(layoutParams);
                if (position == 2) {
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                // While dragging back from the last page, position drops to 1 and the button hides
                // right away rather than on release.
                if (position != 2 && mBtn_next.getVisibility() == View.VISIBLE) {
                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps to the exact slot for the settled page, so rounding left over from
                // onPageScrolled is cleared.
                float offset = mDistance * (position);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                layoutParams.leftMargin = (int) offset;
                mLight_dots.setLayoutParams(layoutParams);
                if (position == 2) {
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != 2 && mBtn_next.getVisibility() == View.VISIBLE) {
                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 添加图标点
     */
    private void addDots() {
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.indicator_normal);
        // One params object is shared by all three dots, so each gets the same 40 px right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 40, 0);
        mIn_ll.addView(mOne_dot, params);

        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.indicator_normal);

        mIn_ll.addView(mTwo_dot, params);

        mThree_dot = new ImageView(this);
        mThree_dot.setImageResource(R.drawable.indicator_normal);
        mIn_ll.addView(mThree_dot, params);

        // Runs here because the click handlers need the three dot views that were just created.
        setClickListener();
    }

    private void setClickListener() {
        mOne_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIn_vp.setCurrentItem(0);
            }
        });
        mTwo_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIn_vp.setCurrentItem(1);
            }
        });
        mThree_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIn_vp.setCurrentItem(2);
            }
        });
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the guide removes it from the back stack, so Back from MainActivity
                // does not return to it.
                startActivity(new Intent(guideActivity4.this, MainActivity.class));
                guideActivity4.this.finish();
            }
        });
    }

    /**
     * 初始化引导界面
     */
    private void initData1() {
        mViewList = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View ydOneView = inflater.inflate(R.layout.yd_one, null);
        View ydTwoView = inflater.inflate(R.layout.yd_two, null);
        View ydThreeView = inflater.inflate(R.layout.yd_three, null);

        mViewList.add(ydOneView);
        mViewList.add(ydTwoView);
        mViewList.add(ydThreeView);
    }

    @Override
    public void sysem(SysSetBean sysSetBean) {
        // Kept in a field, but only the argument passed on to gotoActivity is used to build the
        // dialog.
        mCommonEntity = sysSetBean;
        gotoActivity(sysSetBean);
    }
    /**
     * 延时显示用户协议
     */
    private void gotoActivity(SysSetBean sysSetBean) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showPrivacyDialog(sysSetBean);
            }
        };
        // The dialog appears 500 ms after the settings arrive, not at once.
        handler.postDelayed(runnable, 500);

    }
    /**
     * 显示用户协议和隐私政策对话框
     */
    private void showPrivacyDialog(SysSetBean commonEntity) {
        String name = getResources().getString(R.string.app_name);
        String privacyStr = "\t\t\t\t欢迎使用" + name + "App!在你使用时,需要连接数据网络或者WLAN网络,产生的流量费用请咨询当地运营商。我们非常重视你的隐私保护和个人信息保护。在你使用" + name + "App服务前,请认真阅读" + name + "《隐私协议》和《用户协议》全部条款,你同意并接受全部条款后再开始使用我们的服务。";

        // The settings passed on a later call are ignored once the dialog exists, because only the
        // first call builds it.
        if (infoDialog == null) {
            infoDialog = new MyDialog.Builder(this)
                    .setTitle("《用户协议》和《隐私政策》")
                    .setMessage(privacyStr,commonEntity)
                    .setNegButton("不同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining only shows a toast and stores nothing, so the stored flags
                            // stay as they were.
                            XToastUtil.showToast("请选择“同意”");
                        }
                    }).setButton("同意", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting sets isFirstPrivacy to true and isFristGuide to false in shared
                    // preferences.
                    X.prefer().setBoolean("isFirstPrivacy", true);
                    X.prefer().setBoolean("isFristGuide", false);
                }
            }).create();
        }
        // Prevents calling show on a dialog that is already visible when settings arrive again.
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }
}
