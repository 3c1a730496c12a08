/*
 * Contract for a download manager: init takes a Context, after which tasks are added and looked up
 * by key.
 */
package com.renvaren.base.utils.downloadFile;

import android.content.Context;

public interface DownLoadFileManager {
    void init(Context context);

    void addTask(DownLoadFileTask downLoadFileTask);

    DownLoadFileTask getTask(String key);
}
