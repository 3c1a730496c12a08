/*
 * Static entry points for native code: each turns an integer platform code into a platform name
 * through SharePlatformTypeUtils, then delegates to SharePlatformUtils.startShare or
 * ShareLoginUtils.login.
 */
package com.renvaren.mob.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvaren.mob.utils.login.ShareLoginUtils;
import com.renvaren.mob.utils.pay.SharePlatformTypeUtils;
import com.renvaren.mob.utils.share.SharePlatformUtils;

public class MobShareUtils {
  public static void share(Context context, int platformType, String shareTitle, String shareContent, String sharePicture, String sharepPicUrl, Bitmap bitmap){
    // Every other argument passes through unchanged.
    SharePlatformUtils.startShare(context, SharePlatformTypeUtils.getSharePlatform(platformType),shareTitle,shareContent,sharePicture,sharepPicUrl ,bitmap );
  }
  public static void login(Context context, int platformType){
    ShareLoginUtils.login(context,SharePlatformTypeUtils.getSharePlatform(platformType));
  }

}
