/*
 * Covers two jobs: starting the app's own crop screen for avatar or cover images, and shrinking a
 * picture file on a background thread. The two crop entry points differ only in the cover flag
 * passed through the intent. The compressed file is written to the cache directory that
 * StorageUtils provides.
 */
package com.renrivio.caviar.util.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrivio.caviar.R;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片裁剪跳转和压缩
 */
public class ImageUtils {

    /**
     * 裁剪页的请求码；裁剪页结束时以 RESULT_OK 返回，图片路径放在 "image" 里
     */
    public static final int REQUEST_CODE_CROP = 256;
    /**
     * 裁剪页响应的 action，extra "type" 为 "TAKE_PIC"（拍照）或 "GET_PIC"（相册），"cover" 表示直播封面
     */
    public static final String ACTION_CROP = "com.renrivio.caviar.action.CROP_IMAGE";

    /**
     * 压缩后的最长边（px）
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 头像等图片：拍照或选图后裁剪
     */
    public static void redirectCropActivity(Context context, String type) {
        startCrop(context, type, false);
    }

    /**
     * 直播封面：拍照或选图后裁剪
     */
    public static void redirectCoverCropActivity(Context context, String type) {
        startCrop(context, type, true);
    }

    private static void startCrop(Context context, String type, boolean cover) {
        Intent intent = new Intent(ACTION_CROP);
        // Limiting the intent to this package keeps the implicit action from resolving to another
        // app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("cover", cover);
        // The cast requires an Activity context; if no screen handles the action, a toast is shown
        // instead.
        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (ActivityNotFoundException e) {
            ShowUtils.showToast(context.getString(R.string.opne_album_error));
        }
    }

    /**
     * 在 io 线程把图片缩到最长边不超过 MAX_SIZE 并存为 JPEG，主线程收到压缩后文件的路径；
     * 不能解码的文件（如 gif）原路径返回
     */
    public static Observable<String> compressImage(final String path) {
        return Observable.fromCallable(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Sample sizes double until the longest side fits: for 4000x3000 the side goes 4000,
            // 2000, 1000, so sampling stops at 4 and decodes about 1000x750. An unreadable file
            // reports -1 sizes, keeps sample size 1, and then fails to decode.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                // A null bitmap means the file could not be decoded, so the caller gets the input
                // path unchanged.
                return path;
            }
            // The timestamp in the name keeps successive outputs apart in the cache directory.
            File out = new File(StorageUtils.getCachePath(), "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            bitmap.recycle();
            // Exceptions thrown while writing reach the subscriber through onError, because the
            // work runs inside fromCallable.
            return out.getAbsolutePath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
