/*
 * Keeps one process-wide record store of cached files. init picks the external cache directory
 * when storage is mounted, or internal cache otherwise, and creates a DBFileCache subfolder inside
 * it. It then opens a SQLite database in the app files directory through DbManager and creates the
 * DBFileCacheEntity table if it is missing. query, queryAll, insert and delete each take the
 * shared lock before using the database, and turn a DbException into a printed stack trace plus a
 * null or false result. init must run first, since context, cacheDir and db all start out null.
 */
package com.renvaren.base.utils.dbCache;

import android.content.Context;
import android.os.Environment;

import com.elvatra.db.DbException;
import com.elvatra.db.DbManager;
import com.elvatra.db.DbManagerImpl;
import com.elvatra.db.sqlite.SqlInfo;
import com.elvatra.db.sqlite.SqlInfoBuilder;
import com.elvatra.db.table.TableEntity;

import java.io.File;
import java.util.List;

/**
 * 不要再外部使用, 请使用{@link YDBFileCacheUtils}使用.
 */
class DBFileCacheManager {
    /**
     * Created eagerly at class load, so every caller shares one cacheDir and one db.
     */
    private static DBFileCacheManager instance = new DBFileCacheManager();

    public static DBFileCacheManager getInstance() {
        return instance;
    }

    private File cacheDir;

    /**
     * Guards lazy creation of db and serialises every read and write on it.
     */
    private Object lock = new Object();
    private DbManager db;
    private Context context;

    /**
     * 初始化缓存目录和数据库
     */
    public void init(Context context) {
        this.context = context;

        // Any state other than mounted, such as read-only or removed, falls back to internal
        // cache; the mkdirs result is ignored, so an existing folder is fine.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        cacheDir = new File(cacheDir, "DBFileCache");
        cacheDir.mkdirs();
        // Opens the database now so later calls find db already set.
        getDB();
    }

    /**
     * Double-checked creation: the outer null test skips locking once db exists, and the inner one
     * stops two threads from both building it; if building throws, db stays null and the next call
     * tries again.
     */
    DbManager getDB() {
        if (db == null) {
            synchronized (lock) {
                if (db == null) {
                    try {
                        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
                        daoConfig.setDbDir(context.getFilesDir());//数据库地址
                        daoConfig.setDbVersion(1);//版本号

                        // Enables SQLite write-ahead logging each time the database is opened.
                        daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {

                            @Override
                            public void onDbOpened(DbManager db) {
                                // 开启WAL
                                db.getDatabase().enableWriteAheadLogging();
                            }
                        });

                        daoConfig.setDbName("DBFileCacheManager.db");
                        db = DbManagerImpl.getInstance(daoConfig);
                        // Runs while still holding lock, so every other method that takes lock
                        // waits until the table check has finished.
                        createTable(DBFileCacheEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    /**
     * 检测表是否存在,不存在则创建
     */
    void createTable(Class node) {
        try {
            TableEntity tableEntity = db.getTable(node);
            if (!tableEntity.tableIsExist()) {
                SqlInfo sqlInfo = SqlInfoBuilder
                        .buildCreateTableSqlInfo(tableEntity);
                db.execNonQuery(sqlInfo);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 存储目录
     */
    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * @return 所有
     */
    public List<DBFileCacheEntity> queryAll() {
        // Stays null when findAll throws, so callers must handle null as well as whatever findAll
        // itself returns.
        List<DBFileCacheEntity> list = null;
        synchronized (lock) {
            try {
                list = db.findAll(DBFileCacheEntity.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据key查询
     */
    public DBFileCacheEntity query(String key) {
        // Null means either no row for the key or a failed lookup; the two cases are not told
        // apart.
        DBFileCacheEntity entity=null;
        synchronized (lock) {
            try {
                entity = db.findById(DBFileCacheEntity.class, key);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return entity;
    }

    /**
     * 插入或更新.
     *
     * @param caches 请使用{@link #getCacheDir()} 下面的文件
     */
    public boolean insert(DBFileCacheEntity caches) {
        // Returns false only when the database call throws.
        synchronized (lock) {
            try {
                db.saveOrUpdate(caches);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 根据key删除
     *
     * @return 是否删除
     */
    public boolean delete(String key) {
        // True only means no DbException was thrown; the cached file on disk is left untouched.
        synchronized (lock) {
            try {
                db.deleteById(DBFileCacheEntity.class, key);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

}
