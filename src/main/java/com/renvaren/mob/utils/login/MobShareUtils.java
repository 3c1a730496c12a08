/*
 * Static share and login helpers for native code: an integer code becomes a platform name via
 * SharePlatformTypeUtils, then the work goes to SharePlatformUtils or to ShareLoginUtils, which
 * sits in this package and needs no import.
 */
package com.renvaren.mob.utils.login;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvaren.mob.utils.pay.SharePlatformTypeUtils;
import com.renvaren.mob.utils.share.SharePlatformUtils;

public class MobShareUtils {
  public static void share(Context context, int platformType, String shareTitle, String shareContent, String sharePicture, String sharepPicUrl, Bitmap bitmap){
    SharePlatformUtils.startShare(context, SharePlatformTypeUtils.getSharePlatform(platformType),shareTitle,shareContent,sharePicture,sharepPicUrl ,bitmap );
  }

  public static void login(Context context, int platformType){
    ShareLoginUtils.login(context,SharePlatformTypeUtils.getSharePlatform(platformType));
  }
}
