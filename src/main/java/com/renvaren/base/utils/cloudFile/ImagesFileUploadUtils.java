/*
 * Uploads a list of images one at a time behind a dialog and returns the resulting URLs in input
 * order. fileList is a queue whose head is the file in progress, and urlList collects the results.
 * upload() takes the head and passes http entries through unchanged; otherwise Luban compresses
 * the head into the cache folder, sendHttp uploads the result through a CloudFileTask, and its
 * completion re-enters upload() on the UI thread. The chain ends when the queue is empty, the
 * dialog is no longer showing or the activity is finishing.
 */
package com.renvaren.base.utils.cloudFile;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.cloudFile.CloudFileTask;
import com.elvatra.mvpframework.cloudFile.CompletedCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.bitmap.ImageInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

 class ImagesFileUploadUtils   {

    private Dialog dialog;
    private List<String> fileList = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    private Activity activity;

    private FileUploadCallBack ossUploadCallBack;
    private File cacheDir;

    /**
     * The fields are set before the checks, but an invalid argument still throws. A plain file
     * named LubanImg is removed so mkdirs can create the directory that Luban writes into.
     */
    public ImagesFileUploadUtils(Activity activity, Dialog dialog) throws IllegalArgumentException {
        this.activity = activity;
        this.dialog = dialog;
        if (activity == null || activity.isFinishing() || dialog == null) {
            throw new IllegalArgumentException("activity or dialog is null");
        }
        cacheDir = new File(activity.getCacheDir(), "LubanImg");
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        cacheDir.mkdirs();
    }


    public void upLoadImgList(List<String> fileList, FileUploadCallBack ossUploadCallBack) {
        upLoadList(fileList, ossUploadCallBack);
    }

    /**
     * 上传文件列表
     *
     * @param fileList 本地路径或网络地址
     * @param fileUploadCallBack 上传完成回调
     */
    private void upLoadList(List<String> fileList, FileUploadCallBack fileUploadCallBack) {
        // An empty list or a null callback returns at once, without showing the dialog or calling
        // back.
        if (EmptyUtils.isEmpty(fileList) || fileUploadCallBack == null) {
            return;
        }
        //上传前先清除之前的值
        this.fileList.clear();
        this.urlList.clear();
        this.fileList.addAll(fileList);
        this.ossUploadCallBack = fileUploadCallBack;

        // Dismissing and then showing restarts the dialog from a known state; upload() only
        // proceeds while the dialog is showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        upload();
    }


    /**
     * 逐个上传列表中的第一个文件
     */
    private void upload() {
        // The callback fires only if the dialog is still showing, so dismissing the dialog mid-run
        // ends the chain without a result.
        if (EmptyUtils.isEmpty(fileList)) {//空了就关闭弹框
            if (dialog.isShowing()) {
                dialog.dismiss();
                if(ossUploadCallBack != null){
                    ossUploadCallBack.callBack(urlList);
                }
            }
            return;
        }
        if (dialog.isShowing() && !activity.isFinishing()) {

            // The head stays in fileList until its upload succeeds; entries starting with http are
            // copied to urlList as already uploaded.
            String filePath = fileList.get(0);
            //网络图片
            if (filePath.indexOf("http") == 0) {
                fileList.remove(0);
                urlList.add(filePath);
                upload();
                return;
            }

            List<String> photos = new ArrayList<>();
            photos.add(filePath);

            Luban.with(activity)
                    .load(photos) //传入要压缩的图片列表
                    .ignoreBy(100) //忽略不压缩图片的大小
                    .setTargetDir(cacheDir.getAbsolutePath()) //设置压缩后文件存储位置
                    .setFocusAlpha(false) //是否保留Alpha通道
                    .filter(new CompressionPredicate() { //设置不压缩的规则，返回true会压缩，返回false不压缩
                        @Override
                        public boolean apply(String path) {
                            //空路径和GIF图片不压缩
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || ImageInfoUtils.isGif(path));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            String absolutePath = file.getAbsolutePath();
                            sendHttp(absolutePath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // When compression fails, the uncompressed original, still at the
                            // queue head, is uploaded instead.
                            Log.e("MSDY", "压缩失败" + e.toString());
                            //压缩失败继续使用原图
                            sendHttp(fileList.get(0));
                        }
                    }).launch(); //启动压缩
        }
    }

    /**
     * The callback keeps url per task. A null or empty url after success or failure retries the
     * same head file by calling upload() again, with no retry limit. On success the head is
     * removed and the url appended, so urlList stays in input order.
     */
    private void sendHttp(String filePath){
        CloudFileTask cloudFileTask = X.cloudFile().creatTask();
        cloudFileTask.addCompletedCallback(new CompletedCallback() {
            private String url = null;
            @Override
            public void onSuccess(CloudFileTask cloudFileTask) {
                url = cloudFileTask.getUrl();
                finish();
            }

            @Override
            public void onFailure(CloudFileTask cloudFileTask, Exception e) {
                e.printStackTrace();
                Log.e("MSDY", e.toString());
                url = null;
                finish();
            }

            private void finish(){
                // If the activity is finishing, nothing is posted and the chain stops without
                // calling back.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(url)){
                                //上传失败，重新上传当前文件
                                upload();
                            }else{
                                //删除第一个
                                fileList.remove(0);
                                urlList.add(url);
                                upload();
                            }
                        }
                    });
                }
            }
        });
        cloudFileTask.setLocalPath(filePath);
        cloudFileTask.upload();
    }
}
