/*
 * Measures and clears the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Sizes are summed recursively in bytes and turned into a unit string by
 * getFormatSize. Clearing removes the contents but keeps both top folders.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理 (内部 cache 目录 + 外部 cache 目录)
 */
public class DataCleanManager {

	/**
	 * 缓存总大小，格式化为 "0B"、"12.5KB"、"3.2MB" 等
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// getExternalCacheDir can still return null, and getFolderSize treats null as 0.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * 删除文件夹里的内容，文件夹本身保留
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteDir(child);
			// The child's contents are removed first, since delete fails on a non-empty folder.
			// Delete results are ignored.
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static String getFormatSize(double size) {
		if (size < 1024) {
			return (long) size + "B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		int i = -1;
		// Divides by 1024 until the value drops below 1024 or the unit reaches TB. For example,
		// 1536 bytes gives 1.5, which is printed with two decimals as "1.50KB".
		do {
			size /= 1024;
			i++;
		} while (size >= 1024 && i < units.length - 1);
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
