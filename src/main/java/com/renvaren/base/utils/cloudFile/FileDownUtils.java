/*
 * Downloads a URL to a local file, can report progress after each chunk, and checks whether a path
 * is http-style. downloadFile first percent-encodes multi-byte characters through getUtf8Url and
 * opens the connection with one-minute timeouts. It then replaces any file already at the target
 * path and copies the body in 8 KB chunks, reporting progress on the calling thread. Any exception
 * is logged and reported as false.
 */
package com.renvaren.base.utils.cloudFile;

import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.utils.XToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class FileDownUtils {

    /**
     * 下载
     *
     * @param httpUrl 文件地址
     * @param saveFileName 保存到本地的路径
     */
    public static boolean downloadFile(String httpUrl, String saveFileName) {
        // Same download with no progress callback.
        return downloadFile(httpUrl, saveFileName, null);
    }


    /**
     * 下载
     *
     * @param httpUrl 文件地址
     * @param saveFileName 保存到本地的路径
     * @param downProgressListener 进度回调
     */
    public static boolean downloadFile(String httpUrl, String saveFileName, DownProgressListener downProgressListener) {
        try {
            long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            if(!TextUtils.isEmpty(httpUrl)){
                httpUrl = getUtf8Url(httpUrl);
            }
            URL url = new URL(httpUrl);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 设置长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");//避免获得gzip压缩后的流，导致length丢失
            conn.connect();
            // The content length is -1 when the server does not send it, so listeners must accept
            // an unknown total; loaded is counted as an int, like length.
            int length = conn.getContentLength();

            InputStream is = conn.getInputStream();

            File file = new File(saveFileName);
            file.delete();
            // Parent folders are created so the stream can be opened under a directory that does
            // not exist yet.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);

            byte[] bytes = new byte[1024 * 8];
            int loaded = 0, len = 0;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                loaded += len;
                if(downProgressListener != null){
                    // Called after every chunk is written, e.g. with a 20000-byte body and full
                    // 8192-byte reads: 8192, 16384, then 20000, each with the same length.
                    downProgressListener.onProgress(loaded, length);
                }
            }
            Log.i("DOWNLOAD","download success");

            long endTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "totalTime=" + (endTime - startTime));

            fos.close();
            is.close();

            return true;

        } catch (Exception e) {
            Log.e("DOWNLOAD", "error: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Keeps each character whose default-charset encoding is a single byte and replaces the rest
     * with URLEncoder's UTF-8 percent form. ASCII separators such as / and ? stay intact, while
     * non-ASCII path text becomes valid in a URL; a character that fails to encode is dropped.
     */
    private static String getUtf8Url(String s){
        char[] cs = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : cs) {
            if(("" + c).getBytes().length == 1){//单字节字符无需转化
                sb.append(c);
            }else{
                try {
                    String url = URLEncoder.encode(String.valueOf(c), "UTF-8");
                    sb.append(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * An empty path shows a toast and returns false; otherwise the result is true only for strings
     * beginning with http.
     */
    public static boolean isHttp(String httpPath){
        if(TextUtils.isEmpty(httpPath)){
            XToastUtil.showToast("下载路径有误");
            return false;
        }
        if(!TextUtils.isEmpty(httpPath) &&
                (
                        httpPath.startsWith("http") || httpPath.startsWith("https")
                )
        ){
            return true;
        }
        return false;
    }

    public interface DownProgressListener{
        /**
         * loaded is the running byte total; length is the reported size or -1.
         */
        void onProgress(int loaded, int length);
    }
}
