/*
 * Shows a splash screen with a logo and a bottom image and, on the app's first start, swaps it
 * after 1500 ms for a three-page swipeable guide with one dot indicator per page. initView must
 * run before initListener, because the page listener and the delayed init use the views it looks
 * up. init builds the pages, attaches pagerAdapter and creates the dots. The page-change listener
 * then keeps the dots in step with the current page and, on the last page, replaces the dots with
 * the tvSure button. If the activity was brought to the front instead of freshly started, it
 * finishes before any of this setup.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XAppUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.a_lunbo)
public class LunBoDemoActivity extends BaseActivity  {
    /**
     * Same view objects as llLogo and ivBottom, assigned in initView; init hides the splash images
     * through these two fields.
     */
    private LinearLayout ll_logo;
    private ImageView iv_bottom;

    /**
     * Null until init fills it with the three guide pages; pagerAdapter reads it for its count and
     * its items.
     */
    private List<View> viewList;

    protected ImageView ivBottom;
    protected LinearLayout llLogo;
    protected ViewPager viewPager;
    protected Button tvSure;
    protected LinearLayout llContain;
    protected TextView tvContent;
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ivBottom = (ImageView) findViewById(R.id.iv_bottom);
        llLogo = (LinearLayout) findViewById(R.id.ll_logo);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvSure = (Button) findViewById(R.id.tv_sure);
        llContain = (LinearLayout) findViewById(R.id.ll_contain);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // Copies the looked-up views into the underscore fields so that init can reach them under
        // either name.
        iv_bottom = ivBottom;
        ll_logo = llLogo;
    }

    @Override
    protected void initListener() {
        tvSure.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Child i of llContain is the dot for page i, because init adds exactly one
                // ImageView per page in order. For example, selecting page 1 of 3 marks dot 1 as
                // selected and dots 0 and 2 as normal.
                for (int i = 0; i < llContain.getChildCount(); i++) {
                    ImageView iv = (ImageView) llContain.getChildAt(i);
                    if (position == i){
                        iv.setImageResource(R.drawable.indicator_selected);
                    }else {
                        iv.setImageResource(R.drawable.indicator_normal);
                    }
                }

                // With three dots the last index is 2, so only the final page hides the dots and
                // shows tvSure; any earlier page restores the dots.
                if (position == llContain.getChildCount() - 1){
                    llContain.setVisibility(View.INVISIBLE);
                    tvSure.setVisibility(View.VISIBLE);
                }else {
                    llContain.setVisibility(View.VISIBLE);
                    tvSure.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        // The listeners are already registered when this check runs; the return skips the hiding
        // and the delayed guide setup below.
        int flag = getIntent().getFlags();
        //如果该Activity是被带到前台的，则销毁自己，不再进行初始化操作
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Hides the pager and the dots so that only the splash views show until init runs.
        viewPager.setVisibility(View.GONE);
        llContain.setVisibility(View.GONE);
        //如果是第一次运行则延迟后显示引导界面
        if (XAppUtil.isFirstStart(this, getPackageName()))
        {
            // Delays init by 1500 ms so the splash stays on screen that long before the guide
            // replaces it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 1500);
        }
        else
        {
            // On later starts the pager and the dots stay hidden, so only the splash remains
            // visible.
            viewPager.setVisibility(View.GONE);
            llContain.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1500);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Hides the splash, inflates the three guide layouts in page order, attaches the adapter and
     * rebuilds the dot row to match the page count.
     */
    private void init() {
        iv_bottom.setVisibility(View.GONE);
        ll_logo.setVisibility(View.GONE);

        LayoutInflater inflater=getLayoutInflater();
        View view1=inflater.inflate(R.layout.yd_one, null);
        View view2=inflater.inflate(R.layout.yd_two, null);
        View view3=inflater.inflate(R.layout.yd_three, null);
        // 将要分页显示的View装入数组中
        viewList =new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        // The adapter is attached only after viewList is filled, because getCount calls
        // viewList.size() and would fail on a null list.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
        llContain.setVisibility(View.VISIBLE);
        // Clears any existing children so the dot count equals the page count, which the index
        // checks in onPageSelected rely on.
        llContain.removeAllViews();

        for (int i = 0; i < viewList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            // Sets 6 px of padding on the left and right of each dot to space them; the first dot
            // starts selected because the pager opens on page 0.
            iv.setPadding(6, 0, 6, 0);
            if (i == 0) {
                iv.setImageResource(R.drawable.indicator_selected);
            } else {
                iv.setImageResource(R.drawable.indicator_normal);
            }

            llContain.addView(iv);
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        // instantiateItem returns the page view itself as the key, so a plain identity comparison
        // matches a page to its key.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance that was added; viewList keeps the view, so a later
            // instantiateItem can add it back.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };


    private void goActivity() {
        if (!TextUtils.isEmpty(X.user().getUserInfo().getUid())){
            //已登录
            startActivity(new Intent(mContext, MainActivity.class));
        }else {
            //未登录
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        finish();
    }


}
