/*
 * Callbacks for a download task, which the manager invokes on the UI thread.
 */
package com.renvaren.base.utils.downloadFile;

public interface DownLoadListener {
    void onProgress(int downLength, int length);
    void downSuccess(DownLoadFileTask downLoadFileTask);
    void downError(DownLoadFileTask downLoadFileTask);
}
