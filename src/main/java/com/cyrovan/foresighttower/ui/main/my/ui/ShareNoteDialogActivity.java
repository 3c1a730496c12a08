/*
 * Shows a shared note as a poster and lets the user save or share a picture of it. initView looks
 * up the views and reads the serialized "bean" extra. initData then fills the author, content,
 * optional forwarded comment and optional product block from that bean. Each save or share button
 * snapshots the scroll view scree with CutBitmapUtil, writes the bitmap with BitmapSaveUtils and
 * passes the returned path to a CommenDate helper; tv_ok closes the screen.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.renvaren.base.utils.bitmap.BitmapSaveUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CutBitmapUtil;

@YContentView(R.layout.notedialog)
public class ShareNoteDialogActivity extends BaseActivity implements View.OnClickListener {


    protected ImageView picHead;
    protected TextView tvName;
    protected TextView tvDec;
    protected LinearLayout linePerson;
    protected ImageView picTitle;
    protected TextView tvChildDec;
    protected TextView tvFrom;
    protected RelativeLayout reDec;
    protected LinearLayout lineDecs;
    protected ImageView picLog;
    protected TextView title1;
    protected RelativeLayout relatDec;
    protected ImageView picEwm;
    protected RelativeLayout relvrTime;
    protected RelativeLayout relatContenr2;
    protected ScrollView scree;
    protected ImageView picXc;
    protected RelativeLayout relatXc;
    protected ImageView picWx;
    protected RelativeLayout relatWx;
    protected ImageView picFriends;
    protected RelativeLayout relatFriends;
    protected ImageView picWb;
    protected RelativeLayout relatWb;
    protected ImageView picQq;
    protected RelativeLayout relatQq;
    protected LinearLayout lineType;
    protected View view;
    /**
     * The note passed in through the "bean" extra. It is the source of every value shown on the
     * poster.
     */
    BijiBean.DataBean.RecordsBean bean;
    /**
     * Holds the product name. It is assigned only when the product description has a non-empty
     * cover image.
     */
    String title;
    String pathShare;
    Bitmap bitmapShare;

    protected TextView tvOk;
    protected RelativeLayout LinearLayoutParent;
    protected ImageView picHead2;
    protected TextView tvName2;
    protected TextView tvDec2;

    @Override
    protected void initView() {
        picHead = (ImageView) findViewById(R.id.pic_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        linePerson = (LinearLayout) findViewById(R.id.line_person);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        tvChildDec = (TextView) findViewById(R.id.tv_child_dec);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        reDec = (RelativeLayout) findViewById(R.id.re_dec);
        lineDecs = (LinearLayout) findViewById(R.id.line_decs);
        picLog = (ImageView) findViewById(R.id.pic_log);
        title1 = (TextView) findViewById(R.id.title1);
        relatDec = (RelativeLayout) findViewById(R.id.relat_dec);
        picEwm = (ImageView) findViewById(R.id.pic_ewm);
        relvrTime = (RelativeLayout) findViewById(R.id.relvr_time);
        scree = (ScrollView) findViewById(R.id.scree);
        picXc = (ImageView) findViewById(R.id.pic_xc);
        relatXc = (RelativeLayout) findViewById(R.id.relat_xc);
        relatXc.setOnClickListener(this);
        picWx = (ImageView) findViewById(R.id.pic_wx);
        relatWx = (RelativeLayout) findViewById(R.id.relat_wx);
        relatWx.setOnClickListener(this);
        picFriends = (ImageView) findViewById(R.id.pic_friends);
        relatFriends = (RelativeLayout) findViewById(R.id.relat_friends);
        relatFriends.setOnClickListener(this);
        picWb = (ImageView) findViewById(R.id.pic_wb);
        relatWb = (RelativeLayout) findViewById(R.id.relat_wb);
        relatWb.setOnClickListener(this);
        picQq = (ImageView) findViewById(R.id.pic_qq);
        relatQq = (RelativeLayout) findViewById(R.id.relat_qq);
        relatQq.setOnClickListener(this);
        lineType = (LinearLayout) findViewById(R.id.line_type);
        view = (View) findViewById(R.id.view);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        LinearLayoutParent = (RelativeLayout) findViewById(R.id.LinearLayout_parent);
        // bean is read here, before initData, which dereferences it without a null check, so
        // callers must supply the "bean" extra.
        bean = (BijiBean.DataBean.RecordsBean) getIntent().getSerializableExtra("bean");
        picHead2 = (ImageView) findViewById(R.id.pic_head2);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvDec2 = (TextView) findViewById(R.id.tv_dec2);
        relatContenr2 = (RelativeLayout) findViewById(R.id.relat_contenr2);
    }

    @Override
    protected void initData() {
        // Content and user name fall back to "暂无信息" when empty or null.
        tvDec.setText(TextUtils.isEmpty(bean.getContent()) ? "暂无信息" : bean.getContent());
        tvName.setText(TextUtils.isEmpty(bean.getUserName()) ? "暂无信息" : bean.getUserName());
        // The forwarded block is filled and made visible only when the note carries a forwarded
        // comment. Its name and content are set as they are, with no placeholder fallback.
        if (bean.getFowardComment() != null) {
            tvName2.setText(bean.getFowardComment().getUserName());
            X.image().loadCircleImage(mContext, bean.getFowardComment().getHeadImg(), picHead2, R.mipmap
                    .default_head);
            tvDec2.setText(bean.getFowardComment().getContent());
            tvDec2.setVisibility(View.VISIBLE);
            relatContenr2.setVisibility(View.VISIBLE);
        }
        // Everything in this branch needs a product description, including the author's head image
        // in picHead. Without one, picHead, tvFrom, tvChildDec and picTitle keep whatever the
        // layout gives them.
        if (bean.getProductDesc() != null) {
            tvFrom.setText(TextUtils.isEmpty(bean.getProductDesc().getPname()) ? "暂无信息" : bean.getProductDesc()
                    .getPname());
            tvChildDec.setText(TextUtils.isEmpty(bean.getProductDesc().getDescribe()) ? "暂无信息" : bean
                    .getProductDesc().getDescribe());
            X.image().loadCircleImage(mContext, bean.getHeadImg(), picHead, R.mipmap
                    .pic_wushuju2);
            Log.i("海报", "000  " + bean.getProductDesc().getCoverImg());
            // An empty cover path skips the load, so picTitle keeps its layout image and title
            // stays unset. A non-empty path is first passed through CommenDate.pPic.
            if (!TextUtils.isEmpty(bean.getProductDesc().getCoverImg())) {
                X.image().loadCenterImage(mContext, CommenDate.pPic(bean.getProductDesc().getCoverImg()),
                        picTitle, R.mipmap.pic_wushuju2);
                title = bean.getProductDesc().getPname();
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.relat_wx) {
            // Snapshots the whole scroll content and shares the saved image path with shareWX,
            // mode 0. The friends button below calls the same helper with mode 1.
            CommenDate.shareWX(this, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)), 0);
        } else if (v.getId() == R.id.relat_xc) {

            // Saves the snapshot without sharing it, then shows the download toast.
            BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree));
            XToastUtil.showToast("下载成功");

        } else if (v.getId() == R.id.relat_friends) {

            CommenDate.shareWX(this, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView
                    (scree)), 1);
        } else if (v.getId() == R.id.relat_wb) {
            // shareWB receives mode 0, the saved image path and null for its last argument.
            // SharingCourtesyActivity passes a link in that place.
            CommenDate.shareWB(this, 0, BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView(scree)), null);
        } else if (v.getId() == R.id.relat_qq) {
            // The saved path is kept in a local and then passed to the picture-share helper.
            String ss = BitmapSaveUtils.saveBitmap(this, CutBitmapUtil.getBitmapByView
                    (scree));
            CommenDate.sharePictureToQQFriend(this, ss);
        } else if (v.getId() == R.id.tv_ok) {
            finish();
        }
    }

}
