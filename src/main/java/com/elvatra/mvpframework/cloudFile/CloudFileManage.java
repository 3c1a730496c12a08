/*
 * Keeps transfer tasks in taskMap by key and passes storage events on to them, while subclasses
 * supply creatTask, upload, download and cancel. The three event methods find a task only through
 * taskMap, so an event reaches a task only if the task was stored under the same key the event
 * carries. Progress updates the task's sizes, its optional dialog and each progress callback.
 * Success or failure dismisses the dialog, tells each completed callback and then removes the
 * task, so later events for that key are dropped.
 */
package com.elvatra.mvpframework.cloudFile;

import android.content.Context;

import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.MD5;

import java.util.HashMap;
import java.util.List;

public abstract class CloudFileManage<T extends CloudFileTask> {
    protected final Context mContext;
    /** 任务管理 */
    public final HashMap<String, T> taskMap = new HashMap<>();

    public CloudFileManage(Context context) {
        mContext = context;
    }

    public abstract T creatTask();

    /** 获取任务 */
    public CloudFileTask getCloudFileTask(String key) {
        // Returns null for a key that was never stored, and for one whose task has finished,
        // because onSuccess and onFailure remove it.
        return taskMap.get(key);
    }

    public abstract void upload(T cloudFileTask);

    public abstract void cancel(String key);

    public abstract void download(T cloudFileTask);

    /** 进度回调 */
    public void onProgress(String key, long currentSize, long totalSize) {
        // Stores the sizes first so that getProgress, the dialog and the callbacks all see the new
        // values. The task stays in the map, and an unknown key is ignored without logging.
        CloudFileTask task = taskMap.get(key);
        if(task != null) {
            task.setCurrentSize(currentSize);
            task.setTotalSize(totalSize);
            LogUtil.d("进度" + task.getCloudPath() + " currentSize" + currentSize + " totalSize" + totalSize + "     getProgress:" + task.getProgress());
            ProgressDialog progressDialog = task.getProgressDialog();
            if(progressDialog != null) {
                progressDialog.setProgress(task.getProgress());
            }
            List<ProgressCallback> progressCallback = task.getProgressCallback();
            for (int i = 0; i < progressCallback.size(); i++) {
                ProgressCallback progressCallback1 = progressCallback.get(i);
                if(progressCallback1 != null)
                    progressCallback1.onProgress(task, currentSize, totalSize);
            }
        }
    }

    /** 成功回调 */
    public void onSuccess(String key) {
        CloudFileTask task = taskMap.get(key);
        if(task != null) {
            LogUtil.d("完成" + task.getCloudPath());
            ProgressDialog progressDialog = task.getProgressDialog();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            List<CompletedCallback> completedCallback = task.getCompletedCallback();
            LogUtil.d("completeds回调队列大小" + completedCallback.size());
            for (int i = 0; i < completedCallback.size(); i++) {
                CompletedCallback completedCallback1 = completedCallback.get(i);
                LogUtil.d("completed回调对象" + completedCallback1);
                if(completedCallback1 != null)
                    completedCallback1.onSuccess(task);
            }
            // Removal comes after the callbacks, so a callback can still look the task up by its
            // key.
            taskMap.remove(key);
        }
    }

    /** 失败回调 */
    public void onFailure(String key, Exception e) {
        CloudFileTask task = taskMap.get(key);
        if(task != null) {
            LogUtil.e("上传失败" + task.getCloudPath(), e);
            ProgressDialog progressDialog = task.getProgressDialog();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            List<CompletedCallback> completedCallback = task.getCompletedCallback();
            for (int i = 0; i < completedCallback.size(); i++) {
                CompletedCallback completedCallback1 = completedCallback.get(i);
                if(completedCallback1 != null)
                    completedCallback1.onFailure(task, e);
            }
            taskMap.remove(key);
        } else {
            // A failure for an unknown key is only logged, and no callback runs.
            LogUtil.e("上传失败", e);
        }
    }

    /** 根据点上传、取消等操作 */
    public String getKey(String localPath, String cloudPath) {
        // Hashes the two paths joined with no separator, so an equal pair always gives an equal
        // key, and ("ab", "c") gives the same key as ("a", "bc").
        return MD5.md5(localPath + cloudPath);
    }
}
