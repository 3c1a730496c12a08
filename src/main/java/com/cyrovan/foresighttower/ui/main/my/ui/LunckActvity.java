/*
 * Sets up a prize screen with two spinning wheels and a rotating layout, all given the same icon
 * list and the name list from R.array.name. initView fills those lists through intDate before any
 * wheel is configured, because each setter is handed the lists at that moment. Each start button
 * spins its wheel with startAnimation, and the wheel's stop callback shows a toast naming the
 * prize at the stop position. No presenter is used.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.widget.luckpan.RotateLayoutView;
import com.cyrovan.foresighttower.widget.luckpan.RotateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@YContentView(R.layout.a_lunck)
public class LunckActvity extends BaseActivity {

    /**
     * This activity has no presenter; createPresenter returns null.
     */
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    protected RotateView rvRotateview;
    protected ImageView ivStart;
    protected RotateView rvRotateview2;
    protected ImageView ivStart2;
    protected RotateLayoutView rvRotatelayoutview;
    List<Integer> images = new ArrayList<>();
    List<String> names = new ArrayList<>();


    @Override
    protected void initView() {
        rvRotateview = (RotateView) findViewById(R.id.rv_rotateview);
        ivStart = (ImageView) findViewById(R.id.iv_start);
        // Must run before initRotate1 and initRotate2, which hand the images and names lists to
        // the wheels.
        intDate();
        initRotate1();
        initRotate2();
        // initRotate2 has already looked this view up itself, so this assignment repeats the same
        // lookup.
        rvRotateview2 = (RotateView) findViewById(R.id.rv_rotateview2);
        ivStart2 = (ImageView) findViewById(R.id.iv_start2);
        rvRotatelayoutview = (RotateLayoutView) findViewById(R.id.rv_rotatelayoutview);
        initRotate3();
    }

    private void intDate() {
        // Twelve icons in total. Every odd index (1, 3, ... 11) holds the same ic_jb icon,
        // alternating with the other prize icons.
        images.add(R.mipmap.ic_hyk);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_yss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_ss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_ld);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_yss);
        images.add(R.mipmap.ic_jb);
        images.add(R.mipmap.ic_mjjt);
        images.add(R.mipmap.ic_jb);
        // Replaces the initial empty list with a fixed-size list backed by the string array
        // resource.
        names = Arrays.asList(getResources().getStringArray(R.array.name));

    }

    /**
     * 开始旋转1和回调。
     */

    private void initRotate1() {

        rvRotateview.setImageIcon(images); // 设置图标
        rvRotateview.setStrName(names);  //设置奖项名字。
        findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvRotateview.startAnimation(-1);//-1 是随机的。
            }
        });
        rvRotateview.setOnCallBackPosition(new RotateView.onCallBackPosition() {
            @Override
            public void getStopPosition(int stopPosition) {

                // stopPosition is used as an index into names, so the name array needs an entry
                // for every position the wheel can report.
                Toast.makeText(LunckActvity.this, "位置：" + names.get(stopPosition), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 开始旋转2和回调。
     */

    private void initRotate2() {

        // Looked up here because this method runs before initView assigns the field.
        rvRotateview2 = (RotateView) findViewById(R.id.rv_rotateview2);
        rvRotateview2.setImageIcon(images); // 设置图标
        rvRotateview2.setStrName(names);  //设置奖项名字。
        findViewById(R.id.iv_start2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvRotateview2.startAnimation(-1);//-1 是随机的。
            }
        });
        rvRotateview2.setOnCallBackPosition(new RotateView.onCallBackPosition() {
            @Override
            public void getStopPosition(int stopPosition) {

                Toast.makeText(LunckActvity.this, "位置：" + names.get(stopPosition), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The rotating layout gets the same two lists, but no start button or stop callback is wired
     * to it here.
     */
    private void initRotate3() {
        rvRotatelayoutview.setImageIcon(images); // 设置图标
        rvRotatelayoutview.setStrName(names);  //设置奖项名字。
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
