/*
 * Static entry point to DBFileCacheManager; most methods just forward to the singleton. The long
 * insert overload builds a record from an already downloaded file and moves that file into the
 * cache folder. getExistDBFileCacheEntity re-checks a stored record against the file on disk
 * before returning it.
 */
package com.renvaren.base.utils.dbCache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvaren.base.utils.MyString;

import java.io.File;
import java.util.List;

/**
 * 不要再Application中调用
 */
public class YDBFileCacheUtils {
    public static void init(Context context) {
        DBFileCacheManager.getInstance().init(context);
    }

    /**
     * @return 存储目录
     */
    public static File getCacheDir() {
        return DBFileCacheManager.getInstance().getCacheDir();
    }

    /**
     * 根据key查询
     */
    public static DBFileCacheEntity query(String key) {
        return DBFileCacheManager.getInstance().query(key);
    }

    /**
     * @return 所有
     */
    public static List<DBFileCacheEntity> queryall() {
        return DBFileCacheManager.getInstance().queryAll();
    }

    /**
     * 插入或更新.
     *
     * @param caches 请使用{@link #getCacheDir()} 下面的文件
     */
    public static boolean insert(DBFileCacheEntity caches) {
        return DBFileCacheManager.getInstance().insert(caches);
    }

    /**
     * 根据key删除
     *
     * @return 是否删除
     */
    public static boolean delete(String key) {
        return DBFileCacheManager.getInstance().delete(key);
    }


//cacheKey 缓存的Key值, 文件会移动到 getCacheDir() + "/" + cacheKey
//filePath 已经下载的文件路径
    public static boolean insert(String cacheKey, String filePath, String name,String progress,String musicId,String pid,String musicType) {
        Log.i("数据库"," "+musicId+" pid "+pid+"  musicid "+musicId+"  musicType "+musicType);
        try {
            File file = new File(filePath);
            if (file.exists()) {
                DBFileCacheEntity caches = new DBFileCacheEntity();
                caches.setKey(cacheKey);
                caches.setFileMD5(MyString.MD5Encode(file));
                caches.setFileTime(file.lastModified());
                caches.setName(name);
                caches.setProgress(progress);

                caches.setMusicType(musicType);
                caches.setMusicID(musicId);
                caches.setPid(pid);
                File cacheFile = new File(getCacheDir(), cacheKey);
                caches.setFilePath(file.renameTo(cacheFile) ? cacheFile.getAbsolutePath() : file.getAbsolutePath());//全路径

                return insert(caches);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取一个已经存在的 DBFileCacheEntity
     */
    public static DBFileCacheEntity getExistDBFileCacheEntity(final String key) {
        DBFileCacheEntity cache = query(key);
        if (cache != null) {
            File file = new File(cache.getFilePath());
            if (file.exists() && file.isFile()) {
                long time = file.lastModified();
                if (time == cache.getFileTime()) {
                    return cache;
                }
                String md5= MyString.MD5Encode(file);
                if (TextUtils.equals(cache.getFileMD5(), md5)) {
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * 是否存在已经存在的缓存
     */
    public static boolean isExistCache(final String key) {
        // Costs the same as getExistDBFileCacheEntity, including a possible MD5 pass over the
        // whole file.
        return getExistDBFileCacheEntity(key)!=null;
    }

}
