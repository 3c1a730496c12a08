/*
 * Downloads a URL to a local file, reporting cumulative progress through an optional listener.
 * downloadFile percent-encodes non-ASCII characters with getUtf8Url, then streams the body in 8 KB
 * chunks to the target path. Any failure is logged and returned as false instead of thrown.
 */
package com.renvaren.mob.utils.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * @describe 文件下载
 */

public class FileDownUtils {

  static public interface DownProgressListener {
    /**
     * 下载进度
     *
     * @param downLength   已经下载的数量
     * @param contentLength 文件总长度
     */
    void onProgress(int downLength, int contentLength);
  }

  /**
   * Null or empty gives false; any string starting with http, which covers https too, gives true.
   */
  static public boolean isHttp(String url) {
    return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
  }

  static public boolean downloadFile(String url, String filePath) {
    return downloadFile(url, filePath, null);
  }

  static public boolean downloadFile(String url, String filePath, DownProgressListener downProgressListener) {
    try {
      long startTime = System.currentTimeMillis();
      Log.i("DOWNLOAD", "startTime=" + startTime);

      if (!TextUtils.isEmpty(url)) {
        url = getUtf8Url(url);
      }

      URL u = new URL(url);
      URLConnection conn = u.openConnection();
      // Connecting and each read may wait up to 60 seconds before failing.
      conn.setConnectTimeout(60 * 1000);
      conn.setReadTimeout(60 * 1000);
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", "UTF-8");
      // Identity encoding asks the server not to compress, so the byte count below can be compared
      // with the content length.
      conn.setRequestProperty("Accept-Encoding", "identity");

      conn.connect();

      // Is -1 when the server sends no length, so a listener must cope with an unknown total.
      int contentLength = conn.getContentLength();

      InputStream in = conn.getInputStream();

      File file = new File(filePath);
      // Any existing file is removed and the parent folders created before writing.
      file.delete();

      file.getParentFile().mkdirs();

      FileOutputStream out = new FileOutputStream(file);

      int total = 0;
      byte[] buf = new byte[8192];
      int num;
      while ((num = in.read(buf)) != -1) {
        out.write(buf, 0, num);
        total += num;

        if (downProgressListener != null) {
          // Gets the running total after each chunk; if every read fills the buffer, a 20000-byte
          // file reports 8192, 16384, then 20000.
          downProgressListener.onProgress(total, contentLength);
        }
      }

      Log.i("DOWNLOAD", "download success");
      long endTime = System.currentTimeMillis();
      long costTime = endTime - startTime;
      Log.i("DOWNLOAD", "totalTime=" + costTime);

      out.close();
      in.close();
      return true;
    } catch (Exception e) {
      Log.e("DOWNLOAD", "error: " + e.getMessage(), e);
    }
    return false;
  }

  private static String getUtf8Url(String url) {
    char[] urls = url.toCharArray();
    StringBuilder sb = new StringBuilder();
    for (char s : urls) {
      // Byte length of one char in the default charset: one-byte chars stay as they are, so "a b"
      // keeps its space, while others are UTF-8 percent-encoded, e.g. "é" becomes %C3%A9.
      int utfCount = ("" + s).getBytes().length;
      if (utfCount == 1) {
        sb.append(s);
      } else {
        try {
          String encode = URLEncoder.encode(String.valueOf(s), "UTF-8");
          sb.append(encode);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return sb.toString();
  }

}
