/*
 * Turns each start request into one background job. onStartCommand picks the target folder and a
 * temporary zip in the internal cache, counts the job, and queues the download on a single-thread
 * executor, so downloads never overlap. The result is posted back to the main thread, which either
 * unzips through Zip or deletes the partial file. Both paths end in finishTask, which lowers the
 * count and stops the service when it reaches zero. Only a successful unpack records the gift in
 * preferences.
 */
package com.renrivio.caviar.util.File;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renrivio.caviar.util.Zip;
import com.renrivio.caviar.util.cache.UtilPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 礼物动画资源下载: downloads the zip at "download_url" for gift "folder_name" and unpacks it where
 * the gift code reads it (StorageUtils): cocos animations ("is_gift_cocos") into the cocos folder,
 * the preview frames of a cocos gift ("gift_type" 2) into the preview folder, other gifts' frames
 * into the gift folder. Each unpacked zip records its gift id and URL in UtilPreferences, so
 * GiftManager.checkGiftUpdateStatus does not fetch it again. Downloads run one after another;
 * the service stops when none is left.
 */
public class ZipDownloadService extends Service {
    private static final String TAG = "ZipDownloadService";
    /**
     * A gift_type with this value means the zip holds the preview frames of a cocos gift.
     */
    private static final int COCOS_GIFT_TYPE = 2;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of jobs queued or running. It is raised in onStartCommand and lowered in finishTask,
     * and the service stops only at zero, so a request that arrives during a download does not
     * stop the running job.
     */
    private int mTaskCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("download_url");
        String folderName = intent == null ? null : intent.getStringExtra("folder_name");
        // A request without a URL or folder name starts no job; the service stops only if nothing
        // else is pending.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(folderName)) {
            if (mTaskCount == 0) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        int giftType = intent.getIntExtra("gift_type", 0);
        boolean isCocos = intent.getBooleanExtra("is_gift_cocos", false);
        String targetDir;
        // is_gift_cocos is checked before gift_type, so a cocos request that also carries type 2
        // still goes to the cocos folder.
        if (isCocos) {
            targetDir = StorageUtils.getCacheCocosGiftPath(folderName);
        } else if (giftType == COCOS_GIFT_TYPE) {
            targetDir = StorageUtils.getCacheCocosGiftPreviewPath(folderName);
        } else {
            targetDir = StorageUtils.getCacheGiftPreviewPath(folderName);
        }
        // The "_cocos" suffix keeps a gift's animation zip apart from its preview zip when both
        // are queued; for gift "12" they are "12_cocos.zip" and "12.zip".
        File zipFile = new File(getCacheDir(), folderName + (isCocos ? "_cocos" : "") + ".zip");
        // The count is raised before the job is queued, so it already includes this job before any
        // completion can lower it.
        mTaskCount++;
        mExecutor.execute(() -> {
            boolean downloaded = download(url, zipFile);
            // Zip unpacks on an AsyncTask, which has to be started from the main thread.
            mHandler.post(() -> {
                if (downloaded) {
                    unzip(url, zipFile, targetDir, folderName);
                } else {
                    // A failed download may leave a partial file, which is removed. Nothing is
                    // written to preferences, so the gift is not recorded as present.
                    zipFile.delete();
                    finishTask();
                }
            });
        });
        return START_NOT_STICKY;
    }

    private boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s are allowed to connect and 30 s between reads; a timeout surfaces as an
            // IOException and counts as a failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200, such as 404 or 500, fails the job.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "download failed: " + url + " " + connection.getResponseCode());
                return false;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                // The zip is copied in 8 KB chunks, so the whole file is never held in memory.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            Log.d(TAG, "download failed: " + url, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void unzip(String url, File zipFile, String targetDir, String folderName) {
        // The folder is created first so the unpacker writes into a directory that already exists.
        new File(targetDir).mkdirs();
        Zip.getInstance().zipDecom(url, zipFile, targetDir, new Zip.ZipDecomListener() {
            @Override
            public void startDownLoad() {
            }

            @Override
            public void finishDownLoad(boolean flag, int filesize, String filename, String path) {
                // The temporary zip is deleted whether or not the unpack succeeded.
                zipFile.delete();
                if (flag) {
                    // These are recorded only on success, so a failed unpack leaves the gift
                    // unmarked.
                    UtilPreferences.putLocalGiftIds(folderName);
                    UtilPreferences.putLocalGiftIdURL(url);
                }
                finishTask();
            }
        });
    }

    private void finishTask() {
        mTaskCount--;
        if (mTaskCount == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new jobs but still runs the downloads already queued.
        mExecutor.shutdown();
    }
}
