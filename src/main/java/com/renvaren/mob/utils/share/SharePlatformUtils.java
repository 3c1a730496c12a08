/*
 * Shares a title, link, text and image to QQ, QZone, WeChat, WeChat Moments or Facebook through
 * ShareSDK's OnekeyShare. When the image is a web link, startShare first downloads it into a cache
 * folder and compresses it on a background thread. It then returns to the main thread to share
 * either the local file or, if that step failed, the original link. A static isRunTask flag, set
 * by startShare and cleared by shareAction, makes startShare ignore calls that arrive while one is
 * pending. The QQ and WeChat helpers start from the common OnekeyShare built by
 * getPublicOnekeyShare.
 */
package com.renvaren.mob.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvaren.mob.utils.http.FileDownUtils;
import com.renvaren.mob.utils.pay.AppThreadUtils;
import com.renvaren.mob.utils.zip.ImageZipUtils;

import java.io.File;

/**
 * 分享Api
 */
public class SharePlatformUtils {
    /**
     * True from the moment startShare accepts a call until shareAction runs; any startShare call
     * in between returns without doing anything.
     */
    private static boolean isRunTask = false;
    /**
     * 平台分享
     * @param context 上下文
     * @param platform 分享平台
     * @param title 分享标题
     * @param titleUrl 标题网页链接
     * @param imgUrl 图片链接或图片路径
     * @param info 分享内容
     * @param bitmap 图片bitmap
     */
    public static synchronized void startShare(final Context context, final String platform, final String title, final String titleUrl, final String imgUrl, final String info, final Bitmap bitmap) {
        if (isRunTask) return;
        isRunTask =true;
        // Only links that start with "http", in any case, are downloaded. Null or empty values and
        // local paths go straight to shareAction on the caller's thread.
        if(!TextUtils.isEmpty(imgUrl) && imgUrl.toLowerCase().startsWith("http")) {
            new Thread() {
                @Override
                public void run() {
                    final Boolean isDown;
                    // The folder is cleared before each download so that only the latest image
                    // stays, and the file name comes from the current time in milliseconds.
                    File cacheDir = new File(context.getCacheDir().getAbsolutePath(),"mobShareCache");
                    File file =new File(cacheDir,System.currentTimeMillis()+".jpg");
                    try {
                        // A failed delete is only logged; mkdirs then makes sure the folder
                        // exists.
                        DeleteFile(cacheDir);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    cacheDir.mkdirs();
                    final String path = file.getAbsolutePath();
                    isDown = FileDownUtils.downloadFile(imgUrl,path);
                    // 下载成功后压缩, 压缩失败则使用原图链接
                    final Boolean finalIsDown = isDown ? ImageZipUtils.compressImage(path,path,100,100,30) : isDown;
                    // shareAction, and with it the reset of isRunTask, runs through the
                    // main-thread handler.
                    AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(finalIsDown){
                                shareAction(context,platform,title,titleUrl,path,info,bitmap);
                            }else{
                                shareAction(context,platform,title,titleUrl,imgUrl,info,bitmap);
                            }
                        }
                    });
                }
            }.start();
        }else {
            shareAction(context,platform,title,titleUrl,imgUrl,info,bitmap);
        }
    }

    private synchronized static void shareAction(final Context context, String platform, String title, String titleUrl, String imgUrl, String info, Bitmap bitmap){
        // The flag is cleared before dispatch, so a new startShare is accepted even when the
        // platform matches none of the branches below.
        isRunTask = false;
        // The platform is matched against the SDK's NAME constants; any other value shares
        // nothing.
        if(QQ.NAME.equals(platform)||QZone.NAME.equals(platform)){
            //QQ分享,QQ空间分享
            shareQQ(context,platform,title,titleUrl,imgUrl,info,bitmap);
        }else if(Wechat.NAME.equals(platform)||WechatMoments.NAME.equals(platform)){
            //微信分享,微信空间分享
            shareWx(context,platform,title,titleUrl,imgUrl,info,bitmap);
        }else if(Facebook.NAME.equals(platform)){
            //facebook分享
            OnekeyShare shareFacebook = new OnekeyShare();
            // Facebook uses a fresh OnekeyShare without the common setup, so imgUrl is passed as
            // an image URL whether it is a link or a local path.
            shareFacebook.setImageUrl(imgUrl);
            shareFacebook.setImageData(bitmap);
            shareFacebook.setText(info);
            shareFacebook.setPlatform(platform);
            shareFacebook.setUrl(titleUrl);
            shareFacebook.show(context);
        }
    }

    /**
     * 微信分享,微信空间分享
     */
    private static void shareWx(Context context,String platform, String title, String titleUrl, String imgUrl, String info,Bitmap bitmap) {
        OnekeyShare oks = getPublicOnekeyShare(context,platform,title,titleUrl,imgUrl,info);
        oks.setUrl(titleUrl);
        oks.setImageData(bitmap);
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * QQ分享,QQ空间分享
     */
    private static void shareQQ(Context context,String platform, String title, String titleUrl, String imgUrl, String info,Bitmap bitmap) {
        OnekeyShare oks = getPublicOnekeyShare(context,platform,title,titleUrl,imgUrl,info);
        // QQ shares set the title URL and the site fields, whereas WeChat shares set url instead.
        oks.setTitleUrl(titleUrl);
        oks.setSite(title);
        oks.setSiteUrl(titleUrl);
        oks.setImageData(bitmap);
        oks.show(context);
    }

    /**
     * 封装公共分享体
     * @param context 上下文
     * @param platform 分享平台
     * @param title 分享标题
     * @param titleUrl 标题网页链接
     * @param imgUrl 图片链接或图片路径
     * @param info 分享内容
     * @return OnekeyShare
     */
    private static OnekeyShare getPublicOnekeyShare( Context context,String platform, String title,String titleUrl,String imgUrl, String info) {
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(info);
        // A value starting with "http" becomes an image URL, and any other non-empty value is
        // treated as a local file; for example, the downloaded cache path goes to setImagePath.
        if(!TextUtils.isEmpty(imgUrl)){
            if(imgUrl.startsWith("http")){
                oks.setImageUrl(imgUrl);
            }else{
                oks.setImagePath(imgUrl);
            }
        }
        oks.setPlatform(platform);
        return oks;
    }
    /**
     * Returns true when nothing exists at the path. A folder is deleted only when it lists no
     * entries or listFiles gives null. For a folder with entries, only its contents are processed,
     * in list order, stopping at the first false, and the result is that of the last entry
     * processed.
     */
    private static boolean DeleteFile(File file) {
        if(!file.exists())return true;
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            boolean isCroak =false;

            if(files == null || files.length == 0){
              return file.delete();
            }

            for (File file2 : files) {
                if((isCroak = DeleteFile(file2))==false)break;
            }
            return isCroak;
        }
        return false;
    }
}
