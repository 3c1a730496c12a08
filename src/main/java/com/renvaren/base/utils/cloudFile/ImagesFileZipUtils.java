/*
 * Compresses a list of images one at a time behind a dialog and hands the compressed local paths,
 * in input order, to the callback. It walks the queue the same way as the upload helper: fileList
 * holds the pending paths with the head in progress, and urlList gathers the results. upload()
 * compresses the head with Luban into the cache folder, but sendHttp only records the local path
 * and moves to the next entry on the UI thread; nothing is sent.
 */
package com.renvaren.base.utils.cloudFile;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.bitmap.ImageInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

 class ImagesFileZipUtils {

    private Dialog dialog;
    private List<String> fileList = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    private Activity activity;

    private FileUploadCallBack ossUploadCallBack;
    private File cacheDir;

    public ImagesFileZipUtils(Activity activity, Dialog dialog) throws IllegalArgumentException {
        this.activity = activity;
        this.dialog = dialog;
        if (activity == null || activity.isFinishing() || dialog == null) {
            throw new IllegalArgumentException("activity or dialog is null");
        }
        // Shares the LubanImg cache folder with the upload helper; a plain file of that name is
        // removed so the directory can be created.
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
     * 压缩图片列表
     *
     * @param fileList 本地路径或网络地址
     * @param fileUploadCallBack 压缩完成回调
     */
    private void upLoadList(List<String> fileList, FileUploadCallBack fileUploadCallBack) {
        // Nothing happens for an empty list or a null callback, not even the dialog.
        if (EmptyUtils.isEmpty(fileList) || fileUploadCallBack == null) {
            return;
        }
        //开始前先清除之前的值
        this.fileList.clear();
        this.urlList.clear();
        this.fileList.addAll(fileList);
        this.ossUploadCallBack = fileUploadCallBack;

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        upload();
    }


    /**
     * 逐个压缩列表中的第一个文件
     */
    private void upload() {
        if (EmptyUtils.isEmpty(fileList)) {//空了就关闭弹框
            // The callback runs only while the dialog is still showing; a dismissed dialog ends
            // the run with no result.
            if (dialog.isShowing()) {
                dialog.dismiss();
                if(ossUploadCallBack != null){
                    ossUploadCallBack.callBack(urlList);
                }
            }
            return;
        }
        if (dialog.isShowing() && !activity.isFinishing()) {

            // Paths beginning with http skip compression and are returned unchanged.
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
                            // When compression fails, the original head path is recorded in place
                            // of a compressed copy.
                            Log.e("MSDY", "压缩失败" + e.toString());
                            //压缩失败继续使用原图
                            sendHttp(fileList.get(0));
                        }
                    }).launch(); //启动压缩
        }
    }

    /**
     * The queue update and the next upload() step, which touches the dialog, run on the UI thread.
     * If the activity is finishing, nothing is posted and the callback never fires.
     */
    private void sendHttp(final String localPath){
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //删除第一个
                    fileList.remove(0);
                    urlList.add(localPath);
                    upload();
                }
            });
        }
    }
}
