/*
 * Reports how a CloudFileTask ended: success, or failure with its exception.
 */
package com.elvatra.mvpframework.cloudFile;

public interface CompletedCallback {

    void onSuccess(CloudFileTask task);

    void onFailure(CloudFileTask task, Exception e);
}
