/*
 * Maps an int code to the ShareSDK platform name constant that ShareSDK.getPlatform takes, as
 * ShareLoginUtils.login does. A null from an unknown code makes login return at once, because it
 * checks for an empty name.
 */
package com.renvaren.mob.utils.pay;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class SharePlatformTypeUtils {
    /**
     * 0 QQ, 1 QZone, 2 Wechat, 3 WechatMoments, 4 Facebook; any other code gives null.
     */
    public static String getSharePlatform(int type) {
        switch (type) {
            case 0:
                return QQ.NAME;
            case 1:
                return QZone.NAME;
            case 2:
                return Wechat.NAME;
            case 3:
                return WechatMoments.NAME;
            case 4:
                return Facebook.NAME;
            default:
                return null;
        }
    }
}
