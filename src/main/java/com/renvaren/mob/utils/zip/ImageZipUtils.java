/*
 * Shrinks images in two stages. The size stage decodes with a sample size derived from the
 * fit-inside dimensions that zoomMin computes. The quality stage re-encodes as JPEG at falling
 * quality until the byte count fits a kilobyte limit. compressImage(path, ...) chains the size
 * stage and then the quality stage; the overload with a target path then saves the result through
 * saveBitmap as JPEG at quality 100 and turns any exception into false.
 */
package com.renvaren.mob.utils.zip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageZipUtils {
    /**
     * 质量压缩
     *
     * @param bitmap  原图
     * @param quality 目标图片大小（单位Kb）
     */
    public static Bitmap compressImageQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first measurement uses quality 100; each retry uses options, which goes 90, 80 and
        // so on. The limit uses integer division, so with quality 30 an output of 31743 bytes
        // counts as 30 KB and ends the loop.
        int options = 90;
        while (baos.toByteArray().length / 1024 > quality) // 循环判断压缩后图片是否大于quality(Kb),大于继续压缩
        {
            baos.reset(); // 重置baos即清空baos，让下一个值从头开始
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 让图片小于quality
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a new bitmap decoded from the final JPEG bytes; the input bitmap is not
        // recycled here.
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据读取出来新生成Bitmap
    }

    /**
     * 尺寸压缩
     *
     * @param bitmap    原图
     * @param targetWidth  压缩后图片最大宽度尺寸
     * @param targetHeight 压缩后图片最大高度尺寸
     */
    public static Bitmap compressImageSize(Bitmap bitmap, double targetWidth, double targetHeight) {
        // The bitmap is first re-encoded to about 1024 KB or less, and those bytes are then
        // decoded again with a sample size.
        Bitmap newBitmap = compressImageQuality(bitmap,1024);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = false;
        double[] newSize = zoomMin(newBitmap.getWidth(),newBitmap.getHeight(),targetWidth,targetHeight);// 获取等比压缩尺寸
        // Example: a 4000 by 3000 image fitted to 100 by 100 gives [100, 75], so be is 40.
        // BitmapFactory applies sample sizes as powers of two, so this decodes at 1/32.
        int be = (int) (newBitmap.getWidth() / newSize[0]);
        // A zero-size image makes the division 0/0, which is NaN and casts to 0; this keeps the
        // sample size at least 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap resultBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        try{
            // Only the intermediate bitmap is recycled here; a failure to recycle is just logged.
            newBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }
    public static Bitmap compressImageSize(String path,double targetWidth,double targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight, without allocating pixels; the flag
        // is then cleared so that the second decode reads the real image.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = false;
        BitmapFactory.decodeFile(path, options);//开始读入图片，此时把options.inJustDecodeBounds 设回true了
        options.inJustDecodeBounds = false;//设为 false
        double[] newSize = zoomMin(options.outWidth,options.outHeight,targetWidth,targetHeight);// 获取等比压缩尺寸
        int be = (int) (options.outWidth / newSize[0]);
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;//设置缩放比例
        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * Returns the largest size with the same aspect ratio that fits inside the box, and never
     * enlarges. Comparing the two ratios decides which side sets the limit; for example, 3000 by
     * 4000 in a 100 by 100 box has ratio 0.75 against 1, so the height binds and the result is
     * [75, 100].
     */
    public static double[] zoomMin(double oldWidth,double oldHeight,double maxWidth,double maxHeight){
        double[] newSize = new double[2];
        double ratio = oldWidth / oldHeight;
        double maxRatio = maxWidth/maxHeight;
        if(ratio > maxRatio){
            if(oldWidth > maxWidth){
                newSize[0] = maxWidth;
                newSize[1] = oldHeight*maxWidth/oldWidth;
            }else{
                newSize[0] = oldWidth;
                newSize[1] = oldHeight;
            }
        }else{
            if(oldHeight > maxHeight){
                newSize[0] = oldWidth*maxHeight/oldHeight;
                newSize[1] = maxHeight;
            }else{
                newSize[0] = oldWidth;
                newSize[1] = oldHeight;
            }
        }
        return newSize;
    }
    /**
     * 压缩图片(质量压缩/尺寸压缩)
     * @param path          原图文件路径
     * @param targetWidth   压缩后图片最大宽度尺寸
     * @param targetHeight  压缩后图片最大高度尺寸
     * @param sizeKb        目标图片大小（单位Kb）
     * @return Bitmap
     */
    public static Bitmap compressImage(String path,double targetWidth,double targetHeight,int sizeKb){
        // A file that fails to decode leaves sizeImage null, and the quality step then throws; the
        // overload with a target path catches that and returns false.
        Bitmap sizeImage = compressImageSize(path,targetWidth,targetHeight);
        Bitmap qualityImage =  compressImageQuality(sizeImage,sizeKb);
        try{
            // The quality step always returns a separate bitmap, so the sized one is recycled
            // here.
            sizeImage.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qualityImage;
    }

    /**
     * 压缩图片(质量压缩/尺寸压缩)
     * @param pathFrom      原图文件路径
     * @param pathTo        目标文件路径
     * @param targetWidth   压缩后图片最大宽度尺寸
     * @param targetHeight  压缩后图片最大高度尺寸
     * @param sizeKb        目标图片大小（单位Kb）
     * @return Boolean 是否成功
     */
    public static boolean compressImage(String pathFrom,String pathTo,double targetWidth,double targetHeight,int sizeKb){
        try {
            Bitmap resImage = compressImage(pathFrom,targetWidth,targetHeight,sizeKb);
            return saveBitmap(pathTo,resImage);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean saveBitmap(String path,Bitmap bitmap){
        FileOutputStream fileOutputStream = null;
        File file = new File(path);
        // Parent folders are created and any existing file is removed first, which lets pathTo
        // equal pathFrom, as in the share download.
        file.getParentFile().mkdirs();
        file.delete();
        try {
            fileOutputStream = new FileOutputStream(file);
            // Returns true once compress and flush complete without an exception; the stream is
            // closed in finally either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(fileOutputStream != null)try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
