/*
 * A singleton OkHttp client that downloads one URL per call, blocking the calling thread. The body
 * is streamed into a ".tmp" file next to the target. Progress is reported at throttled points, and
 * the temp file is renamed over the target only after the stream completes. Every outcome,
 * including a non-2xx status, ends in the request's IHttpProcessNotify when one is set. The target
 * path comes from getTargetFile, which falls back to the default file cache folder, named by the
 * URL's MD5, when no file is given.
 */
package com.renrivio.caviar.util.cache;

import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载客户端 (OkHttp)，在调用线程上同步下载并回调 RequestInfo 中的 IHttpProcessNotify
 */
public class HttpNetWork {
	/**
	 * Connect and read timeouts, in seconds.
	 */
	private static final int TIMEOUT = 30;
	/**
	 * The field is volatile so that double-checked locking in getInstance publishes a fully built
	 * instance.
	 */
	private static volatile HttpNetWork mInstance;
	private final OkHttpClient mOkHttpClient;

	private HttpNetWork() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(TIMEOUT, TimeUnit.SECONDS);
	}

	public static HttpNetWork getInstance() {
		if (mInstance == null) {
			synchronized (HttpNetWork.class) {
				if (mInstance == null) {
					mInstance = new HttpNetWork();
				}
			}
		}
		return mInstance;
	}

	/**
	 * GET 下载 requestInfo 的地址到 downloadFile；先写入 .tmp 文件，完成后改名
	 *
	 * @param isNotifyProcess 是否回调下载进度
	 */
	public void doGetRequest(RequestInfo requestInfo, boolean isNotifyProcess) {
		String url = requestInfo.getUrl();
		IHttpProcessNotify notify = requestInfo.getProcessNotifyCallback();
		File target = getTargetFile(url, requestInfo.getDownloadFile());
		File tmp = new File(target.getPath() + ".tmp");
		try {
			Response response = mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
			if (!response.isSuccessful()) {
				// The body is closed so the connection can be released before reporting failure.
				response.body().close();
				notifyFailed(notify, url, new IOException("HTTP " + response.code()), "HTTP " + response.code());
				return;
			}
			target.getParentFile().mkdirs();
			// contentLength is -1 when the server sends no length, which switches the progress
			// threshold to the byte-based step.
			long total = response.body().contentLength();
			long current = 0;
			long lastNotify = 0;
			InputStream in = response.body().byteStream();
			OutputStream out;
			try {
				out = new FileOutputStream(tmp);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					current += len;
					// 约每 1% (长度未知时每 64KB) 回调一次进度
					if (isNotifyProcess && notify != null
							&& current - lastNotify >= (total > 0 ? total / 100 : 64 * 1024)) {
						lastNotify = current;
						notify.onProcessChange(url, total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// Sends a final progress report if the last bytes were not reported. When the length
			// was unknown, current is passed as the total so the report reads as complete.
			if (isNotifyProcess && notify != null && current != lastNotify) {
				notify.onProcessChange(url, total > 0 ? total : current, current);
			}
			// The old target is removed first because renameTo can fail when the destination
			// exists.
			target.delete();
			if (!tmp.renameTo(target)) {
				throw new IOException("rename failed: " + target);
			}
			if (notify != null) {
				notify.onSuccess(url, target);
			}
		} catch (Exception e) {
			// Any failure, including one thrown from onSuccess, removes the partial temp file and
			// is reported through onFailed.
			tmp.delete();
			notifyFailed(notify, url, e, e.getMessage());
		}
	}

	private void notifyFailed(IHttpProcessNotify notify, String url, Exception e, String msg) {
		if (notify != null) {
			notify.onFailed(url, e, msg);
		}
	}

	/**
	 * downloadFile 为文件夹 (已存在或以分隔符结尾) 时，文件名取 url 的 md5
	 */
	private File getTargetFile(String url, String downloadFile) {
		// An empty or null location falls back to the default file cache folder.
		if (TextUtils.isEmpty(downloadFile)) {
			downloadFile = FileCacheUtils.getFileDirByType(CacheConsts.CacheFileType.FILE);
		}
		File file = new File(downloadFile);
		if (downloadFile.endsWith(File.separator) || file.isDirectory()) {
			return new File(file, FileCacheUtils.toMD5(url));
		}
		return file;
	}
}
