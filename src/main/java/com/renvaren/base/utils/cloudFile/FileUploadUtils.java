/*
 * Static entry points for media work: image upload, image compression without upload, video upload
 * and local video re-encoding. Each list method builds a fresh helper bound to the given activity
 * and dialog, so no state carries over between calls. The image helpers throw
 * IllegalArgumentException when the activity is null or finishing, or the dialog is null.
 * createVideoCodecTask reads the source video's size and bitrate, derives a smaller size and a
 * matching bitrate through compressSize, and hands them to VideoProcessor.
 */
package com.renvaren.base.utils.cloudFile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.renvaren.base.utils.ZoomRangeUtils;

import java.util.List;

public class FileUploadUtils {

    /**
     * 图片上传
     */
    public static void upLoadImgList(final Activity activity, Dialog dialog, List<String> fileList, FileUploadCallBack ossUploadCallBack) throws IllegalArgumentException {
        ImagesFileUploadUtils imagesFileUploadUtils = new ImagesFileUploadUtils(activity, dialog);
        imagesFileUploadUtils.upLoadImgList(fileList, ossUploadCallBack);
    }

    /**
     * 图片压缩
     */
    public static void zipImgList(final Activity activity, Dialog dialog, List<String> fileList, FileUploadCallBack ossUploadCallBack) throws IllegalArgumentException {
        ImagesFileZipUtils  imagesFileZipUtils = new ImagesFileZipUtils(activity, dialog);
        // Compression only: the callback receives compressed local paths rather than uploaded
        // URLs.
        imagesFileZipUtils.upLoadImgList(fileList, ossUploadCallBack);
    }

    /**
     * 视频上传
     */
    public static void upLoadVideoList(final Activity activity, final Dialog dialog, List<String> fileList, FileUploadCallBack ossUploadCallBack) throws IllegalArgumentException {
        VideoFileUploadUtils videoFileUploadUtils = new VideoFileUploadUtils(activity, dialog);
        videoFileUploadUtils.upLoadVideoList(fileList, ossUploadCallBack);
    }

    /**
     * 视频上传
     */
    public static void upLoadVideoList(final Activity activity, final Dialog dialog, List<String> fileList, FileUploadCallBack ossUploadCallBack, boolean isReturnLocalPath) throws IllegalArgumentException {
        VideoFileUploadUtils videoFileUploadUtils = new VideoFileUploadUtils(activity, dialog);
        videoFileUploadUtils.upLoadVideoList(fileList, ossUploadCallBack, isReturnLocalPath);
    }

    /**
     * Returns {width, height, bitrate} for the output. The bitrate is scaled by the width ratio
     * and computed in double, so the product cannot overflow int: a 1080-wide source at 4000000
     * bps scaled to width 400 gives 400*4000000/1080 = 1481481.
     */
    private static int[] compressSize(int width, int height, int bitrate){
        //缩放到400 x 500范围内
        double[] compressSize = ZoomRangeUtils.zoomMin(width, height, 400, 500);
        //得到压缩后新的码率
        int newBitrate = (int) (compressSize[0] * bitrate / width);
        return new int[]{(int) compressSize[0], (int) compressSize[1], newBitrate};
    }
    /**
     * 创建视频解析类
     *
     * @param inputVideoPath  输入的视频
     * @param outputVideoPath 输出视频
     * @throws Exception 错误
     */
    public static void createVideoCodecTask(Context context, String inputVideoPath, String outputVideoPath) throws Exception {
        // Only local files are accepted: a path starting with http aborts with a RuntimeException
        // before any work. An empty path shows a toast but is not rejected here.
        if (FileDownUtils.isHttp(inputVideoPath)) {
            throw new RuntimeException("inputVideoPath:" + inputVideoPath);
        }

        long startTime = System.currentTimeMillis();

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int width;
        int height;
        int bitrate;
        try {
            // parseInt throws if a metadata key is missing, and the retriever is released in
            // finally either way.
            mmr.setDataSource(inputVideoPath);
            //=======原始视频文件视频=======
            width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//宽
            height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//高
            bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));//码率
        } finally {
            mmr.release();
        }

        int[] compressSize = FileUploadUtils.compressSize(width, height, bitrate);
        VideoProcessor.processor(context)
                .input(inputVideoPath)
                .output(outputVideoPath)
                .outWidth(compressSize[0])
                .outHeight(compressSize[1])
                .bitrate(compressSize[2])    // 设置输出视频的比特率
                .frameRate(13)//设置显示帧率
                .progressListener(new VideoProgressListener() {//视频处理进度监听
                    @Override
                    public void onProgress(float progress) {
                        Log.e("MSDY", "VideoProgressListener:" + progress);
                    }
                }).process();

        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in whole seconds, e.g. 2500 ms logs 2.
        Log.e("MSDY", "视频处理:" + (endTime - startTime) / 1000  + "秒");
    }
}
