/*
 * One instance runs one batch as a queue: fileList holds the paths still to do, with the current
 * one at its head, and urlList collects the results in the same order. upload works on the head,
 * and compression and the upload start run on a worker thread. next then moves back to the UI
 * thread to pop the head and call upload again. The dialog doubles as the run flag: once it is
 * dismissed or the activity finishes, the chain stops and the callback is never called.
 */
package com.renvaren.base.utils.cloudFile;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.cloudFile.CloudFileTask;
import com.elvatra.mvpframework.cloudFile.CompletedCallback;
import com.renvaren.base.utils.EmptyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video counterpart of ImagesFileUploadUtils: one file at a time, in list order, while the dialog
 * shows. Each local video is first compressed (FileUploadUtils.createVideoCodecTask, the original
 * is used when that fails), then uploaded; with isReturnLocalPath the compressed local paths are
 * returned instead of uploading. "http" entries are passed through.
 */
class VideoFileUploadUtils {
    private Dialog dialog;
    private Activity activity;
    private List<String> fileList = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    private FileUploadCallBack ossUploadCallBack;
    private boolean isReturnLocalPath;
    private File cacheDir;

    public VideoFileUploadUtils(Activity activity, Dialog dialog) throws IllegalArgumentException {
        this.activity = activity;
        this.dialog = dialog;
        if (activity == null || activity.isFinishing() || dialog == null) {
            throw new IllegalArgumentException("activity or dialog is null");
        }
        // A plain file named VideoZip would block mkdirs, so it is deleted first.
        cacheDir = new File(activity.getCacheDir(), "VideoZip");
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        cacheDir.mkdirs();
    }

    public void upLoadVideoList(List<String> fileList, FileUploadCallBack ossUploadCallBack) {
        upLoadVideoList(fileList, ossUploadCallBack, false);
    }

    public void upLoadVideoList(List<String> fileList, FileUploadCallBack ossUploadCallBack, boolean isReturnLocalPath) {
        // An empty or null list, or no callback, starts nothing, and the callback is never called.
        if (EmptyUtils.isEmpty(fileList) || ossUploadCallBack == null) {
            return;
        }
        // A new call replaces the queue and the results of any earlier batch.
        this.fileList.clear();
        this.urlList.clear();
        this.fileList.addAll(fileList);
        this.ossUploadCallBack = ossUploadCallBack;
        this.isReturnLocalPath = isReturnLocalPath;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        upload();
    }

    private void upload() {
        // Done: the callback fires only if the dialog is still showing, that is, only if it was
        // not dismissed during the run.
        if (EmptyUtils.isEmpty(fileList)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                ossUploadCallBack.callBack(urlList);
            }
            return;
        }
        if (!dialog.isShowing() || activity.isFinishing()) {
            return;
        }
        final String filePath = fileList.get(0);
        // Entries for which FileDownUtils.isHttp is true become their own result, without
        // compression or upload.
        if (FileDownUtils.isHttp(filePath)) {
            next(filePath);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // A timestamped name in the cache folder for the compressed copy.
                String path = new File(cacheDir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
                try {
                    FileUploadUtils.createVideoCodecTask(activity, filePath, path);
                } catch (Throwable e) {
                    e.printStackTrace();
                    //压缩失败使用原视频
                    path = filePath;
                }
                if (isReturnLocalPath) {
                    next(path);
                } else {
                    sendHttp(path);
                }
            }
        }.start();
    }

    /**
     * Takes the head of the list as done with this result and goes on, on the UI thread.
     */
    private void next(final String result) {
        // A finishing activity ends the chain, and the queue keeps its remaining entries.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The head is removed only once its result is known, so result i always belongs to
                // input i.
                fileList.remove(0);
                urlList.add(result);
                upload();
            }
        });
    }

    /**
     * A failed upload is tried again while the dialog shows and the activity runs.
     */
    private void sendHttp(final String localPath) {
        CloudFileTask cloudFileTask = X.cloudFile().creatTask();
        cloudFileTask.addCompletedCallback(new CompletedCallback() {
            @Override
            public void onSuccess(CloudFileTask task) {
                // An empty URL counts as a failure and is retried.
                if (TextUtils.isEmpty(task.getUrl())) {
                    retry();
                } else {
                    next(task.getUrl());
                }
            }

            @Override
            public void onFailure(CloudFileTask task, Exception e) {
                e.printStackTrace();
                retry();
            }

            // Retries have no count limit. Each one builds a new task, and they stop only when the
            // dialog is gone or the activity is finishing.
            private void retry() {
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                sendHttp(localPath);
                            }
                        }
                    });
                }
            }
        });
        cloudFileTask.setLocalPath(localPath);
        cloudFileTask.upload();
    }
}
