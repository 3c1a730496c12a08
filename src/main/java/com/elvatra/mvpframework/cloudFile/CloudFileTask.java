/*
 * Describes one file transfer: its paths, download URL, an attached object, byte counts, an
 * optional progress dialog and two callback lists. upload and download hand the task to the
 * manager from X.cloudFile(), which drives it by its key. getCloudPath and getKey fill in their
 * values on first call and cache them, so the order of setters and getters decides what is stored.
 */
package com.elvatra.mvpframework.cloudFile;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XDateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CloudFileTask {
    /** 本地地址 */
    protected String localPath;
    /** 相对地址 */
    protected String cloudPath;
    protected String url;
    /** 其他对象 */
    protected Object obj;
    /** 完成回调 */
    private List<CompletedCallback> completedCallback = new ArrayList<>();
    /** 进度回调 */
    private List<ProgressCallback> progressCallback = new ArrayList<>();
    /** 方便点上传、取消等操作 */
    private String key;
    /** 当前已上传的大小 */
    private long currentSize;
    /** 文件总大小 */
    private long totalSize;
    /** 上传loading对话框 */
    private ProgressDialog progressDialog;
    /** 上传通过progress回调 */
    private boolean isCloseDialogUpload;
    /** 是下载 */
    private boolean isDownload;
    private boolean isResumable;
    private boolean isBurst;

    /**
     * Both callback getters rebuild an empty list if a setter stored null, so callers can iterate
     * the result without a null check.
     */
    public List<CompletedCallback> getCompletedCallback() {
        if(completedCallback == null) {
            completedCallback = new ArrayList<>();
        }
        return completedCallback;
    }

    public void setCompletedCallback(List<CompletedCallback> completedCallback) {
        this.completedCallback = completedCallback;
    }

    public List<ProgressCallback> getProgressCallback() {
        if(progressCallback == null) {
            progressCallback = new ArrayList<>();
        }
        return progressCallback;
    }

    public void setProgressCallback(List<ProgressCallback> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public boolean isBurst() {
        return isBurst;
    }

    public void setBurst(boolean burst) {
        isBurst = burst;
    }

    public boolean isResumable() {
        return isResumable;
    }

    public void setResumable(boolean resumable) {
        isResumable = resumable;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public boolean isCloseDialogUpload() {
        return isCloseDialogUpload;
    }

    public void setCloseDialogUpload(boolean closeDialogUpload) {
        isCloseDialogUpload = closeDialogUpload;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getLocalPath() {
        return localPath;
    }
    /** 本地路径*/
    public CloudFileTask setLocalPath(String localPath) {
        // Returns this so calls can be chained, e.g.
        // setLocalPath(p).addCompletedCallback(c).upload().
        this.localPath = localPath;
        return this;
    }

    /** 下载地址*/
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    /** 上传或许到服务器的文件名 */
    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public <T> T getObj() {
        // The cast is unchecked: the type comes from the caller's assignment, and a mismatch
        // throws ClassCastException there.
        return (T) obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getProgress() {
       // Computes the percent in float and truncates it: 512 of 2048 bytes gives 0.25 * 100 = 25.
       // With totalSize 0, the result is NaN when currentSize is 0, which casts to 0, and Infinity
       // otherwise, which casts to Integer.MAX_VALUE.
       return (int) (currentSize / (float) totalSize * 100);
    }

    public String getCloudPath() {
        // When no cloud path is set, builds one from the current date, a slash, a random UUID and
        // the local file's extension; local path a.png gives <date>/<uuid>.png. The result is
        // stored, so later calls return the same path.
        if(TextUtils.isEmpty(cloudPath)) {
            cloudPath = XDateUtil.getCurrentDate("yyyy-MM-dd") + "/" + UUID.randomUUID().toString();
            if(!TextUtils.isEmpty(localPath)) {
                int index = localPath.lastIndexOf(".");
                if(index != -1 && index !=localPath.length()) {
                    cloudPath += localPath.substring(index);
                }
            }
            //将.JPEG转.jpg
            cloudPath = cloudPath.replaceAll(".JPEG", ".jpg").replaceAll(".jpeg", ".jpg");
        }
        return cloudPath;
    }
    /** 添加回调 */
    public CloudFileTask addCompletedCallback(CompletedCallback completedCallback) {
        // Removing first keeps a callback in the list once and moves it to the end.
        // addProgressCallback does no such check, so adding the same callback twice makes it fire
        // twice.
        getCompletedCallback().remove(completedCallback);
        getCompletedCallback().add(completedCallback);
        return this;
    }

    public void addProgressCallback(ProgressCallback progressCallback) {
        getProgressCallback().add(progressCallback);
    }
    /** 开始上传 */
    public void upload() {
        X.cloudFile().upload(this);
    }
    /** 下载  */
    public void download() {
        X.cloudFile().download(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Computed once from localPath and the raw cloudPath field, not from getCloudPath. Called
     * before the cloud path is set or generated, it hashes the text "null" in place of the path
     * and caches that key.
     */
    public String getKey() {
        if(TextUtils.isEmpty(key))
            key = X.cloudFile().getKey(localPath, cloudPath);
        return key;
    }
}
