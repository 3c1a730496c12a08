// Stand-in for the cloud file storage service (no SDK or server here): files are kept in the app's own folder.
package com.elvatra.mvpframework.cloudFile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stands in for the cloud storage service (its SDK is not available): an upload copies the file
 * into the app's "cloud" folder under its cloud path and gives that file's path as the url; a
 * download copies the url (a path or URL) to the local path. Work runs on a background thread and
 * reports on the main thread.
 */
public class LocalCloudFileManage extends CloudFileManage<CloudFileTask> {

    private final Handler main = new Handler(Looper.getMainLooper());

    public LocalCloudFileManage(Context context) {
        super(context);
    }

    @Override
    public CloudFileTask creatTask() {
        return new CloudFileTask();
    }

    @Override
    public void upload(final CloudFileTask task) {
        final File dest = new File(new File(mContext.getFilesDir(), "cloud"), task.getCloudPath());
        start(task, new Runnable() {
            @Override
            public void run() {
                task.setUrl(dest.getAbsolutePath());
            }
        }, task.getLocalPath(), dest);
    }

    @Override
    public void download(CloudFileTask task) {
        start(task, null, task.getUrl(), new File(task.getLocalPath()));
    }

    @Override
    public void cancel(String key) {
        taskMap.remove(key);
    }

    private void start(CloudFileTask task, final Runnable onDone, final String from, final File to) {
        task.getCloudPath();
        final String key = task.getKey();
        taskMap.put(key, task);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(key, from, to);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onDone != null) onDone.run();
                            onSuccess(key);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(key, e);
                        }
                    });
                }
            }
        }).start();
    }

    private void copy(final String key, String from, File to) throws IOException {
        if (from == null) throw new IOException("no source");
        File src = new File(from);
        final long total = src.isFile() ? src.length() : -1;
        to.getParentFile().mkdirs();
        try (InputStream in = src.isFile() ? new FileInputStream(src) : new URL(from).openStream();
             OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                final long d = done += n;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(key, d, total > 0 ? total : d);
                    }
                });
            }
        }
    }
}
