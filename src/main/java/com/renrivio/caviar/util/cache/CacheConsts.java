/*
 * Shared constants for the cache: URL scheme prefixes, a -1 sentinel, the storage folder kinds and
 * the bitmap crop styles.
 */
package com.renrivio.caviar.util.cache;

public class CacheConsts {
	public static final String URL_START_LOCAL = "file://";
	public static final String URL_START_SERVER = "http://";
	/**
	 * Same -1 used elsewhere for an unset radius and unset sizes.
	 */
	public static final int INVALID_NUMBER = -1;

	// cache文件存储的文件夹类型
	public enum CacheFileType {
		VIDEO, VOICE, IMAGE_IMPORTANCE, IMAGE_UNIMPORTANCE, IMAGE_GIF, VIDEO_TEMPLATE, CacheFileType, FILE;
	};

	// 用于Loadutils生成bitmap的type，按照裁剪方式区分
	public enum ImageShowType {
		IMAGE_CORNER_CENTERCROP, // 圆角且采用centerCrop剪裁(即充满全部区域) 默认
		IMAGE_CORNER_EQUALITY, // 圆角且等比例剪裁
		ImageShowType,
		IMAGE_SCALE_ZOOM // 不是圆角且不剪裁
	};

	public static final boolean isCacheDebug = false;// 控制是否缓存log
}
