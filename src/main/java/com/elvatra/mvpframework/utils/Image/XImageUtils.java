/*
 * Loads local or remote images into ImageViews through Glide with circle, rounded-corner,
 * center-crop or fit-center transforms and optional placeholders, and offers static helpers that
 * decode, downsample, JPEG-compress and save bitmaps. The instance load methods each build a fresh
 * Glide request; the shorter overloads forward to Context-based ones using the view's own context.
 * The file helpers chain together: getBitmap or ratio decodes, compressAndGenImage or storeImage
 * writes, and the source file is optionally deleted afterwards. The cache helpers walk an
 * image_cache folder under the app cache directory and format the byte total into units. No
 * instance holds any state.
 */
package com.elvatra.mvpframework.utils.Image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.mvpframework.utils.webp.WebpDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 图片加载工具类
 */
public class XImageUtils {

    /**
     * The application argument is not stored, so every instance behaves the same and the
     * constructor only exists to be called.
     */
    public XImageUtils(Application application) {
    }

    //===========================load方法================================================
    @Deprecated
    public void loadCircleImage(Context context, String path, ImageView imageView) {
        // The context argument is ignored; the request is tied to the view instead.
        loadCircleImage(imageView, path);
    }

    public void loadCircleImage(ImageView imageView, String path) {
        // Glide.with(imageView) binds the request to the lifecycle of whatever hosts the view, and
        // DiskCacheStrategy.ALL keeps both the source data and the circle-cropped result on disk.
        Glide.with(imageView)
                .load(path)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CircleCrop()))
                .into(imageView);
    }

    //加载圆角图片
    public void loadRoundImage(Context context, String imgUrl, ImageView ivHead, int placeholder, int roundPixels) {
        // The same resource serves as the loading placeholder and the error image. CenterCrop runs
        // before RoundedCorners, so the image first fills the view and the corners are cut at the
        // visible edge; the reverse order would round the full image and then crop the corners
        // away.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new RoundedCorners(roundPixels))
                )
                .into(ivHead);
    }

    /**
     * Same transform chain as the placeholder overload, but no drawable is configured for loading
     * or failure.
     */
    public void loadRoundImage(Context context, String imgUrl, ImageView ivHead, int roundPixels) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new RoundedCorners(roundPixels))
                )
                .into(ivHead);
    }

    //加载本地或网络的圆形图片
    public void loadCircleImage(Context context, String imgUrl, ImageView ivHead, int placeholder) {
        // The placeholder here is a drawable resource id, used both while loading and when the
        // load fails.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CircleCrop()))
                .into(ivHead);
    }

    //加载本地或网络的圆形图片
    public void loadCircleImage(Context context, String imgUrl, ImageView ivHead, Drawable placeholder) {
        // Drawable-object form of the circle load, for placeholders built at runtime rather than
        // taken from resources.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CircleCrop()))
                .into(ivHead);
    }

    //加载居中方式的图片
    public void loadCenterImage(Context context, String imgUrl, ImageView ivHead) {
        // CenterCrop scales the image to cover the view and trims the overflow, so no empty bands
        // remain.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop()))
                .into(ivHead);
    }

    //加载居中方式的图片
    public void loadCenterImage(Context context, String imgUrl, ImageView ivHead, int placeholder) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop()))
                .into(ivHead);
    }

    //加载居中方式的图片
    public void loadCenterImage(Context context, String imgUrl, ImageView ivHead, Drawable placeholder) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop()))
                .into(ivHead);
    }

    //加载适应中方式的图片
    public void loadFitImage(Context context, String imgUrl, ImageView ivHead) {
        // FitCenter scales the whole image to fit inside the view without cropping, so empty bands
        // can remain on one axis.
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new FitCenter()))
                .into(ivHead);
    }

    //加载适应中方式的图片
    public void loadFitImage(Context context, String imgUrl, ImageView ivHead, int placeholder) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new FitCenter()))
                .into(ivHead);
    }

    //加载适应中方式的图片
    public void loadFitImage(Context context, String imgUrl, ImageView ivHead, Drawable placeholder) {
        Glide.with(context)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new FitCenter()))
                .into(ivHead);
    }

    /**
     * Frees the pixel memory of a BitmapDrawable shown in the view; the bitmap must not be shared
     * with any other view or cache, since it is unusable once recycled.
     */
    public static void recycleImageView(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d != null && d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        // Clearing the view after recycling keeps it from drawing the recycled bitmap on its next
        // draw pass.
        iv.setImageBitmap(null);
        if (d != null) {
            // Detaching the callback drops the drawable's reference back to the view, so the
            // drawable no longer asks the view to redraw.
            d.setCallback(null);
        }
    }


    /**
     * Decodes the file at full resolution (sample size 1) as RGB_565, which stores two bytes per
     * pixel and no alpha; BitmapFactory returns null when the file cannot be decoded.
     */
    public static Bitmap getBitmap(String sourceFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;// 同时设置才会有效
        options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(sourceFilePath, options);
    }

    /**
     * 保存图片方法
     *
     * @param bmp          图片
     * @param saveFilePath 保存到的路径
     * @throws FileNotFoundException
     */
    public static void storeImage(Bitmap bmp, String saveFilePath)
            throws FileNotFoundException {
        // Opening the stream happens before the try block, so a path that cannot be opened throws
        // FileNotFoundException to the caller and nothing needs closing.
        FileOutputStream fos = new FileOutputStream(saveFilePath);
        try {
            // Quality 100 gives the largest JPEG, and JPEG keeps no transparency, so transparent
            // areas of the bitmap are lost.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按比例把图片解码成bitmap
     *
     * @param file
     * @return bitmap
     */
    public static Bitmap ratio(String file, float pixelW, float pixelH) {
        // Two decode passes: the first reads only the dimensions, the second decodes the pixels
        // with a sample size derived from them.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边,不读内容
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set this returns no bitmap and only fills outWidth and
        // outHeight; for an unreadable file both are -1, no branch below matches a positive
        // target, and the size stays 1.
        BitmapFactory.decodeFile(file, opts);

        // The flag must be cleared before the second decode, or that pass would again return only
        // the bounds.
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 1;

        // The sample size comes from the longer side only, truncated to an int. A 4000x3000 file
        // with pixelW 800 gives 4000 / 800 = 5. The decoder may round this down to a power of two.
        // A square image is scaled by its width.
        if (w >= h && w > pixelW) {
            size = (int) (opts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            size = (int) (opts.outHeight / pixelH);
        }

        // Keeps the sample size at least 1, which means decoding at full size.
        if (size <= 0) {
            size = 1;
        }

        opts.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(file, opts);
        return bitmap;
    }

    /**
     * 比例压缩图片
     *
     * @param bit    原图片
     * @param pixelW 目标的宽度像素
     * @param pixelH 目标的高度像素
     * @return 结果Bitmap
     */
    public static Bitmap ratio(Bitmap bit, float pixelW, float pixelH) {
        // Unlike the file version, this first re-encodes the bitmap to JPEG bytes and then decodes
        // those bytes with a sample size, so the result has been through JPEG compression once.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 新建一个新的输出流
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 将位图压缩到指定的输出流中,压缩的格式为JPEG,质量是100%,即不压缩
        // The threshold is measured in whole kilobytes: a 2,000,000-byte encoding is 1953 KB,
        // which exceeds 1024, so it is re-encoded at quality 50; at 1,048,575 bytes it is 1023 KB
        // and stays at quality 100.
        if (baos.toByteArray().length / 1024 > 1024) {// 如果位图的大小大于１M
            baos.reset();//　重置baos清空baos则重新压缩,压缩比例为50%
            bit.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 只读边,不读内容
        opts.inPreferredConfig = Bitmap.Config.RGB_565; // 听说能降低内存消耗
        // The bounds pass reads the compressed bytes, so the sizes used below are those of the
        // re-encoded image.
        BitmapFactory.decodeStream(isBm, null, opts);

        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size;
        // The longer side drives the sample size: a 3000x4000 bitmap with pixelH 1000 takes the
        // second branch and gets 4000 / 1000 = 4.
        if (w >= h && w > pixelW) {
            size = (int) (opts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            size = (int) (opts.outHeight / pixelH);
        } else {
            size = 1;
        }
        if (size <= 0) size = 1;
        opts.inSampleSize = size;// 设置缩放比例
        //　按照缩放比例读取数据并把其转换为bitmap,如果直接转换的话可能会出错
        ByteArrayInputStream isBmp = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBmp, null, opts);
    }

    /**
     * 压缩并保存图片
     *
     * @param bit                原图片
     * @param saveFilePath       保存到的路径
     * @param compressSize       压缩后图片的大小
     */
    public static void compressAndGenImage(Bitmap bit, String saveFilePath, int compressSize) throws IOException {

        // Re-encodes the bitmap as JPEG at falling quality until it fits the compressSize limit in
        // kilobytes, then writes the final bytes to the file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        //新建一个新的输出流然后将图片保存到流中
        bit.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //如果图片的大小大于compressSize
        //则把图片的质量重新设置 如果压缩后的还大于compressSize再不断增加压缩率
        //质量降到最低后不再继续压缩
        while (baos.toByteArray().length / 1024 > compressSize && quality >= 10) {
            //重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            // Each round drops quality by 10; the loop test allows a round while quality is still
            // 10, so the last attempt is quality 0. Example: with a limit of 200 KB, an encoding
            // of 500 KB at 100 goes on to 90, 80 and so on, stopping at the first result of 200 KB
            // or less.
            quality -= 10;
            bit.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Only the final encoding reaches the file; the intermediate attempts live only in the
        // reused buffer.
        FileOutputStream fos = new FileOutputStream(saveFilePath);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * 压缩并保存图片
     *
     * @param filePath     原图片
     * @param saveFilePath 保存到的路径
     * @param compressSize 压缩后图片的大小
     * @param isDeleteSrc  是否删除源文件
     */
    public static void compressAndGenImage(String filePath, String saveFilePath, int compressSize, boolean isDeleteSrc) throws IOException {
        // The source is decoded at full resolution in RGB_565 before compressing, and it is
        // deleted only after the output has been written, so a write that throws leaves the source
        // in place.
        Bitmap bit = getBitmap(filePath);
        compressAndGenImage(bit, saveFilePath, compressSize);
        if (isDeleteSrc) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();  //删除源文件
            }
        }
    }

    /**
     * 按比例生成缩略图
     *
     * @param bit
     * @param saveFilePath
     * @param pixelW
     * @param pixelH
     * @throws FileNotFoundException
     */
    public static void ratioAndGenThumb(Bitmap bit, String saveFilePath,
                                        float pixelW, float pixelH) throws FileNotFoundException {
        // Passes through ratio, which re-encodes and downsamples, and storeImage then encodes the
        // result again as JPEG at quality 100.
        Bitmap bitmap = ratio(bit, pixelW, pixelH);
        storeImage(bitmap, saveFilePath);
    }

    /**
     * 按比例生成缩略图
     *
     * @param filePath     文件名
     * @param saveFilePath 按比例缩放后图片
     * @param pixelW
     * @param pixelH
     */
    public static void ratioAndGenThumb(String filePath, String saveFilePath,
                                        float pixelW, float pixelH, boolean isDeleteSrc) throws FileNotFoundException {
        // The source file is decoded with the two-pass sample size and written as JPEG; deletion
        // is attempted only after the write succeeds.
        Bitmap bitmap = ratio(filePath, pixelW, pixelH);
        storeImage(bitmap, saveFilePath);
        if (isDeleteSrc) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * 按比例生成缩略图
     *
     * @param filePath     文件名
     * @param saveFilePath 按比例缩放后图片
     * @param pixel        目标的宽度像素和高度像素
     * @param isDeleteSrc  是否删除源文件
     */
    public static void ratioAndGenThumb(String filePath, String saveFilePath,
                                        float pixel, boolean isDeleteSrc) throws FileNotFoundException {
        // One bound serves both sides, so the longer side is compared with it: a 1200x3600 image
        // with pixel 600 gets a sample size of 3600 / 600 = 6.
        Bitmap bitmap = ratio(filePath, pixel, pixel);
        storeImage(bitmap, saveFilePath);
        if (isDeleteSrc) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 保存图片到缓存目录，并且返回路径地址
     *
     * @param bitmap
     * @return
     */
    public static String save(Bitmap bitmap) {
        // The file name is the current time in milliseconds, so two saves within the same
        // millisecond get the same path and the later one writes over the earlier.
        String path = XFileUtil.getCacheDir(X.app()) + System.currentTimeMillis() + ".png";
        XFileUtil.writeBitmapToSD(path, bitmap, true);
        return path;
    }

    /**
     * 清除
     *
     * @param context
     */
    public void clearCache(Context context) {
        // Clears only Glide's disk cache; Glide expects this call to run off the main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Context context) {
        try {
            // Measures the image_cache folder under the app cache directory and returns an empty
            // string when measuring throws.
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/image_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存大小
     */
    public long getCacheSizeLong(Context context) {
        try {
            // Numeric form of the same measurement, returning 0 when measuring throws.
            return getFolderSize(new File(context.getCacheDir() + "/image_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取文件夹大小
    public long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively through nested folders; directory entries themselves add
        // nothing.
        long size = 0;
        try {
            // For a path that is not a directory, listFiles gives null, the loop throws, and the
            // catch returns the total collected so far, which is 0.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);

                } else {
                    size = size + aFileList.length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化单位
    public String getFormatSize(double size) {
        // Divides by 1024 at each step and reports in the first unit whose value is at least 1,
        // rounded half-up to two decimals.
        double kb = size / 1024;
        if (kb < 1) {
            // Below one kilobyte the raw double is concatenated, so 500 bytes becomes "500.0Byte".
            return size + "Byte";
        }

        double m = kb / 1024;
        if (m < 1) {
            // Double.toString hands BigDecimal the short decimal text of the value, so 1536 bytes
            // gives kb 1.5 and prints "1.50KB".
            BigDecimal bg = new BigDecimal(Double.toString(kb));
            String aa = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return aa + "KB";
        }

        double gb = m / 1024;
        if (gb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(m));
            String aa = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return aa + "MB";
        }

        double tr = gb / 1024;
        if (tr < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(gb));
            String aa = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return aa + "GB";
        }
        // At a terabyte or more the value is passed to BigDecimal directly, without the string
        // step used above.
        return new BigDecimal(tr).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    //==========================//其他图片加载方法=====================================================

    /**
     * 加载圆形
     *
     * @param ivHead
     * @param placeholder 图片资源
     */
    public void loadCircleImage(ImageView ivHead, int placeholder) {
        // Loads a drawable resource rather than a URL, and skips the disk cache because the source
        // already sits in the app's resources.
        Glide.with(ivHead)
                .load(placeholder)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transforms(new CircleCrop())
                )
                .into(ivHead);
    }

    public void loadCircleImage(String imgUrl, ImageView ivHead, int placeholder) {
        // Forwards with the view's own context; only the argument order differs from the overload
        // below.
        loadCircleImage(ivHead.getContext(), imgUrl, ivHead, placeholder);
    }

    public void loadCircleImage(ImageView ivHead, String imgUrl, int placeholder) {
        // Same forwarding as the overload above with the view and URL in swapped order.
        loadCircleImage(ivHead.getContext(), imgUrl, ivHead, placeholder);
    }

    /**
     * 加载适应
     *
     * @param ivHead
     */
    public void loadFitImage(ImageView ivHead, String imgUrl) {
        // Fit-center load without placeholder, using the view's context.
        loadFitImage(ivHead.getContext(), imgUrl, ivHead);
    }

    //加载圆角图片
    public void loadRoundImage(ImageView ivHead, String imgUrl, int roundPixels) {
        // View-bound form of the rounded load: CenterCrop first, then corners of roundPixels
        // radius.
        Glide.with(ivHead)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new RoundedCorners(roundPixels))
                )
                .into(ivHead);
    }

    //加载圆角图片
    public void loadRoundImage(ImageView ivHead, String imgUrl, int placeholder, int roundPixels) {
        // The same resource is both placeholder and error image, and the request follows the
        // view's lifecycle.
        Glide.with(ivHead)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new CenterCrop(), new RoundedCorners(roundPixels))
                )
                .into(ivHead);
    }

    //===============================加载WebpDrawable====================================================

    public void loadWebP(ImageView ivHead, Object imageObject, int placeholder, int loopCount, WebpDrawable.ListenerPack listenerPack) {
        // Loads any model Glide accepts and, once the result is a WebpDrawable, sets its loop
        // count and listener; the disk cache is skipped for this load.
        Glide.with(ivHead.getContext())
                .load(imageObject)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Other drawable types pass through untouched, so a static image loads
                        // without the listener being attached.
                        if (resource instanceof WebpDrawable) {
                            WebpDrawable webpDrawable = ((WebpDrawable) resource);
                            try {
                                // A loopCount of 0 or less leaves the drawable's own loop setting
                                // as it is.
                                if (loopCount > 0) {
                                    webpDrawable.setLoopCount(loopCount);//设置播放次数
                                }
                                webpDrawable.setListener(listenerPack);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning false lets Glide still place the drawable into the view after
                        // it has been configured here.
                        return false;
                    }
                })
                .apply(new RequestOptions()
                        .error(placeholder)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(ivHead);
    }

    //======================================解决图片大小不适应=============================
    ///加载原始比例图片（宽度填充）
    public void loadIntoUseFitWidth(final Context context, String imgUrl, final ImageView imageView) {
        // SIZE_ORIGINAL asks Glide for the image at its own pixel size, so the width and height
        // read below are those of the source.
        Glide.with(context).load(imgUrl).into(new SimpleTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    Bitmap bitmap = drawableToBitmap(resource);
                    int width = bitmap.getWidth();//得到图片的宽，高
                    int height = bitmap.getHeight();
                    // The height keeps the image's aspect ratio at full screen width: a 1000x500
                    // image on a 1080-pixel-wide screen gets 500 * 1080 / 1000 = 540.
                    int imageHeight = height * XScreenUtils.getScreenWidth(context) / width;
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = imageHeight;
                    params.width = XScreenUtils.getScreenWidth(context);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void loadIntoUseFitWidth2(final Context context, String imgUrl, final ImageView imageView) {
        // Sizes the view's height from its current width instead of the screen width, capped at
        // 400dp.
        Glide.with(context).load(imgUrl).into(new SimpleTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    Bitmap bitmap = drawableToBitmap(resource);
                    int width = bitmap.getWidth();//得到图片的宽，高
                    int height = bitmap.getHeight();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    //限制长图高度
                    int maxLength = XScreenUtils.dip2px(context, 400);
                    //根据原图的高宽比来计算
                    int imageHeight = (int) ((float) imageView.getWidth() / width * height);
                    // A 1000x2000 image in a 720-pixel-wide view would need 1440 pixels and is cut
                    // down to the 400dp cap; a view not yet laid out has width 0, which makes the
                    // height 0.
                    params.height = imageHeight > maxLength ? maxLength : imageHeight;
                    imageView.setLayoutParams(params);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Rasterizes any drawable at its intrinsic size; the caller must pass a drawable whose
     * intrinsic width and height are positive, since they size the new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 创建对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // draw paints within the drawable's bounds, so the bounds must cover the whole bitmap
        // before drawing.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;

    }
}
