/*
 * Shows the outcome of a payment, chosen by the "resultType" extra. "1" shows the amount and the
 * order number, "3" and "5" show two kinds of success message, and any other value shows a failure
 * with the btnSub button. Clicking btnSub opens the account screen for type "02". For any other
 * type it opens either order confirmation with the goods extras passed on, or the membership-card
 * purchase screen, and then finishes. Tapping tv_dec opens the purchased-items screen.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.home.present.PayResultPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.PayResultView;
import com.cyrovan.foresighttower.ui.main.my.ui.AlaredyBuyActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyAccountActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.PurchaseMembershipCardActivity;

@YContentView(R.layout.home_payresult)
public class PayResultActivity extends BaseActivity<PayResultPresenter> implements PayResultView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected LinearLayout lineMoney;
    protected ImageView picRight;
    protected TextView tvResult;
    protected TextView tvOrdernumber;
    protected TextView tvDec;
    protected TextView tvMoney;
    protected ImageView picType;
    protected RelativeLayout reDec;
    protected Button btnSub;
    String type;

    @Override
    protected PayResultPresenter createPresenter() {
        return new PayResultPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        lineMoney = (LinearLayout) findViewById(R.id.line_money);
        tvOrdernumber = (TextView) findViewById(R.id.tv_ordernumber);
        tvBasetitle.setText("支付结果");
        picRight = (ImageView) findViewById(R.id.pic_right);
        picType = (ImageView) findViewById(R.id.pic_type);
        tvResult = (TextView) findViewById(R.id.tv_result);
        reDec = (RelativeLayout) findViewById(R.id.re_dec);
        tvDec = (TextView) findViewById(R.id.tv_dec);
        tvDec.setOnClickListener(this);
        btnSub = (Button) findViewById(R.id.btn_sub);
        btnSub.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read once here and reused by onClick, so initData must run before any click is handled.
        type = getIntent().getStringExtra("resultType");
        Log.i("支付结果", "  type  " + type);
        if (type.equals("1")) {
            String money = getIntent().getStringExtra("money");
            String id = getIntent().getStringExtra("id");
            reDec.setVisibility(View.VISIBLE);
            picType.setImageResource(R.mipmap.gou_big_d5);
            // An empty or missing amount or order id shows placeholder text; the order id is shown
            // with a label prefix.
            tvMoney.setText(TextUtils.isEmpty(money) ? "暂无信息" : money);
            tvOrdernumber.setText(TextUtils.isEmpty(id) ? "暂无信息" : "订单号：" + id);
        } else if (type.equals("3")) {//购卡成功
            reDec.setVisibility(View.GONE);
            // Card purchase and recharge both hide the description row and btnSub; only the
            // failure branch explicitly shows btnSub.
            btnSub.setVisibility(View.GONE);
            picType.setImageResource(R.mipmap.gou_big_d5);
            tvResult.setText("恭喜，购卡成功");
        } else if (type.equals("5")) {//充值成功
            reDec.setVisibility(View.GONE);
            btnSub.setVisibility(View.GONE);
            picType.setImageResource(R.mipmap.gou_big_d5);
            tvResult.setText("恭喜，充值成功");
            // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
            // shift.
            tvOrdernumber.setVisibility(View.INVISIBLE);
            tvDec.setVisibility(View.INVISIBLE);
        } else {//支付失败
            reDec.setVisibility(View.GONE);
            // Any value other than "1", "3" or "5", including "02", lands here, so btnSub is
            // visible and leads to the branches in onClick.
            btnSub.setVisibility(View.VISIBLE);
            picType.setImageResource(R.mipmap.ic_qrdd_sb);
            tvResult.setText("支付失败");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
            case R.id.btn_sub:
                // "02" goes to the account screen; every other type takes the purchase branches
                // below.
                if (type.equals("02")) {
                    startActivity(new Intent(this, MyAccountActivity.class));
                } else {
                    // No "buytype" extra means a direct purchase. The goods extras are copied
                    // under the same keys (for example, "type" to "type") to reopen order
                    // confirmation.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("buytype"))) {
                        //直接购买
                        String head = getIntent().getStringExtra("head");
                        String newPice = getIntent().getStringExtra("newPice");
                        String oldPice = getIntent().getStringExtra("oldPice");
                        String title = getIntent().getStringExtra("title");
                        String goodsType = getIntent().getStringExtra("type");
                        String goodsId = getIntent().getStringExtra("id");
                        startActivity(new Intent(this, SureOrderActivity.class)
                                .putExtra("id", goodsId)
                                .putExtra("head", head)
                                .putExtra("title", title)
                                .putExtra("newPice", newPice)
                                .putExtra("oldPice", oldPice)
                                .putExtra("type", goodsType)
                        );
                    } else {
                        //会员卡购买
                        startActivity(new Intent(this, PurchaseMembershipCardActivity.class));
                    }
                }

                // Finishes after either launch so that going back skips this result screen.
                finish();
                break;
            case R.id.tv_dec:
                //已购买页面
                startActivity(new Intent(this, AlaredyBuyActivity.class));
                finish();
                break;
        }
    }
}
