/*
 * Shows the detail of one event, fetched by the presenter for the id passed in the intent, and
 * lets the user call its contact number, join or leave, and collect or uncollect it. success fills
 * the views from the returned bean and stores it in beanDate along with the iscollect and isjoin
 * flags. The click handler reads those flags to pick which presenter request to send. Each join or
 * collect callback updates its button at once and then requests the detail again, so success
 * redraws the screen from the server's state. Calling goes through XPermissionUtil, built in
 * initListener, which asks for CALL_PHONE and closes the activity if its dialog's negative button
 * is pressed.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XPermissionUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.present.StudentDetialPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.StudentDetialView;

@YContentView(R.layout.friends_detial)
public class StudentDetialActivity extends BaseActivity<StudentDetialPresenter> implements StudentDetialView, View.OnClickListener,DialogInterface.OnClickListener{
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    /**
     * Created in initListener; checkPermission2 and onRequestPermissionsResult both use it, so
     * neither may run before that.
     */
    private XPermissionUtil xPermissionUtil;
    /**
     * Permissions requested before dialing; CALL_PHONE is what ACTION_CALL in callPhone needs.
     */
    String[] ps = new String[]{
            "android.permission.CALL_PHONE"
    };

    protected ImageView picTitle;
    protected TextView tvTitle;
    protected TextView tvStarttime;
    protected TextView tvEndtime;
    protected TextView tvNum;
    protected TextView tvJoin;
    protected WebView web;
    protected TextView tvPhone;

    String id;
    /**
     * Holds the time initListener ran; checkPermission2 overwrites it with the elapsed
     * milliseconds.
     */
    long timeMillis;
    /**
     * True when the bean's isCollect is anything other than "0"; a tap on tvCollect then sends
     * cancelCollect instead of saveCollect.
     */
    boolean iscollect=false;
    /**
     * True means not yet joined (isJoin "0"), so a tap on tvJoin sends join; false sends
     * canceljoin.
     */
    boolean isjoin=false;

    @Override
    protected StudentDetialPresenter createPresenter() {
        return new StudentDetialPresenter();
    }
    protected TextView tvTitle2;
    protected TextView tvDec;
    private WebViewUtils webViewUtils;

    protected TextView tvCollect;

    /**
     * 初始化 UI
     */
    @Override
    protected void initView() {

        ivBaseleft = (ImageView)findViewById(R.id.iv_baseleft);

        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView)findViewById(R.id.tv_basetitle);

        picTitle = (ImageView)findViewById(R.id.pic_title);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvStarttime = (TextView)findViewById(R.id.tv_starttime);
        tvEndtime = (TextView)findViewById(R.id.tv_endtime);
        tvNum = (TextView)findViewById(R.id.tv_num);
        tvJoin = (TextView)findViewById(R.id.tv_join);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        tvDec = (TextView)findViewById(R.id.tv_dec);


        tvJoin.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        tvTitle2 = (TextView)findViewById(R.id.tv_title2);

        tvBasetitle.setText("活动详情");
        tvCollect = (TextView)findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        web = (WebView)findViewById(R.id.web);
        webViewUtils=new WebViewUtils();

    }

    private void checkPermission2() {
        xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {
                // beanDate stays null until the first success, so a tap before the detail loads
                // only shows the no-phone toast.
                if (beanDate == null || beanDate.getData() == null) {
                    XToastUtil.showToast("暂无可联系电话");
                    return;
                }
                // Elapsed time since initListener; under one second the call is delayed to fill
                // the gap, e.g. 400 ms elapsed gives a 600 ms delay, so dialing starts no sooner
                // than about one second after setup.
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis < 1000) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //execute the task
                            if(!TextUtils.isEmpty(beanDate.getData().getPhone())) {

                                callPhone(beanDate.getData().getPhone());
                            }else{
                                XToastUtil.showToast("暂无可联系电话");
                            }
                        }
                    }, 1000 - timeMillis);
                } else {

                    if(TextUtils.isEmpty(beanDate.getData().getPhone())) {
                        XToastUtil.showToast("暂无可联系电话");
                        return;
                    }
                    callPhone(beanDate.getData().getPhone());

                }
            }
        }, ps);
    }



    /**
     * 初始化 监听
     */
    @Override
    protected void initListener() {
        timeMillis = System.currentTimeMillis();
        // Rejection prompt on, and the negative button routed to onClick(DialogInterface,int),
        // which closes this screen.
        xPermissionUtil = XPermissionUtil.build(this);
        xPermissionUtil.setRejectionPrompt(true);
        // 设置权限取消按钮监听
        xPermissionUtil.setNegativeButtonOnClickListener(this);
    }

    /**
     * 初始化 数据
     */
    @Override
    protected void initData() {

        id = getIntent().getStringExtra("id");
        // The response arrives in success; a missing id extra is passed on as null.
        mPresenter.getActivityDetail(id);
    }


    OfficeDetialBean beanDate;
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_baseleft){
            finish();
        } else if(v.getId()==R.id.tv_phone){

                checkPermission2();

        } else if(v.getId()==R.id.tv_join){
            if(isjoin){
                mPresenter.join(id);
            }else {
                mPresenter.canceljoin(id);
            }

        }else if(v.getId()==R.id.tv_collect){
            if(!iscollect){
                mPresenter.saveCollect(id);
            }else {
                mPresenter.cancelCollect(id);
            }

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Forwards the grant results so xPermissionUtil can act on the requests it started through
        // checkRun.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限请求结果交给 XPermissionUtil 处理
        xPermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the permission dialog's negative button is wired here, so declining ends the
        // activity.
        finish();
    }
    public void callPhone(String phone) {
        // ACTION_CALL dials straight away without the dialer's confirmation and needs the
        // CALL_PHONE grant requested in checkPermission2.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public void success(OfficeDetialBean beanDate) {
        // A null bean leaves the screen and the stored flags unchanged; otherwise it replaces
        // beanDate, which the phone handler reads.
        if(beanDate!=null){
            this.beanDate=beanDate;
            tvPhone.setText(TextUtils.isEmpty(this.beanDate.getData().getPhone())?"暂无信息":this.beanDate.getData().getPhone());
            // An empty isCollect is handled like "0": not collected, outline background, text 收藏;
            // any other value counts as collected.
            if(!TextUtils.isEmpty(beanDate.getData().getIsCollect())){
                tvCollect.setText(beanDate.getData().getIsCollect().equals("0")?"未收藏":"已收藏");
                if(!beanDate.getData().getIsCollect().equals("0")){
                    iscollect=true;
                    tvCollect.setText("已收藏");
                    tvCollect.setBackgroundResource(R.drawable.base_yj2_cd5_sx);
                }else {
                    iscollect=false;
                    tvCollect.setText("收藏");
                    tvCollect.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
                }
            }else {
                iscollect=false;
                tvCollect.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
                tvCollect.setText("收藏");
            }

            // An empty isJoin leaves tvJoin and isjoin as they were; "0" shows the join prompt,
            // any other value shows joined.
            if(!TextUtils.isEmpty(beanDate.getData().getIsJoin())){
                if(beanDate.getData().getIsJoin().equals("0")){
                    isjoin=true;
                    tvJoin.setText("参加");
                    tvJoin.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
                }else {
                    tvJoin.setText("已参加");
                    isjoin=false;
                    tvJoin.setBackgroundResource(R.drawable.base_yj2_c93_sx);
                }
            }

            if(TextUtils.isEmpty(beanDate.getData().getDetail())) {
                // The WebView gets the detail through WebViewUtils, or a placeholder when it is
                // empty; tvDec below shows the same detail as plain text.
                webViewUtils.seWebSettingst(web, "暂无数据");
            }else {
                webViewUtils.seWebSettingst(web, beanDate.getData().getDetail());
            }

            tvTitle.setText(TextUtils.isEmpty(beanDate.getData().getName())?"暂无信息":beanDate.getData().getName());
            // replace removes each ".0" substring, e.g. a time ending "10:00:00.0" shows as
            // "10:00:00".
            tvStarttime.setText(TextUtils.isEmpty(beanDate.getData().getStartTime())?"暂无信息":"开始时间："+beanDate.getData().getStartTime().replace(".0", ""));

            tvEndtime.setText(TextUtils.isEmpty(beanDate.getData().getEndTime())?"暂无信息":"结束时间："+beanDate.getData().getEndTime().replace(".0", ""));
            tvDec.setText(TextUtils.isEmpty(this.beanDate.getData().getDetail())?"暂无信息":this.beanDate.getData().getDetail());
            tvNum.setText(beanDate.getData().getPeopleNum()+"人参加");
            X.image().loadCenterImage(StudentDetialActivity.this, beanDate.getData().getPic(), picTitle, R.mipmap.pic_wushuju2);
        }
    }

    @Override
    public void collectSuccess() {
        tvCollect.setText("已收藏");
        iscollect=true;
        // The refetch lands in success, which resets the text and background from the server's
        // isCollect.
        mPresenter.getActivityDetail(id);
    }

    @Override
    public void cancelcollectSuccess() {
        tvCollect.setText("收藏");
        iscollect=false;
        mPresenter.getActivityDetail(id);
    }

    @Override
    public void ioin() {
        // After joining, isjoin false makes the next tap send canceljoin; the refetch then redraws
        // from the server's isJoin.
        isjoin=false;
        tvJoin.setBackgroundResource(R.drawable.base_yj2_c93_sx);
        tvJoin.setText("已参加");
        mPresenter.getActivityDetail(id);
    }

    @Override
    public void canccelJoin() {
        isjoin=true;
        tvJoin.setBackgroundResource(R.drawable.base_yj2_cd5_kx);
        tvJoin.setText("参加");
        mPresenter.getActivityDetail(id);
    }
}
