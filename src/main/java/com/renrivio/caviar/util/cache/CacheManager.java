/*
 * Maps network URLs to local cache files by type and manages them: copying or streaming content
 * in, resolving existing entries, and deleting single entries or whole type folders. Each
 * per-entry method first derives the local path with FileCacheUtils.getCacheFilePath from the URL
 * and the CacheFileType. deleteCacheBitmap also drops the matching decoded bitmap from the
 * LoadUtils memory cache.
 */
package com.renrivio.caviar.util.cache;

import android.text.TextUtils;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CacheManager {
	private static final String tag = "CacheManager";

	// 添加文件到cache中
	public static boolean addCacheFile(String networkPath, String fileLocalPath, CacheConsts.CacheFileType cacheType) {
		boolean isSuccess = false;
		// An empty or null URL gives no cache key, so nothing is copied.
		if (TextUtils.isEmpty(networkPath)) {
			return isSuccess;
		}

		String savePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);

		// Success depends only on what copyFile reports.
		isSuccess = FileCacheUtils.copyFile(fileLocalPath, savePath);

		FileCacheUtils.debugMsg(tag, "复制文件：  " + fileLocalPath + (isSuccess ? "  成功" : "   失败"));

		return isSuccess;
	}

	// 文件输入流
	public static boolean addCacheFile(String networkPath, InputStream inputStream, CacheConsts.CacheFileType cacheType) {
		boolean isSuccess = false;
		OutputStream outputStream = null;

		try {

			if (TextUtils.isEmpty(networkPath)) {
				return isSuccess;
			}

			String savePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);

			File file = new File(savePath);
			outputStream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int byteRead = 0;

			// If an IOException stops the copy, the partial file stays on disk and false is
			// returned.
			while ((byteRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, byteRead);
			}

			isSuccess = true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}

	// 删除坐在的cache文件
	public static boolean deleteCache(String networkPath, CacheConsts.CacheFileType cacheType) {
		boolean isSuccess = false;
		if (TextUtils.isEmpty(networkPath)) {
			return isSuccess;
		}

		String filePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);
		File file = new File(filePath);

		// Returns false when the file is missing or cannot be deleted.
		isSuccess = file.delete();
		return isSuccess;
	}

	// 根据参数删除本地bitmap
	public static boolean deleteCacheBitmap(String networkPath, CacheConsts.CacheFileType cacheType, int roundPx, int maxWidth,
			int maxHeigth) {
		boolean isSuccess = false;
		if (TextUtils.isEmpty(networkPath)) {
			return isSuccess;
		}

		// Non-positive options collapse to -1, so 0 and -5 both become -1 before the memory-cache
		// removal.
		roundPx = roundPx > 0 ? roundPx : -1;
		maxWidth = maxWidth > 0 ? maxWidth : -1;
		maxHeigth = maxHeigth > 0 ? maxHeigth : -1;

		// Non-local URLs are converted first, and the converted string is used for both the disk
		// path and the memory removal.
		if (!networkPath.startsWith(CacheConsts.URL_START_LOCAL)) {
			networkPath = FileCacheUtils.convertUrl(networkPath);
		}
		String filePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);

		File file = new File(filePath);

		// The memory copy is dropped before the file is deleted, whether or not deletion succeeds.
		LoadUtils.getInstance(Appli.getContext()).removeMemoryBitmap(networkPath, cacheType, roundPx, maxWidth, maxHeigth);

		isSuccess = file.delete();
		return isSuccess;
	}

	// 获取cache文件地址
	public static String getCacheFilePath(String networkPath, CacheConsts.CacheFileType cacheType) {
		String path = null;
		if (TextUtils.isEmpty(networkPath)) {
			return path;
		}
		File file = null;
		String filePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);
		file = new File(filePath);

		// Only an existing regular file of at least one byte counts as cached; an empty file or a
		// directory yields null.
		if (file != null && file.exists() && file.isFile() && file.length() > 0) {
			path = filePath;
		}

		return path;
	}

	// 根据文件链接 查找 本地缓存中是否有 该文件
	public static boolean isFileExist(String networkPath, CacheConsts.CacheFileType cacheType) {
		String localPath = getCacheFilePath(networkPath, cacheType);

		return !TextUtils.isEmpty(localPath);
	}

	// 拷贝本地文件
	public static boolean copyCacheFile(String networkPath, CacheConsts.CacheFileType cacheType, String destPath) {
		boolean isSuccess = false;

		String localPath = getCacheFilePath(networkPath, cacheType);

		// Nothing is copied when no non-empty cache file exists.
		if (null != localPath) {
			isSuccess = FileCacheUtils.copyFile(getCacheFilePath(networkPath, cacheType), destPath);
		}

		return isSuccess;
	}

	// 获取cache文件夹的所有cache文件(不包括folder)
	public static ArrayList<File> getCacheFileList(CacheConsts.CacheFileType cacheType) {
		ArrayList<File> filePathList = null;

		File[] files;
		String parentPath = FileCacheUtils.getFileDirByType(cacheType);
		File file = new File(parentPath);

		if (!file.exists()) {
			return null;
		}

		filePathList = new ArrayList<File>();
		files = file.listFiles();

		// Only direct children that are files are collected; subfolders and their contents are
		// skipped.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				filePathList.add(files[i]);
			}
		}

		return filePathList;
	}

	// 删除cache文件夹的所有cache
	public static boolean deleteCacheList(CacheConsts.CacheFileType cacheType) {
		boolean isSuccess = false;

		String parentPath = FileCacheUtils.getFileDirByType(cacheType);
		// Success is whatever Utils.deleteFolder reports for the type's directory.
		isSuccess = Utils.deleteFolder(parentPath);

		return isSuccess;
	}

	// 获取最终的cache地址(本地文件不一定存在)
	public static String getTargetCacheFilePath(String networkPath, CacheConsts.CacheFileType cacheType) {
		String filePath = FileCacheUtils.getCacheFilePath(networkPath, cacheType);

		File file = new File(filePath);
		// 当是文件夹时先删除文件夹
		if (file.exists() && file.isDirectory()) {
			Utils.deleteFolder(filePath);
			file.delete();
		}

		return filePath;
	}

	public static void clearMemoryCache() {

	}

	public static void clearDiscCache() {

	}
}
