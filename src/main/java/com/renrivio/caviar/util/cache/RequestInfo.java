/*
 * Describes one download for HttpNetWork. The url is fixed at construction. A null or empty
 * downloadFile makes the download go to the default cache folder, and a null callback means no
 * notifications are sent.
 */
package com.renrivio.caviar.util.cache;

/**
 * 一次下载请求：地址、保存位置和回调
 */
public class RequestInfo {
	private String url;
	/**
	 * 保存的文件路径，或保存到的文件夹
	 */
	private String downloadFile;
	private IHttpProcessNotify processNotifyCallback;

	public RequestInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getDownloadFile() {
		return downloadFile;
	}

	public void setDownloadFile(String downloadFile) {
		this.downloadFile = downloadFile;
	}

	public IHttpProcessNotify getProcessNotifyCallback() {
		return processNotifyCallback;
	}

	public void setProcessNotifyCallback(IHttpProcessNotify processNotifyCallback) {
		this.processNotifyCallback = processNotifyCallback;
	}
}
