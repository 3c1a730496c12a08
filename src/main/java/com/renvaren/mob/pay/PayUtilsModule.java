/*
 * Exposes the same payment dispatch to React Native JavaScript under the name from getName, using
 * the current Activity. The JS callback is kept in a static field that other code reads through
 * getmCallback, since nothing here invokes it.
 */
package com.renvaren.mob.pay;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.renvaren.mob.utils.pay.PayUtils;
import com.renvaren.mob.utils.pay.WeXinEntity;

import org.json.JSONObject;

public class PayUtilsModule extends ReactContextBaseJavaModule {

  /**
   * Shared by every instance, so each pay call overwrites it and only the latest callback can be
   * fetched.
   */
  private static Callback mCallback;
  public static Callback getmCallback() {
    return mCallback;
  }
  public PayUtilsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "PayUtilsModule";
  }

  @ReactMethod
  public void pay(int payType, String orderInfo,Callback callback) {
    // Stored before the empty-order check, so the callback is kept even when no payment starts.
    this.mCallback = callback;
    if (TextUtils.isEmpty(orderInfo)) {
      return;
    }
    PayUtils payUtils = new PayUtils(getCurrentActivity());
    if(payType ==1){//支付宝支付，参数是String形式
      payUtils.aliPay(orderInfo);
    }
    else if(payType ==2){
      try {

        WeXinEntity weXinEntity = new WeXinEntity();

        // Example: {"appid":"a","sign":"s"} fills those two fields and leaves the other five as
        // empty strings, because optString returns "" for a missing key.
        JSONObject djNegoOrdr = new JSONObject(orderInfo);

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
    }else if(payType == 3){// 支付宝支付
      payUtils.aliPayV2(orderInfo);
    }
  }

}
