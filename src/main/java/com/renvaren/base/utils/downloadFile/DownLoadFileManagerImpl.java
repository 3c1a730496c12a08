/*
 * Runs file downloads on a ten-thread pool and records finished ones in a SQLite table so they are
 * not fetched again. addTask gives each task a save path under the downloadFile cache folder and
 * the shared database. It then takes one of three paths: it reports success at once for a file
 * already on disk, starts a new download, or merges the new task's listeners into an in-flight
 * task with the same key. The in-flight map, the database and completion handling share one lock,
 * and every listener callback is posted to the UI thread. init must run first so that cacheDir and
 * context are set.
 */
package com.renvaren.base.utils.downloadFile;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.elvatra.db.DbManager;
import com.elvatra.db.DbManagerImpl;
import com.elvatra.db.sqlite.SqlInfo;
import com.elvatra.db.sqlite.SqlInfoBuilder;
import com.elvatra.db.table.TableEntity;
import com.renvaren.mob.utils.pay.AppThreadUtils;
import com.renvaren.base.utils.cloudFile.FileDownUtils;
import com.renvaren.base.utils.listener.RunnablePack;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadFileManagerImpl implements DownLoadFileManager {
    private static final DownLoadFileManager downLoadFileManager = new DownLoadFileManagerImpl();

    public static DownLoadFileManager getInstance() {
        return downLoadFileManager;
    }

    private File cacheDir;

    private Object lock = new Object();
    private DbManager db;
    private Context context;
    /**
     * At most ten downloads run at once; further tasks wait in the pool's queue.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);
    /**
     * In-flight tasks by key, held from addTask until the worker finishes.
     */
    private Map<String, DownLoadFileTask> map = Collections.synchronizedMap(new LinkedHashMap<String, DownLoadFileTask>());

    private DownLoadFileManagerImpl() {
    }

    /**
     * 初始化下载目录和数据库
     */
    @Override
    @Deprecated
    public void init(Context context) {
        this.context = context;

        // Same storage choice as the file cache: external cache when mounted, otherwise internal,
        // with a downloadFile subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        cacheDir = new File(cacheDir, "downloadFile");
        cacheDir.mkdirs();
        getDB();
    }

    /**
     * Lazily opens DownLoadFileManager.db with the same double-checked pattern; addTask calls it
     * for every task, so a failed open is retried there.
     */
    DbManager getDB() {
        if (db == null) {
            synchronized (lock) {
                if (db == null) {
                    try {
                        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
                        daoConfig.setDbDir(context.getFilesDir());//数据库地址
                        daoConfig.setDbVersion(1);//版本号

                        daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {

                            @Override
                            public void onDbOpened(DbManager db) {
                                // 开启WAL
                                db.getDatabase().enableWriteAheadLogging();
                            }
                        });

                        daoConfig.setDbName("DownLoadFileManager.db");
                        db = DbManagerImpl.getInstance(daoConfig);
                        createTable(DownLoadFileEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    private void createTable(Class node) {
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

    @Override
    public void addTask(DownLoadFileTask downLoadFileTask) {
        synchronized (lock) {
            if (downLoadFileTask != null) {
                // The save path is cacheDir plus the key, with the suffix appended when it is set;
                // for example key abc with suffix .mp3 gives cacheDir/abc.mp3.
                downLoadFileTask.setSavePath(new File(cacheDir, TextUtils.isEmpty(downLoadFileTask.getSuffix()) ? downLoadFileTask.getKey() : (downLoadFileTask.getKey() + downLoadFileTask.getSuffix())).getAbsolutePath());
                downLoadFileTask.setDB(getDB());
                // Holding lock makes this check-then-put atomic against other addTask calls and
                // the completion block, so one key never gets two concurrent downloads.
                DownLoadFileTask task = getTask(downLoadFileTask.getKey());
                if (task == null) {//第一次添加
                    // isDown relies on the save path and database set just above.
                    if (downLoadFileTask.isDown()) {//本地已经存在
                        callBack(downLoadFileTask, true);
                        return;
                    }
                    map.put(downLoadFileTask.getKey(), downLoadFileTask);
                    //开始下载
                    fixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = FileDownUtils.downloadFile(downLoadFileTask.getUrl(), downLoadFileTask.getSavePath(), new FileDownUtils.DownProgressListener() {
                                @Override
                                public void onProgress(int downLength, int length) {
                                    // Drops progress ticks with a zero or unknown length and ones
                                    // past the total, such as 5/0 or 12/10, so listeners never get
                                    // a ratio above one or a zero divisor.
                                    if (downLength <= length && length > 0) {
                                        callOnProgress(downLength, length, downLoadFileTask);
                                    }
                                }
                            });
                            // Saving the record, removing from the map and posting the callback
                            // happen under lock. Because the row is saved before removal, a
                            // concurrent addTask for the same key finds either the running task or
                            // a finished record.
                            synchronized (lock) {
                                if (success) {
                                    DownLoadFileEntity downLoadFileEntity = new DownLoadFileEntity();
                                    downLoadFileEntity.setId(downLoadFileTask.getKey());
                                    downLoadFileEntity.setPath(downLoadFileTask.getSavePath());
                                    // This stored modification time is what isDown compares later;
                                    // any later change to the file makes the next addTask download
                                    // it again.
                                    downLoadFileEntity.setDownTime(new File(downLoadFileTask.getSavePath()).lastModified());
                                    try {
                                        db.saveOrUpdate(downLoadFileEntity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                map.remove(downLoadFileTask.getKey());
                                callBack(downLoadFileTask, success);
                            }
                        }
                    });
                } else if (task != downLoadFileTask) {//一个新建添加到已经存在的里面去
                    if (!task.isDown()) {
                        task.addListener(downLoadFileTask);
                    } else {
                        callBack(downLoadFileTask, true);
                    }
                }
            }
        }
    }

    @Override
    public DownLoadFileTask getTask(String key) {
        synchronized (map) {
            return map.get(key);
        }
    }

    /**
     * Both success and error are posted to the UI thread and sent to every listener on the task.
     */
    void callBack(final DownLoadFileTask downLoadFileTask, final boolean success) {
        AppThreadUtils.getInstance().runOnUiThread(new RunnablePack() {
            @Override
            public void work() {
                for (DownLoadListener downLoadListener : downLoadFileTask.getAllListener()) {
                    if (success)
                        downLoadListener.downSuccess(downLoadFileTask);
                    else
                        downLoadListener.downError(downLoadFileTask);
                }
            }
        });

    }

    void callOnProgress(final int downLength, final int length, final DownLoadFileTask downLoadFileTask) {
        AppThreadUtils.getInstance().runOnUiThread(new RunnablePack() {
            @Override
            public void work() {
                for (DownLoadListener downLoadListener : downLoadFileTask.getAllListener()) {
                    downLoadListener.onProgress(downLength, length);
                }
            }
        });

    }
}
