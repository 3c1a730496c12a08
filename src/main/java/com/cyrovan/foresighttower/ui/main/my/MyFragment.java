/*
 * Shows the signed-in user's profile page and routes taps on its menu entries to other screens.
 * Each time the fragment resumes it reads the "UserId" value from X.prefer(). If one is present it
 * asks MyPresenter for the home-page data and the user record. If not, it switches to the
 * logged-out layout. The presenter answers through success and successMsy, which fill the ID,
 * name, signature, company and head image; successMsy also chooses between the logged-in and
 * logged-out layouts and writes the id, head image and member time back through X.prefer(). The
 * view fields are assigned in initView and used by onClick, onResume and both callbacks, so those
 * rely on initView having run first.
 */
package com.cyrovan.foresighttower.ui.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseFragment;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.my.bean.MeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.ui.AlaredyBuyActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.CustomerServiceActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.DownLoadActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.HistoricalRecordsActiivity;
import com.cyrovan.foresighttower.ui.main.my.ui.LetterBoxActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyAccountActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyCollectActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyFunctionActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyXunZhangActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.NotesActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.OrderListActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.PersonMsgActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.QianDaoActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.SharingCourtesyActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.ShopCardActivity;
import com.cyrovan.foresighttower.ui.main.setting.SettingActivity;
import com.cyrovan.foresighttower.widget.CommenDate;

/**
 * 功能描述：我的
 */
@YContentView(R.layout.fragment_main_my)
public class MyFragment extends BaseFragment<MyPresenter> implements MyView, View.OnClickListener {
    /**
     * ivHead is both a display widget and a click target; onResume puts R.mipmap.ic_mine_mrtx back
     * into it when no UserId is stored.
     */
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvId;
    private TextView tvDescribe;
    private TextView tvLogin;
    /**
     * llLogin and llNoLogin are switched as a pair: wherever one is made VISIBLE the other is set
     * GONE, and tvLogin always takes the same visibility as llNoLogin.
     */
    private LinearLayout llLogin;
    private LinearLayout llNoLogin;

    /**
     * Made visible only by successMsy when the returned id is non-empty; hidden by onResume when
     * no UserId is stored and by successMsy when the response is rejected.
     */
    private LinearLayout linearQiandao;

    private boolean isLogin = false;

    /**
     * Supplies the presenter to BaseFragment; onResume later calls getHomePage and getUser on it
     * through mPresenter.
     */
    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    /**
     * Looks up the profile widgets and registers this fragment as the single click listener for
     * every menu entry, so onClick must tell taps apart by view id; a new entry needs both a
     * registration here and a case there.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        llNoLogin = (LinearLayout) findViewById(R.id.ll_no_login);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        linearQiandao = (LinearLayout) findViewById(R.id.line_qiandao);

        // Only tvLogin and ivHead are kept as fields; the other clickable views are looked up just
        // to attach the listener, because nothing else in the fragment touches them.
        tvLogin.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.tv_sign).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);
        findViewById(R.id.tv_vip).setOnClickListener(this);
        findViewById(R.id.tv_purchased).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);
        findViewById(R.id.tv_note).setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.tv_action).setOnClickListener(this);
        findViewById(R.id.tv_medal).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Three entries open their screen unconditionally: tv_login, iv_setting and tv_service. Every
     * other case opens its screen only when the stored "UserId" is non-empty and otherwise calls
     * CommenDate.loginDialog. The check is repeated on each tap, so a value cleared elsewhere
     * takes effect at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.iv_head:
                // Passes the stored UserId as the "id" extra, so PersonalHomeActivty is opened on
                // the current user's own home page.
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                } else {
                    startActivity(new Intent(getActivity(), PersonalHomeActivty.class).putExtra("id", X.prefer().getString("UserId")));
                }
                break;
            case R.id.iv_next:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LetterBoxActivity.class));
                }
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_update:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                } else {
                    startActivity(new Intent(getActivity(), PersonMsgActivity.class));
                }
                break;
            case R.id.tv_sign:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                } else {
                    startActivity(new Intent(getActivity(), QianDaoActivity.class));
                }
                break;
            case R.id.tv_account:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(mContext);
                } else {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                }
                break;
            case R.id.tv_vip:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), ShopCardActivity.class));
                }
                break;
            case R.id.tv_purchased:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), AlaredyBuyActivity.class));
                }
                break;
            case R.id.tv_order:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
            case R.id.tv_note:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), NotesActivity.class));
                }
                break;
            case R.id.tv_history:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), HistoricalRecordsActiivity.class));
                }
                break;
            case R.id.tv_collect:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                }
                break;
            case R.id.tv_download:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), DownLoadActivity.class));
                }
                break;
            case R.id.tv_action:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MyFunctionActivity.class));
                }
                break;
            case R.id.tv_medal:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), MyXunZhangActivity.class));
                }
                break;
            case R.id.tv_share:
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                    CommenDate.loginDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), SharingCourtesyActivity.class));
                }
                break;
            case R.id.tv_service:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
        }
    }

    @Override
    public void success2(MePersonMsg meBean) {

    }

    /**
     * Handles home-page data, which getHomePage forwards only when the response code is 200; a
     * null data object leaves every widget unchanged. This callback never changes layout
     * visibility, so it cannot switch between the logged-in and logged-out views on its own.
     */
    @Override
    public void success(MeBean meBean) {
        if (meBean.getData() != null) {
            // Stores the returned id under "UserId", the key that onResume and every guarded
            // onClick case test.
            X.prefer().setString("UserId", meBean.getData().getId());
            // The ID label is "ID " plus the raw id, so an id of "1024" shows as "ID 1024"; an
            // empty signature or name shows the placeholder text instead.
            tvId.setText("ID " + meBean.getData().getId());
            tvDescribe.setText(TextUtils.isEmpty(meBean.getData().getAutograph()) ? "暂无信息" : meBean.getData().getAutograph());
            tvName.setText(TextUtils.isEmpty(meBean.getData().getUserName()) ? "暂无信息" : meBean.getData().getUserName());
            X.image().loadCircleImage(mContext, meBean.getData().getHeadImg(), ivHead, R.mipmap.ic_mine_mrtx);
        }
    }

