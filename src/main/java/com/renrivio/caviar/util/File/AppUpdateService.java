package com.renrivio.caviar.util.File;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.renrivio.caviar.R;

/**
 * 下载新版本APK: hands "download_url" to the system DownloadManager, which shows the progress in a
 * notification, keeps downloading after the app has exited (the update flow exits right after
 * starting this service) and opens the finished APK with the installer when its notification
 * is tapped.
 */
public class AppUpdateService extends Service {

    private static final String APK_NAME = "caviar_update.apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The intent is redelivered if the process dies before the download was handed over.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("download_url");
        if (!TextUtils.isEmpty(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(getString(R.string.app_name));
            request.setDescription("正在下载新版本");
            request.setMimeType(APK_MIME_TYPE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
        stopSelf(startId);
        return START_REDELIVER_INTENT;
    }
}
