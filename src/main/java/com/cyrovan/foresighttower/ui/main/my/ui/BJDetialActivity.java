/*
 * Shows a detail page with a like icon. The icon's state starts from the "dz" intent extra and
 * then follows the presenter's replies. onClick uses dzFlag to choose between dianZan and
 * canceldianZan for the "id" extra. Only the dz and canceldz callbacks change dzFlag and the icon,
 * so the flag always matches the icon shown.
 */
package com.cyrovan.foresighttower.ui.main.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.my.present.BJDetialPresenter;
import com.cyrovan.foresighttower.ui.main.my.view.BJDetialView;

@YContentView(R.layout.bjdetial)
public class BJDetialActivity extends BaseActivity<BJDetialPresenter> implements BJDetialView,View.OnClickListener{
    protected ImageView picDz;
    protected RelativeLayout reDz;
    protected ImageView picMsg;
    protected ImageView picShare;
    protected TextView tvCare;
    /**
     * True while the liked icon is shown; it decides which request the next tap sends.
     */
    boolean dzFlag =false;

    @Override
    protected void initView() {
        tvCare = (TextView)findViewById( R.id.tv_care );
        picDz = (ImageView)findViewById( R.id.pic_dz );
        picDz.setOnClickListener(this);
        picMsg = (ImageView)findViewById( R.id.pic_msg );
        picMsg.setOnClickListener(this);
        picShare = (ImageView)findViewById( R.id.pic_share );
        picShare.setOnClickListener(this);
        reDz = (RelativeLayout)findViewById( R.id.re_dz );
    }

    @Override
    protected void initListener() {

    }

    /**
     * The "dz" extra must be present, because equals is called on it directly.
     */
    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        // A "dz" value of "0" shows the unliked icon. Any other value shows the liked icon.
        // Tapping the icon sends dianZan or canceldianZan, and the icon changes again when the
        // callback arrives.
        if (getIntent().getStringExtra("dz").equals("0")) {
            dzFlag = false;
            picDz.setImageResource(R.mipmap.ic_tyq_dz_nor);
        }else {
            dzFlag = true;
            picDz.setImageResource(R.mipmap.ic_tyq_dz_pre);
        }
    }

    @Override
    protected BJDetialPresenter createPresenter() {
        return new BJDetialPresenter();
    }

    @Override
    public void onClick(View v) {
        // The id is read from the intent again on each tap rather than taken from the local
        // variable in initData.
        if (v.getId()==R.id.pic_dz) {
            // A tap does not change the flag itself, so taps made before a reply arrives send the
            // same request again.
            if (dzFlag) {
                mPresenter.canceldianZan(getIntent().getStringExtra("id"));
            }else {
                mPresenter.dianZan(getIntent().getStringExtra("id"));
            }

        }else if (v.getId()==R.id.pic_msg) {

        }else if (v.getId()==R.id.pic_share) {

        }
    }

    /**
     * Sets the liked state, so the next tap sends canceldianZan.
     */
    @Override
    public void dz() {
        dzFlag = true;
        picDz.setImageResource(R.mipmap.ic_tyq_dz_pre);
    }

    /**
     * Sets the unliked state, so the next tap sends dianZan.
     */
    @Override
    public void canceldz() {
        dzFlag = false;
        picDz.setImageResource(R.mipmap.ic_tyq_dz_nor);
    }
}
