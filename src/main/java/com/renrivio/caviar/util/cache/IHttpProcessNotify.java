/*
 * Implemented by callers of HttpNetWork.doGetRequest and called on the downloading thread: first
 * with optional progress reports, then with onSuccess or onFailed.
 */
package com.renrivio.caviar.util.cache;

import java.io.File;

/**
 * 文件下载进度/结果回调
 */
public interface IHttpProcessNotify {
	public void onSuccess(String url, File file);

	public void onFailed(String url, Exception e, String msg);

	public void onProcessChange(String url, long total, long current);
}
