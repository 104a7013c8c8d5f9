/*
 * A plain mutable holder for one download's url, saved file, byte progress and failure. No field
 * is checked or set by default, so total and current start at 0 and the rest at null.
 */
package com.renrivio.caviar.util.cache;

import java.io.File;

/**
 * 下载结果/进度，由 LoadUtils 通过 Handler 传给各回调
 */
public class DownLoadEntity {
	private String url;
	private File file;
	/**
	 * Byte counts for the whole download and for the bytes received so far.
	 */
	private long total;
	private long current;
	private Exception exception;
	private String exMsg;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getCurrent() {
		return current;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public String getExMsg() {
		return exMsg;
	}

	public void setExMsg(String exMsg) {
		this.exMsg = exMsg;
	}
}