    /**
     * Handles the user record, which getUser forwards whatever its code, so the check happens
     * here. A record is applied only when data is non-null and the code is 200; anything else
     * shows the logged-out layout. Because onResume starts both requests together, the ID, name,
     * signature and head image are set by whichever of success and successMsy arrives last.
     */
    @Override
    public void successMsy(UserMsgBean userMsgBean) {
        if (userMsgBean.getData() != null && userMsgBean.getCode() == 200) {
            X.prefer().setString("UserId", userMsgBean.getData().getId());
            tvId.setText("ID " + userMsgBean.getData().getId());
            X.prefer().setString(MyContext.Head, userMsgBean.getData().getHeadImg());
            tvDescribe.setText(TextUtils.isEmpty(userMsgBean.getData().getAutograph()) ? "暂无信息" : userMsgBean.getData().getAutograph());
            tvName.setText(TextUtils.isEmpty(userMsgBean.getData().getUserName()) ? "暂无信息" : userMsgBean.getData().getUserName());
            X.image().loadCircleImage(mContext, userMsgBean.getData().getHeadImg(), ivHead, R.mipmap.ic_mine_mrtx);
            tvId.setText("ID " + userMsgBean.getData().getId());
            // An accepted response with an empty id still counts as logged out. This branch leaves
            // linearQiandao as it was, unlike the outer else branch.
            if (!TextUtils.isEmpty(userMsgBean.getData().getId())) {
                llLogin.setVisibility(View.VISIBLE);
                llNoLogin.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
                linearQiandao.setVisibility(View.VISIBLE);
            } else {
                llNoLogin.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
            }
            // Stores the member time and the head image through X.prefer() under MyContext keys,
            // so they are available after the fragment is gone.
            X.prefer().setString(MyContext.memberTime, userMsgBean.getData().getMemberTime());
            X.image().loadCircleImage(mContext, userMsgBean.getData().getHeadImg(), ivHead, R.mipmap.ic_mine_mrtx);
            tvCompany.setText(TextUtils.isEmpty(userMsgBean.getData().getBusinessName()) ? "暂无信息" : userMsgBean.getData().getBusinessName());
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            linearQiandao.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every resume, so returning from the login or profile screens refreshes the page.
     * Both requests start back to back with no ordering between their responses.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(X.prefer().getString("UserId"))) {
            mPresenter.getHomePage();
            mPresenter.getUser();
        } else {
            // With no stored UserId no request is sent, so the layout is reset here; ivHead is
            // reset explicitly because it may still show a previous user's image.
            llNoLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            ivHead.setImageResource(R.mipmap.ic_mine_mrtx);
            linearQiandao.setVisibility(View.GONE);
        }
    }
}
