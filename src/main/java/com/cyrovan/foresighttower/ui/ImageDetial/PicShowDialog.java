/*
 * Shows a list of image strings in a full-width pager dialog that opens at a given zero-based
 * index. The dialog has a dot row and a title of the form "index/last index". The constructor
 * stores the list and index. onCreate builds the dots, attaches the adapter, jumps to the index,
 * and then keeps the title and dots in step on each page change. Each page inflates its own view
 * and loads one image into a PhotoView through X.image().
 */
package com.cyrovan.foresighttower.ui.ImageDetial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.luck.picture.lib.photoview.PhotoView;
import com.renvaren.base.view.MyViewPager;
import com.cyrovan.foresighttower.R;

import java.util.ArrayList;
import java.util.List;

public class PicShowDialog extends Dialog {
    private Context context;
    private LayoutAnimationController lac;
    private LinearLayout ll_point;
    private ViewPagerAdapter pageAdapter;
    private List<View> views = new ArrayList<>();
    /**
     * Zero-based index of the image shown first. It is also the dot highlighted when the dots are
     * built.
     */
    private int position;
    private MyViewPager vp;
    private View view;

    private List<String> imageInfos;
    /**
     * Sizes are in pixels, 10 by 10. One instance is shared by every dot, so the margins set in
     * the loop apply to all of them alike.
     */
    LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(10, 10);

    public PicShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * The list and index must be set before the dialog is shown, because onCreate reads both.
     */
    public PicShowDialog(Context context,List<String> list,int position) {
        this(context,R.style.Pic_Dialog);
        this.position = position;
        this.imageInfos = list;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_dialog_pic);
        // The window spans the screen width, and its height wraps the content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        vp = findViewById(R.id.vp);
        ImageView iv_baseleft = findViewById(R.id.iv_baseleft);
        TextView title = findViewById(R.id.tv_basetitle);
        iv_baseleft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_point = findViewById(R.id.ll_point);
        initMyPageAdapter();
        // This runs after initMyPageAdapter so the pager has an adapter and page count to scroll
        // within.
        vp.setCurrentItem(position);
        Log.i("浏览","-----------"+views.size());
        // Example: five images opened at 2 show "2/4".
        title.setText(position+"/"+(imageInfos.size()-1));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With a single image initPoint builds no dots, so views is empty. The method then
                // returns early, and the title set in onCreate stays unchanged.
                if(views.size()==0)return;
                if(views.get(i)==null)return;
                // views holds one dot per image when dots exist, so this matches imageInfos.size()
                // - 1.
                title.setText(i+"/"+(views.size()-1));
                for (int k = 0; k < views.size(); k++) {
                    if (k == i) {
                        views.get(k).setBackgroundResource(R.drawable.point_focus2);
                    } else {
                        views.get(k).setBackgroundResource(R.drawable.point_normal2);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * initPoint runs first so the dot list exists before pages are selected. The adapter is
     * created once and attached only if the pager was found. Later calls only notify it of
     * changes.
     */
    private void initMyPageAdapter() {

        initPoint();
        if (pageAdapter == null) {
            pageAdapter = new ViewPagerAdapter();
            if (vp != null) {
                vp.setAdapter(pageAdapter);
            }
        } else {
            pageAdapter.notifyDataSetChanged();
        }
    }

    private void initPoint() {
        // Clearing both the list and the row lets the dots be rebuilt without duplicates.
        views.clear();
        ll_point.removeAllViews();
        // One image hides the dot row. An empty list runs the loop zero times and leaves the row
        // visible but empty.
        if (imageInfos.size() == 1){
            ll_point.setVisibility(View.GONE);
        }else {
            for (int k = 0; k < imageInfos.size(); k++) {
                View view = new View(context);
                // Margins are 5dp left, 2dp top, 0 right and 5dp bottom, each converted to pixels.
                paramsL.setMargins(dip2px(context, 5),
                        dip2px(context, 2),
                        0,
                        dip2px(context, 5));
                view.setLayoutParams(paramsL);

                if (k == position) {
                    view.setBackgroundResource(R.drawable.point_focus2);
                } else {
                    view.setBackgroundResource(R.drawable.point_normal2);
                }
                views.add(view);
                ll_point.addView(view);
            }
        }

    }
    /**
     * Scales by display density and adds 0.5 so the int cast rounds. Example: 5dp at density 2.75
     * is 13.75 plus 0.5, which gives 14px.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return imageInfos.size();//根据图片的数量来算的，是动态的
        }

        @Override

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the inflated view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new view is inflated for every page the pager asks for. The pager removes it again
            // through destroyItem.
            View view = View.inflate(context, R.layout.item_pic_show, null);
            final PhotoView photoView = view.findViewById(R.id.pic_pv);
            X.image().loadCenterImage(context, imageInfos.get(position), photoView, R.mipmap.ic_wjg_wjg);
            container.addView(view);
            return view;

        }

        /**
         * Removes the view that instantiateItem returned. The cast assumes the container is a
         * ViewPager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }
    }
}
