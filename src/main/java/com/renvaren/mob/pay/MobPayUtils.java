/*
 * Starts a payment from native code: pay picks a channel from an integer code and hands the order
 * string to PayUtils, first building a WeXinEntity from JSON for code 2.
 */
package com.renvaren.mob.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.renvaren.mob.utils.pay.PayUtils;
import com.renvaren.mob.utils.pay.WeXinEntity;

import org.json.JSONObject;

public class MobPayUtils {

  /**
   * Codes 1 and 3 pass payInfo unchanged to aliPay and aliPayV2; any other code does nothing.
   */
  public static void pay(Activity activity, int payType, String payInfo) {
    // A null or empty order starts no payment.
    if (TextUtils.isEmpty(payInfo)) {
      return;
    }
    PayUtils payUtils = new PayUtils(activity);
    if (payType == 1) {//支付宝支付，参数是String形式
      payUtils.aliPay(payInfo);
    } else if (payType == 2) {
      try {

        WeXinEntity weXinEntity = new WeXinEntity();

        // Malformed JSON throws here; the catch prints it and no payment call is made.
        JSONObject djNegoOrdr = new JSONObject(payInfo);

        weXinEntity.setAppid(djNegoOrdr.optString("appid"));
        weXinEntity.setPartnerid(djNegoOrdr.optString("partnerid"));
        weXinEntity.setNoncestr(djNegoOrdr.optString("noncestr"));
        weXinEntity.setPackageValue(djNegoOrdr.optString("package"));
        weXinEntity.setPrepayid(djNegoOrdr.optString("prepayid"));
        weXinEntity.setSign(djNegoOrdr.optString("sign"));
        weXinEntity.setTimestamp(djNegoOrdr.optString("timestamp"));
        payUtils.wxPay(weXinEntity);// 微信支付
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (payType == 3) {// 支付宝支付
      payUtils.aliPayV2(payInfo);
    }
  }
}
