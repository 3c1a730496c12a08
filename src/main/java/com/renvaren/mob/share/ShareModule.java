/*
 * React Native module that lets JavaScript share content and start a third-party login. Integer
 * codes from JS become ShareSDK platform names in getSharePlatform and go to SharePlatformUtils or
 * ShareLoginUtils. Login uses the Activity given to the static initActivity, so that call must
 * come first.
 */
package com.renvaren.mob.share;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.renvaren.mob.utils.login.ShareLoginUtils;
import com.renvaren.mob.utils.share.SharePlatformUtils;

public class ShareModule extends ReactContextBaseJavaModule {

  private static Callback mCallback;
  private static Activity mActivity;
  private Context context;
  public static Callback getmCallback() {
    return mCallback;
  }

  /**
   * Static, so every instance's later login calls use this Activity.
   */
  public static void initActivity(Activity activity){
    mActivity=activity;
  }

  public ShareModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context=reactContext;
  }

  //暴露方法给js调用分享接口
  @ReactMethod
  public void share(int type, String title, String content, String picture, String url) {
    // An unknown code yields a null platform that is passed on as is; JS never supplies a bitmap.
    String platForm=getSharePlatform(type);
    SharePlatformUtils.startShare(context,platForm,title,content,picture,url ,null );
  }

  @ReactMethod
  public void showShare() {
    // Builds a fixed share with constant text, title and links that always targets QQ and takes no
    // input from JS.
    OnekeyShare oks = new OnekeyShare();
    oks.setImageUrl("http://firicon.fir.im/baa18a6d779c597888d685f1159070df5b4f2912");
    oks.setTitleUrl("http://www.baidu.com");
    oks.setText("文字222");
    oks.setTitle("标题111");
    oks.setPlatform(QQ.NAME);
    oks.show(context);
  }
  @ReactMethod
  public void login(int platType, Callback callback) {
    // Kept for other code to fetch through getmCallback; each login call replaces it.
    this.mCallback = callback;
    String platForm=getSharePlatform(platType);
    ShareLoginUtils.login(mActivity,platForm);
  }

  private String getSharePlatform(int type) {
    String platform=null;
    // 0 QQ, 1 QZone, 2 Wechat, 3 WechatMoments, 4 Facebook; any other value leaves null.
    switch (type){
      case 0:
        platform=QQ.NAME;
        break;
      case 1:
        platform=QZone.NAME;
        break;
      case 2:
        platform= Wechat.NAME;
        break;
      case 3:
        platform=WechatMoments.NAME;
        break;
      case 4:
        platform=Facebook.NAME;
        break;

    }
    return platform;
  }

  @Override
  public String getName() {
    // JavaScript finds the module by this exact spelling, with a lowercase m.
    return "Sharemodule";
  }
}
