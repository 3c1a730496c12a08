/*
 * Describes one download. setUrl derives the key as the URL's MD5, listeners collect callbacks,
 * and the manager fills in the save path and database before use. isDown treats the download as
 * complete only when the file at the save path matches the database record's path and modification
 * time.
 */
package com.renvaren.base.utils.downloadFile;

import android.text.TextUtils;

import com.elvatra.db.DbManager;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DownLoadFileTask {
    private String key;
    private String savePath;
    private DbManager dbManager;
    private String url;
    private String suffix;
    /**
     * Synchronized list: appended to under the manager's lock and read by callbacks on the UI
     * thread.
     */
    private List<DownLoadListener> downLoadListenerList = Collections.synchronizedList(new LinkedList<DownLoadListener>());

    /**
     * False until the manager sets savePath; if dbManager is unset, the lookup throws, the
     * exception is caught, and the result is false.
     */
    public boolean isDown() {
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        File file = new File(savePath);
        if (file.isFile()) {
            try {
                DownLoadFileEntity downLoadFileEntity = dbManager.findById(DownLoadFileEntity.class, key);
                if (downLoadFileEntity != null && file.lastModified() == downLoadFileEntity.getDownTime() && TextUtils.equals(file.getAbsolutePath(), downLoadFileEntity.getPath())) {
                    //下载成功
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    void setDB(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Copies another task's listeners wholesale, without the duplicate check that the public
     * addListener applies.
     */
    void addListener(DownLoadFileTask downLoadFileTask) {
        if (downLoadFileTask != null)
            downLoadListenerList.addAll(downLoadFileTask.getAllListener());
    }

    /***
     * 添加回调监听
     */
    public DownLoadFileTask addListener(DownLoadListener downLoadListener) {
        // Ignores null and any listener already present, so adding the same one twice still yields
        // one callback.
        if (downLoadListener != null && !downLoadListenerList.contains(downLoadListener)) {
            downLoadListenerList.add(downLoadListener);
        }
        return this;
    }

    List<DownLoadListener> getAllListener() {
        return downLoadListenerList;
    }

    public DownLoadFileTask setUrl(String url) {
        this.url = url;
        // An empty URL leaves key as it was, which is null on a fresh task, and shows a toast
        // instead.
        if (!TextUtils.isEmpty(url)) {
            key = MyString.MD5Encode(url);
        } else {
            XToastUtil.showToast("暂无此下载链接");
        }
        return this;
    }

    /***
     * @param url    下载链接
     * @param suffix 保存后缀
     */
    public DownLoadFileTask setUrl(String url, String suffix) {
        // The key depends only on the URL, so the same URL with a different suffix shares a key
        // and a database record.
        return setUrl(url).setSuffix(suffix);
    }


    public DownLoadFileTask setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getSuffix() {
        return suffix;
    }


}
