/*
 * Writes a Bitmap to disk as PNG, either at a path the caller gives or at a fixed gallery location
 * that is then registered with the media store. takePicRootDir picks that fixed location from the
 * external storage state reported by checkSDCardAvailable. saveBitmap(Context, Bitmap) writes
 * there, inserts a copy into MediaStore and asks the media scanner to index the file.
 */
package com.renvaren.base.utils.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveUtils {


    /**
     * 存储BitMap
     * @param path 路径
     * @param bitMap BitMap
     * @return 成功为true
     */
    public static boolean saveBitmap(String path, Bitmap bitMap){
        // Parent directories are created first so FileOutputStream can open a path in a folder
        // that does not exist yet. Any exception while writing is printed and turns into false,
        // and the stream is closed in finally on both paths.
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitMap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            fileOutputStream.flush();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static String saveBitmap(Context context, Bitmap bmp) {
        String idminfPath = takePicRootDir(context);
        Log.i("保存",  "  bitmap  "+idminfPath);
        File imageFile = new File(idminfPath);
        // The target name is fixed, so each call replaces the previous image, and the path is
        // returned whether or not the write succeeded.
        if(imageFile.exists()){
            imageFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            if (bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The absolute path also serves as the title passed to insertImage; a missing file is
            // only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), idminfPath, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        return idminfPath;
    }
    /**
     * 检查SDCard是否存在
     */
    public static boolean checkSDCardAvailable()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * 获取图片的保存路径
     */
    public static String takePicRootDir(Context context) {
        String path = "";
        // Both branches end in the same file name, e.g. the external storage root plus
        // /ic_launch.png when media is mounted.
        if (checkSDCardAvailable()){
            //SD卡可用时保存到外部存储根目录
            path = Environment.getExternalStorageDirectory() + File.separator + "ic_launch.png";
        }else{
            //SD卡不可用时保存到应用的files目录
            path = context.getFilesDir().getAbsolutePath() + File.separator + "ic_launch.png";
        }
        return path;
    }
}
