/*
 * Plain holder for one download record with no logic; downTime reads 0 until it is set.
 */
package com.renvaren.base.utils.downloadFile;

/**
 * A finished download (table row): id is the task key, downTime the file's modification time.
 */
public class DownLoadFileEntity {
    private String id;
    private String path;
    private long downTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }
}
