/*
 * Plain data holder for one cache table row, with a private field and accessors per column and no
 * checks, so every String field can be null. Nothing here reads files or computes fileMD5; the
 * values are whatever callers set.
 */
package com.renvaren.base.utils.dbCache;

/**
 * One cached file (table row); key is the primary key.
 */
public class DBFileCacheEntity {
    private String key;
    private String filePath;
    private String fileMD5;
    /**
     * A primitive long, so it reads 0 rather than null until it is set.
     */
    private long fileTime;
    private String name;
    /**
     * progress is kept as text, not as a number.
     */
    private String progress;
    private String musicID;
    private String pid;
    private String musicType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getMusicID() {
        return musicID;
    }

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }
}
