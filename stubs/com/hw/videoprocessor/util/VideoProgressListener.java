// Stand-in for VideoProcessor 2.x (not served): processing progress, 0..1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
