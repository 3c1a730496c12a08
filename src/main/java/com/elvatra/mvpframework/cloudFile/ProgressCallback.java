/*
 * Receives a CloudFileTask's progress as a current size against a total size.
 */
package com.elvatra.mvpframework.cloudFile;

public interface ProgressCallback {

    void onProgress(CloudFileTask task, long currentSize, long totalSize);
}
