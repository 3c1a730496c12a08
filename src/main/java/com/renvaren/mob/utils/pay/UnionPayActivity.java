/*
 * Hosts the UnionPay payment. onCreate starts the SDK with the trade number taken from the "tn"
 * extra. When the result comes back, onActivityResult turns the "pay_result" extra into a
 * PayEntity, posts it on the default EventBus and then closes the activity.
 */
package com.renvaren.mob.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;

public class UnionPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UPPayAssistEx.startPay(this, null, null, getIntent().getStringExtra("tn"), "00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, the activity closes and no event is posted.
        if (data == null) {
            finish();
            return;
        }
        PayEntity payEntity = new PayEntity();
        payEntity.setPayType(PayEntity.PayType.UNION_PAY);
        String str = data.getExtras().getString("pay_result");
        // The match ignores case: "success" gives PAY_SUCCESS, "fail" gives PAY_WAIT_CONFIRM and
        // "cancel" gives PAY_FAIL. Any other value posts the entity with only its pay type set.
        if (str.equalsIgnoreCase("success")) {
            payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
        } else if (str.equalsIgnoreCase("fail")) {
            payEntity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
        } else if (str.equalsIgnoreCase("cancel")) {
            payEntity.setStatus(PayEntity.Status.PAY_FAIL);
        }
        EventBus.getDefault().post(payEntity);
        finish();
    }
}
