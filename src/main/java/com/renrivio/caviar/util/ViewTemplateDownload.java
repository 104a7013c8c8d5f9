/*
 * Downloads video templates for list rows and unpacks them, keeping row widgets in step with
 * progress. downLoadTemplate records which list position asked for each URL, then has LoadUtils
 * fetch the file. On success it hands the file to Zip, which extracts it into an md5-of-URL folder
 * for type 0 or into the shared resources folder for any other type. Progress, success and failure
 * callbacks look up the position by URL, update the ProgressBar and two ImageViews passed in, and
 * forward everything to the one registered DownloadListener. Each map entry is removed once its
 * download has finished or failed. Widgets change only while a listener is set.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lidroid.xutils.DbUtils;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.cache.CacheConsts;
import com.renrivio.caviar.util.cache.IHttpProcessNotify;
import com.renrivio.caviar.util.cache.LoadUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 模版下载
 */
public class ViewTemplateDownload {

    /**
     * One shared instance, so the URL map and the listener are common to all callers.
     */
    private static ViewTemplateDownload mInstance;
    private static DbUtils mUserDb;
    /**
     * Maps URL to list position. Starting the same URL twice overwrites the position, and once the
     * entry is removed a lookup returns null; unboxing that null into int throws, and the catch
     * blocks below swallow it, so that callback does nothing.
     */
    private HashMap<String, Integer> mDownloadList = new HashMap<String, Integer>();

    /**
     * The context argument is not used; the instance is created lazily under a lock on
     * LoadUtils.class.
     */
    public static ViewTemplateDownload getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LoadUtils.class) {
                if (mInstance == null) {
                    mInstance = new ViewTemplateDownload();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only one listener is held, so a new one replaces the old one for downloads that are already
     * running.
     */
    private DownloadListener mDownloadListener;

                 public void downLoadTemplate(final String url, final int position, final ProgressBar pb, final ImageView down,
                                              final ImageView comp, final int type) {

                     // The position is stored before the request starts so that the first progress
                     // callback can already find it.
                     mDownloadList.put(url, position);
                     LoadUtils.getInstance(Appli.getContext()).downLoadFile(url, CacheConsts.CacheFileType.VIDEO_TEMPLATE
                             , new IHttpProcessNotify() {
                         @Override
                         public void onSuccess(final String url, File file) {
                             // Hashing the URL gives the same folder name each time the same
                             // template is downloaded.
                             Log.d("glc", VideoEditHelper.getVideoTemplateZipDir(Utils.md5(url)));
                             // Zip returns this url as the key of its finish callback, which is
                             // how the position is found again below.
                             Zip.getInstance().zipDecom(url, file,type == 0?VideoEditHelper.getVideoTemplateZipDir(Utils.md5(url)):VideoEditHelper.getVideoPhoneMovieZipDir(), new Zip.ZipDecomListener() {
                                 @Override
                                 public void startDownLoad() {
                                 }

                                 @Override
                                 public void finishDownLoad(boolean flag, int filesize, String key, String filename) {
                                     if (flag) {
                                         try {
                                             // key is the url given to zipDecom, matching the key
                                             // stored by put above.
                                             int p = mDownloadList.get(key);
                                             if (mDownloadListener != null) {
                                                 mDownloadListener.onSuccess(key,p, pb, down, comp);
                                                 // Widgets are set after the listener is called, so
                                                 // these final states override any the listener sets
                                                 // on the same views.
                                                 down.setVisibility(View.INVISIBLE);
                                                 comp.setVisibility(View.VISIBLE);
                                                 pb.setProgress(100);
                                                 Log.d("request", "onSuccess");
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                         // Runs even when no listener is set or the block above
                                         // threw, so a successful entry is always dropped.
                                         mDownloadList.remove(key);
                                     } else {
                                         // A failed extraction goes through the same failure path
                                         // as a failed download, which also clears the map entry.
                                         onFailed(key, new Exception(), "解析异常");
                                     }
                                 }
                             });
                         }

                         @Override
                         public void onFailed(String url, Exception ex, String message) {
                             try {
                                 int p = mDownloadList.get(url);
                                 if (mDownloadListener != null) {
                                     mDownloadListener.onFailed(url, ex, message, p, pb, down, comp);
                                     comp.setVisibility(View.VISIBLE);
                                     down.setVisibility(View.INVISIBLE);
                                     // On failure the progress bar is hidden and reset to 0, and
                                     // comp is shown in place of down.
                                     pb.setVisibility(View.GONE);
                                     pb.setProgress(0);
                                     Log.d("request", "onFailed");
                                 }
                                 // Sits inside the try, so it is skipped only when the lookup or a
                                 // widget call threw.
                                 mDownloadList.remove(url);
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }

                         @Override
                         public void onProcessChange(String _url, long maxLength, long currentLength) {
                             try {
                                 int p = mDownloadList.get(_url);
                                 if (mDownloadListener != null) {
                                     comp.setVisibility(View.GONE);
                                     down.setVisibility(View.INVISIBLE);
                                     pb.setVisibility(View.VISIBLE);
                                     // For example, currentLength 512 and maxLength 2048 give 0.25
                                     // * 100 = 25; a maxLength of 0 makes the float division give
                                     // Infinity or NaN, which the cast turns into
                                     // Integer.MAX_VALUE or 0.
                                     int p1 = (int) (((float) currentLength / (float) maxLength) * 100);
                                     pb.setProgress(p1);
                                     mDownloadListener.onProcessChange(_url, maxLength, currentLength, p, pb, down, comp);
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });

    }


    /**
     * Pass null to stop forwarding; callbacks then neither notify anyone nor touch the widgets.
     */
    public void setDownloadListener(DownloadListener listener) {
        this.mDownloadListener = listener;
    }


    //回调接口
    public interface DownloadListener {

        /**
         * key is the download URL; position is the list position recorded for it.
         */
        void onSuccess(String key, int position, ProgressBar pb, ImageView down, ImageView comp);

        //失败
        void onFailed(String _url, Exception ex, String message, int position, ProgressBar pb, ImageView down, ImageView comp);

        // 进度监控
        void onProcessChange(String _url, long maxLength, long currentLength, int position, ProgressBar pb, ImageView down, ImageView comp);

    }
}
