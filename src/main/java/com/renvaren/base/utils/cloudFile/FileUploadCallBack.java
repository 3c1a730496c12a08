/*
 * Single-method callback that receives a batch's results as a list of strings.
 */
package com.renvaren.base.utils.cloudFile;

import java.util.List;

public interface FileUploadCallBack {
    /**
     * The results in the order of the input list: uploaded URLs, or local paths for the
     * compress-only helpers.
     */
    void callBack(List<String> data);
}
