/*
 * Share-for-rewards screen that shows a promotional image and offers several share targets. Each
 * onResume asks ShareCourtesyPresenter for system settings. The result comes back through sysem,
 * which stores the share image URL in imgStr and loads it into pic. Each of the four share buttons
 * first calls the presenter's share1, then hands a link built by CommenDate.titleUri(5, null,
 * null), together with imgStr, a snapshot of scree, or nothing more, to a share helper. relat_hb
 * opens MyShareDialogActivity2 instead.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.my.present.ShareCourtesyPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.ShareCourtesyView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

/**
 * 分享有礼
 */
@YContentView(R.layout.my_share)
public class SharingCourtesyActivity extends BaseActivity<ShareCourtesyPresenter> implements ShareCourtesyView,
        View.OnClickListener {


    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView pic;
    protected LinearLayout line;
    protected ScrollView scree;
    protected RelativeLayout relatHb;
    protected RelativeLayout relatWx;
    protected RelativeLayout relatFriends;
    protected ImageView picWb;
    protected RelativeLayout relatWb;
    protected ImageView picQq;
    protected RelativeLayout relatQq;
    protected LinearLayout lineType;
    /**
     * Share image URL from the system settings. It stays null until sysem receives a non-null
     * bean, so a share tapped before then passes a null image.
     */
    String imgStr;

    @Override
    protected ShareCourtesyPresenter createPresenter() {
        return new ShareCourtesyPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        pic = (ImageView) findViewById(R.id.pic);
        line = (LinearLayout) findViewById(R.id.line);
        scree = (ScrollView) findViewById(R.id.scree);
        relatHb = (RelativeLayout) findViewById(R.id.relat_hb);
        relatHb.setOnClickListener(this);
        relatWx = (RelativeLayout) findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        relatFriends = (RelativeLayout) findViewById(R.id.relat_friends);
        relatFriends.setOnClickListener(this);
        picWb = (ImageView) findViewById(R.id.pic_wb);
        relatWb = (RelativeLayout) findViewById(R.id.relat_wb);
        relatWb.setOnClickListener(this);
        picQq = (ImageView) findViewById(R.id.pic_qq);
        relatQq = (RelativeLayout) findViewById(R.id.relat_qq);
        relatQq.setOnClickListener(this);
        lineType = (LinearLayout) findViewById(R.id.line_type);
        tvBasetitle.setText("分享有礼");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings are requested on every resume, including the first one, so the image is
        // loaded again whenever the screen comes back into view.
        mPresenter.systemSetting();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
            case R.id.relat_hb:
                Intent intent = new Intent(this, MyShareDialogActivity2.class);
                startActivity(intent);
                break;
            case R.id.relat_wx:
                mPresenter.share1();
                // MobShareUtils.share gets platform code 2, the title, the link and the image URL.
                // The friends case passes code 3 with the same arguments.
                MobShareUtils.share(this, 2, "分享有礼", CommenDate.titleUri(5, null, null), imgStr, null, null);
                break;
            case R.id.relat_friends:
                mPresenter.share1();
                MobShareUtils.share(this, 3, "分享有礼", CommenDate.titleUri(5, null, null), imgStr, null, null);
                break;
            case R.id.relat_wb:
                mPresenter.share1();
                // This case shares a saved snapshot of scree plus the link, not the imgStr URL.
                CommenDate.shareWB(this, 0, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView
                        (scree)), CommenDate.titleUri(5, null, null));
                break;
            case R.id.relat_qq:
                mPresenter.share1();
                // Shares only the link text; no image is passed.
                CommenDate.QQ_Text(this, CommenDate.titleUri(5, null, null),
                        null);
                break;
        }
    }

    @Override
    public void sysem(SysSetBean bean) {
        // Only the bean itself is checked. getData() is dereferenced directly, and its share image
        // is both stored and loaded.
        if (bean != null) {
            imgStr = bean.getData().getShareImg();
            X.image().loadFitImage(mContext, bean.getData().getShareImg(), pic, R.mipmap.pic_wushuju2);
        }
    }
}
