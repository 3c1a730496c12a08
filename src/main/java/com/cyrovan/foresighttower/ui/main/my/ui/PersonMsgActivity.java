/*
 * Lets the user view and edit their profile: nickname, company, sex, signature and avatar.
 * initData loads the profile and a list of sensitive words. successMsy fills the fields and stores
 * the user's id, name and medal id in preferences. Save rejects text containing any sensitive
 * word, sets upMsg and sends the changes. success reloads the profile, and because upMsg is set,
 * that reload moves on to MainActivity. Tapping the avatar checks permissions, waits until at
 * least one second has passed since initListener, then lets the user pick and crop an image. That
 * image is uploaded, and its address is kept in imgPath for the next save.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XPermissionUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.ListChangeTool;
import com.renvaren.base.utils.cloudFile.FileUploadCallBack;
import com.renvaren.base.utils.cloudFile.FileUploadUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.popup.DefaultDialog;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.present.PersonMsgPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.PersonMsgView;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.my_person)
public class PersonMsgActivity extends BaseActivity<PersonMsgPresenter> implements PersonMsgView, View.OnClickListener, DialogInterface.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected BaseUiEditText editNike;
    protected BaseUiEditText editCompany;
    protected TextView editSex;
    protected BaseUiEditText editSign;
    protected RelativeLayout relatSex;
    /**
     * Built in initListener. The rejection prompt's negative button goes to
     * onClick(DialogInterface), which closes the screen.
     */
    private XPermissionUtil xPermissionUtil;
    /**
     * Camera and storage permissions that must be granted before an avatar can be picked.
     */
    String[] ps = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Options for the sex picker. Their order sets the codes sent on save, since the picker
     * position becomes the sex value.
     */
    List<DefaultDialog.SheetItem> item = new ArrayList<>();
    protected TextView tvBaseright;
    protected ImageView picHead;
    String tag = "个人信息";
    /**
     * Set to the start time in initListener, then replaced with the elapsed milliseconds in
     * checkPermission2. After the first avatar attempt it holds a duration, not a start time, so
     * later attempts compute a large value and pick the image at once.
     */
    long timeMillis;
    protected ImageView picSex;
    protected TextView tvLeft;
    /**
     * The sex code sent on save: the stored value from successMsy, or the picker position, 0 for 男
     * and 1 for 女, once one is picked. successMsy maps "0" to 男.
     */
    String sex = "0";
    /**
     * Set when a save is sent and cleared by successMsy. This way, only the reload that follows a
     * save leaves for MainActivity, and the first profile load does not.
     */
    boolean upMsg = false;
    /**
     * Empty until successWords replaces it. If save is pressed before the words arrive, no text is
     * rejected.
     */
    List<String> listWords = new ArrayList<>();//敏感词汇
    /**
     * Null until an avatar upload succeeds. It is passed to changeMsg as it is.
     */
    String imgPath;

    @Override
    protected PersonMsgPresenter createPresenter() {
        return new PersonMsgPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        editNike = findViewById(R.id.edit_nike);
        editCompany = findViewById(R.id.edit_company);
        editSex = findViewById(R.id.edit_sex);
        relatSex = findViewById(R.id.relat_sex);
        relatSex.setOnClickListener(this);
        editSign = findViewById(R.id.edit_sign);
        tvBasetitle.setText("个人信息");
        tvBaseright = findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        picSex = findViewById(R.id.pic_sex);
        tvBaseright.setText("保存");
        picHead = findViewById(R.id.pic_head);
        picHead.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);


    }

    @Override
    protected void initListener() {
        timeMillis = System.currentTimeMillis();
        xPermissionUtil = XPermissionUtil.build(this);
        // When permissions are refused, a prompt appears whose negative button is handled by this
        // activity.
        xPermissionUtil.setRejectionPrompt(true);
        xPermissionUtil.setNegativeButtonOnClickListener(this);
    }


    @Override
    protected void initData() {
        mPresenter.getHomePage();
        mPresenter.getShieldWords();
        // Added in initData, so position 0 is 男 and position 1 is 女, matching the codes successMsy
        // reads.
        item.add(new DefaultDialog.SheetItem("男", "#202F35"));
        item.add(new DefaultDialog.SheetItem("女", "#202F35"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.relat_sex) {
            new DefaultDialog.Builder(this)
                    .setSheetItemList(item).setOnItemClickListener(new DefaultDialog.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayout dialogView, View item, int position, String str) {
                    editSex.setText(str);
                    sex = position + "";
                    Log.i(tag, "position  " + sex);
                    editSex.setTextColor(getResources().getColor(R.color.color_35));
                }
            }).setTitleSize(20).build().show();
        } else if (v.getId() == R.id.pic_head) {


            checkPermission2();
        } else if (v.getId() == R.id.tv_baseright) {
            //判断是不是有敏感词汇
            for (int i = 0; i < listWords.size(); i++) {
                if (editSign.getText().toString().contains(listWords.get(i))
                        || editNike.getText().toString().trim().contains(listWords.get(i))
                        || editCompany.getText().toString().trim().contains(listWords.get(i))) {
                    XToastUtil.showToast("输入内容含有敏感词");
                    return;
                }
            }
            upMsg = true;

            // Placeholder text shown for unset fields is turned back into an empty string before
            // sending, so "暂未设置" itself is never saved.
            mPresenter.changeMsg(stripPlaceholder(editCompany.getText().toString().trim()), imgPath, sex, stripPlaceholder(editNike.getText().toString().trim()), stripPlaceholder(editSign.getText().toString().trim()));
        }
    }

    /**
     * Only an exact match with the placeholder is cleared. Any other text, including text that
     * contains the placeholder, is kept.
     */
    private String stripPlaceholder(String s) {
        return "暂未设置".equals(s) ? "" : s;
    }


    private void checkPermission2() {
        xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {
                // Elapsed time since the start time was recorded. For example, if permission is
                // granted 300 ms after initListener, upHead runs after another 700 ms.
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis < 1000) {
                    // new Handler() binds to the looper of the calling thread, and the delayed run
                    // happens there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            upHead();
                        }
                    }, 1000 - timeMillis);
                } else upHead();
            }
        }, ps);

    }

    private void upHead() {
        X.rx().selectRadioCrop(this, new RxUtils.RxCallbackMultiple() {
            @Override
            public void selectImage(List<String> fileList) {
                Log.i(tag, "ooobb    vv " + fileList.toString());
                // With an empty selection, nothing is uploaded and imgPath keeps its previous
                // value.
                if (!EmptyUtils.isEmpty(fileList)) {

                    try {
                        Log.i(tag, "ooobb     " + fileList.get(0));
                        // The upload shows the dialog returned by DialogUtils.getUpload, and the
                        // callback receives the uploaded addresses.
                        FileUploadUtils.upLoadImgList(mContext,
                                DialogUtils.getUpload(mContext)
                                , fileList, new FileUploadCallBack() {
                                    @Override
                                    public void callBack(List<String> data) {
                                        if (!EmptyUtils.isEmpty(data)) {
                                            // imgPath joins every returned address into one
                                            // string. The cached Head preference and the displayed
                                            // avatar use only the first one.
                                            imgPath = ListChangeTool.listToString(data);
                                            Log.i(tag, "ooo   " + imgPath);
                                            X.prefer().setString(MyContext.Head, data.get(0));
                                            X.image().loadCircleImage(mContext, data.get(0), picHead, R.mipmap.ic_mine_mrtx2);

                                        }
                                    }
                                });

                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results must be forwarded so that the util can run its OnNext callback or
        // show the rejection prompt.
        xPermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the screen whichever button of the permission prompt triggered it.
        finish();
    }

    @Override
    public void successWords(WordsBean bean) {
        // When the response has no data, the words already held are kept.
        if (bean.getData() != null) {
            listWords = bean.getData();
        }
    }

    @Override
    public void successMsy(UserMsgBean bean) {
        if (bean.getData() != null) {
            // These preferences are refreshed on every profile load, including the reload after a
            // save.
            X.prefer().setString("medalId", bean.getData().getMedalId() + "");
            X.prefer().setString("UserId", bean.getData().getId());
            X.prefer().setString("userName", bean.getData().getUserName());
            X.image().loadCircleImage(mContext, bean.getData().getHeadImg(), picHead, R.mipmap.ic_mine_mrtx2);
            // Empty values show the placeholder, which stripPlaceholder turns back into "" when
            // saving.
            editNike.setText(TextUtils.isEmpty(bean.getData().getUserName()) ? "暂未设置" : bean.getData().getUserName());
            editSign.setText(TextUtils.isEmpty(bean.getData().getAutograph()) ? "暂未设置" : bean.getData().getAutograph());
            if (!TextUtils.isEmpty(bean.getData().getSex())) {
                // Only "0" is shown as 男. Any other non-empty value is shown as 女 and is kept as
                // the sex code.
                editSex.setText(bean.getData().getSex().equals("0") ? "男" : "女");
                sex = bean.getData().getSex();
            } else editSex.setText("暂未设置");
            editCompany.setText(TextUtils.isEmpty(bean.getData().getBusinessName()) ? "暂未设置" : bean.getData().getBusinessName());
            // True only after a save, so a successful save returns to MainActivity and closes this
            // screen.
            if (upMsg) {
                upMsg = false;
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void success(MePersonMsg msg) {
        // A successful change triggers a fresh profile load. Its successMsy then sees upMsg set
        // and navigates on.
        if (msg != null)
            mPresenter.getHomePage();

    }

}
