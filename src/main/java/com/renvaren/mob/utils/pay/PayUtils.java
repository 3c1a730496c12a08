/*
 * Starts payments through Alipay, UnionPay and WeChat, and reports outcomes as a PayEntity posted
 * on the default EventBus. Both Alipay methods run the SDK call on a new thread and map
 * resultStatus "9000" to success, "8000" to waiting for confirmation and anything else to failure,
 * then post the entity. UnionPay is handed to UnionPayActivity with the trade number as the "tn"
 * extra. WeChat copies the request into a PayReq and sends it through a static IWXAPI, storing
 * that request's app id in a static field that getWx_APP_ID returns.
 */
package com.renvaren.mob.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    /**
     * Every call on this instance reuses this one object: the pay type is set on the calling
     * thread, the status is set on the worker thread, and then the same object is posted.
     */
    private PayEntity payEntity = new PayEntity();
    /**
     * Shared by all instances; wxPay creates it on its first call, using that request's app id.
     */
    static IWXAPI iwxapi;
    private Activity context;
    /**
     * Stays null until wxPay gets past the API setup; after that, each such call overwrites it
     * with its request's app id.
     */
    static String Wx_APP_ID;

    /**
     * 获取当前微信支付 AppId
     *
     * @return String 微信支付AppId
     */
    public static String getWx_APP_ID() {
        return Wx_APP_ID;
    }

    public PayUtils(Activity context) {
        this.context = context;
    }


    /**
     * 支付宝支付
     *
     * @param parameter
     */
    public void aliPay(final String parameter) {
        payEntity.setPayType(PayEntity.PayType.ALI_PAY);
        Runnable aliRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(parameter, true);
                AliPayResult aliPayResult = new AliPayResult(result);
                String resultStatus = aliPayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d("支付宝返回数据  ",aliPayResult.getResult());
                    payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                } else {
                    // Example: "8000" gives PAY_WAIT_CONFIRM, while an empty or any other unlisted
                    // status gives PAY_FAIL.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        payEntity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
                    } else {
                        payEntity.setStatus(PayEntity.Status.PAY_FAIL);
                    }
                }
                EventBus.getDefault().post(payEntity);
            }
        };
        // The SDK call and the EventBus post both happen on this new thread. Subscribers therefore
        // receive the event on it unless they ask for another thread mode.
        new Thread(aliRunnable).start();
    }

    /**
     * 支付宝支付 V2版本
     *
     * @param parameter
     */
    public void aliPayV2(final String parameter) {
        payEntity.setPayType(PayEntity.PayType.ALI_PAY);
        Runnable aliRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(context);
                Log.e("MSDY","支付版本号:"+payTask.getVersion());
                // payV2 returns a map, which AliPayResultV2 wraps; the status mapping below is the
                // same as in aliPay.
                Map<String, String> result = payTask.payV2(parameter, true);
                AliPayResultV2 aliPayResult = new AliPayResultV2(result);
                aliPayResult.getResult();
                String resultStatus = aliPayResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        payEntity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
                    } else {
                        payEntity.setStatus(PayEntity.Status.PAY_FAIL);
                    }
                }
                EventBus.getDefault().post(payEntity);
            }
        };
        new Thread(aliRunnable).start();
    }

    /**
     * 银联支付
     *
     * @param tn
     */
    public void unionPay(String tn) {
        // This only starts the activity; the payment outcome is posted later from
        // UnionPayActivity.onActivityResult.
        context.startActivity(new Intent(context, UnionPayActivity.class).putExtra("tn", tn));
    }

    /**
     * 微信支付
     *
     * @param payReq
     */
    public void wxPay(WeXinEntity payReq) {
        payEntity.setPayType(PayEntity.PayType.Wx_PAY);
        // A null request shows a toast and returns without posting any event, although payType has
        // already been set to WeChat.
        if (payReq == null) {
            Toast.makeText(context, "调取微信支付失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The API is created and registered only while the static field is null, so later calls
        // reuse it whatever app id their own request carries.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, payReq.getAppid());
            if (!iwxapi.registerApp(payReq.getAppid())) {
                Toast.makeText(context, "调取微信支付失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Wx_APP_ID = payReq.getAppid();
        // Each field is copied one to one from the entity into the SDK request; packageValue comes
        // from getPackageValue.
        final PayReq payReqActivity = new PayReq();
        payReqActivity.appId = payReq.getAppid();
        payReqActivity.partnerId = payReq.getPartnerid();
        payReqActivity.prepayId = payReq.getPrepayid();
        payReqActivity.packageValue = payReq.getPackageValue();
        payReqActivity.nonceStr = payReq.getNoncestr();
        payReqActivity.sign = payReq.getSign();
        payReqActivity.timeStamp = payReq.getTimestamp();
        // This method posts no PayEntity itself.
        iwxapi.sendReq(payReqActivity);
    }
}
