/*
 * Maps cache keys, usually URLs, to file paths under the app cache directory, and loads, scales
 * and rounds bitmaps from those files. getCacheFilePath, isCacheFileExists, getFileSize and
 * getBitmap all build a path the same way: getFileDirByType, which is the cache root plus the MD5
 * of the type name, followed by makeFileName, which is a two-level MD5 fan-out plus the key's
 * extension. A stored file is therefore found again only when the same key and type are passed.
 * getDecodeImage shrinks any decode larger than one mebibyte through getZoomImage.
 * getRoundedCornerBitmap first reshapes the image with resizeBitmapByCenterCrop or flexImageView
 * and then masks it. The logging helpers have empty bodies, so debugMsg calls produce no output.
 */
package com.renrivio.caviar.util.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.renrivio.caviar.Appli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileCacheUtils {

	private static final String tag = "FileCacheUtils";
	/**
	 * The 800 by 800 bounds apply only when getDecodeImage finds a decoded bitmap larger than
	 * BITMAP_MAX_LENGTH (1,048,576 bytes).
	 */
	private static final int BITMAP_MAX_HEIGHT = 800;
	private static final int BITMAP_MAX_WIDTH = 800;
	private static final int BITMAP_MAX_LENGTH = 1024 * 1024;
	/**
	 * flexImageView scales the longer side to IMAGE_LONG_SIDE and never lets the shorter side fall
	 * below IMAGE_SHORT_SIDE.
	 */
	private static final int IMAGE_LONG_SIDE = 300;
	private static final int IMAGE_SHORT_SIDE = 120;

	/**
	 * 获取cache目录的绝对路径（未指定用户ID时为公共cache目录）.
	 * 
	 * @return cache目录的绝对路径
	 */
	private static String getCacheDirectory() {
		String uid = null;
		String cacheDirPath = "";
		// uid is null just above, so the shared directory is used. The other branch would add an
		// MD5 subfolder per user.
		if (TextUtils.isEmpty(uid)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheDirPath = Appli.getContext().getExternalCacheDir().getPath() + File.separator;
			} else {
				// When external storage is not mounted, the result is a relative path, resolved
				// against the process working directory.
				cacheDirPath = "MyVideo/cache/";
			}
		} else {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheDirPath = Appli.getContext().getExternalCacheDir()
						.getPath()
						+ File.separator
						+ toMD5(uid)
						+ File.separator;
			} else {
				cacheDirPath = "MyVideo/cache/" + toMD5(uid)
						+ File.separator;
			}
		}
		return cacheDirPath;
	}

	public static String getFileDirByType(CacheConsts.CacheFileType cacheFileType) {

		// Example: type NAME gives the cache root, then md5("NAME"), then a separator. Each type
		// therefore gets its own 32-hex-character folder.
		String cacheFileDir = getCacheDirectory()
				+ toMD5(cacheFileType.name()) + File.separator;

		return cacheFileDir;
	}

	
	/**
	 * 判断缓存目录中是否存在Key对应的文件
	 * @param key
	 * @param cacheFileType
	 * @return  
	 */
	
	public static boolean isCacheFileExists(String key,CacheConsts.CacheFileType cacheFileType){
		
		// The path is built exactly as in getCacheFilePath, but no folders are created, so a
		// lookup has no side effects.
		File tmpFile = new File(getFileDirByType(cacheFileType)+makeFileName(key));
		
		return tmpFile.exists() && tmpFile.isFile();
		
	}
	
	
	/**
	 * 获取对应的CacheType中对应Key的缓存数据大小
	 * @param key
	 * @param cacheType
	 * @return > 0 => 实际存在.... 0 => 不存在.
	 */
	public static long getFileSize(String key,CacheConsts.CacheFileType cacheType){
		
        File tmpFile = new File(getFileDirByType(cacheType)+makeFileName(key));
		
        // File.length returns 0 for a missing file, which is why 0 means the entry is absent.
        return tmpFile.length();

	}
	
	public static boolean isFileExist(String filePathString){
		if(filePathString == null)
			return false;

		File targetFile = new File(filePathString);
		return isFileExist(targetFile);
	}

	public static boolean isFileExist(File file){
		return file.exists() && file.isFile();
	}

	public static Bitmap getBitmap(String key,CacheConsts.CacheFileType cacheType) {
		
		// Returns null when the file is missing, cannot be decoded, or runs out of memory during
		// decoding.
		return FileCacheUtils.getDecodeImage(getFileDirByType(cacheType)+makeFileName(key));
	} 
	

	public static String getCacheFilePath(String targetUrl,CacheConsts.CacheFileType cacheType) {
		
		if(TextUtils.isEmpty(targetUrl)){
			return null;
		}else{

			String targetFileDirPath = getFileDirByType(cacheType);
			createFolder(targetFileDirPath);
			// Only the type directory is created here. The two hash subfolders inside the returned
			// path are not created by this call.
			return targetFileDirPath+makeFileName(targetUrl); 
		}

	}


	/**
	 * 生成文件名
	 * @param url 网络路径
	 * @return md5前两位/md5第三四位/md5(url)+url的格式后缀
	 */
	private static String makeFileName(String url) {

		String md5Value = toMD5(url);

		// Example: a hash beginning "3f9a" yields "3f/9a/3f9a…". This spreads entries over up to
		// 65,536 subfolders.
		String dir1 = md5Value.substring(0,2);
		String dir2 = md5Value.substring(2,4);

		md5Value = dir1+ File.separator + dir2 +File.separator + md5Value;

		String formatString = "";
		try {
			// The suffix is everything from the last dot, so "a.jpg?x=1" gives ".jpg?x=1". With no
			// dot, lastIndexOf returns -1 and substring throws; the catch then leaves the name
			// without an extension.
			formatString = url.substring(url.lastIndexOf("."));
			md5Value+=formatString;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Value;
	}

	
	public static final Bitmap getDecodeImage(String pic) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inJustDecodeBounds = false;
		// RGB_565 uses two bytes per pixel. This halves memory against ARGB_8888 but drops alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inInputShareable = true;
		opts.inPurgeable = true;

		File bitmapFile = new java.io.File(pic);
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(bitmapFile);
		} catch (FileNotFoundException e1) {
			// A missing file leaves is null, so the decode is skipped and null is returned.
			FileCacheUtils.debugMsg(tag, Log.getStackTraceString(e1));
		}
		if (is != null) {

			try {
				bitmap = BitmapFactory.decodeStream(is, null, opts);

				long bitmapSize = FileCacheUtils.getBitmapsize(bitmap);
				// Example: a 1000×1000 RGB_565 image is 2,000,000 bytes, which exceeds 1,048,576,
				// so getZoomImage reduces it to 800×800.
				if(bitmapSize > BITMAP_MAX_LENGTH){
					bitmap = FileCacheUtils.getZoomImage(bitmap, BITMAP_MAX_WIDTH,
							BITMAP_MAX_HEIGHT);
				}
			} catch (OutOfMemoryError err) {
				FileCacheUtils.debugMsg("FileCacheUtils", Log.getStackTraceString(err));
			} finally {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					 FileCacheUtils.debugMsg("FileCacheUtils", Log.getStackTraceString(e));
				}
			}
		}
		if(bitmap == null){
			System.gc();
		}
		return bitmap;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Reads outWidth and outHeight, so the options must come from a bounds-only decode.
		// Example: 2000×1000 with a 500×500 request gives round(1000/500)=2 and round(2000/500)=4;
		// the smaller value, 2, is kept so neither side ends up below the request.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param context
	 * @param resId
	 * @return Bitmap
	 */
	public static Bitmap getBitMapByResId(Context context, int resId) {
		InputStream is = null;
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		try {
			is = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			if(bitmap == null){
				// Returning here still runs the finally block, so the resource stream is closed on
				// this path too.
				return bitmap;
			}
			
		} catch (Resources.NotFoundException e) {
			 e.printStackTrace();
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					 e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 按原图比例缩放到限定的宽高以内，-1 表示不限制
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap getZoomImage(Bitmap bitmap, int width, int height) {
		Bitmap backBitmap = null;
		// A limit of -1 leaves that side unconstrained. If both limits are -1, the input is
		// returned as is.
		if (width != -1 || height != -1) {
			int oldWidth = bitmap.getWidth();
			int oldHeight = bitmap.getHeight();

			if (oldWidth > width || oldHeight > height) {
				// 当原图大于限定的尺寸时，按照原图的比例缩放
				if (oldWidth == 0 || oldHeight == 0) {
					return null;
				} else {
					if (oldWidth >= oldHeight) {
						// 宽图
						if (width != -1 && oldWidth > width) {
							// Example: 1600×1200 with an 800×800 limit gives a height of
							// 800/1600×1200=600 and a width of 800. The second check then finds
							// 600 within the limit.
							oldHeight = (int) (((double) width) / ((double) oldWidth) * ((double) oldHeight));
							oldWidth = width;
							if (height != -1 && oldHeight > height) {
								oldWidth = (int) (((double) height)
										/ ((double) oldHeight) * ((double) oldWidth));
								oldHeight = height;
							}

						}
					} else if (oldHeight > oldWidth) {
						// 长图
						if (height != -1 && oldHeight > height) {
							// Example: 900×1800 with an 800×800 limit gives a width of
							// 800/1800×900=400 and a height of 800.
							oldWidth = (int) (((double) height)
									/ ((double) oldHeight) * ((double) oldWidth));
							oldHeight = height;
							if (width != -1 && oldWidth > width) {

								oldHeight = (int) (((double) width)
										/ ((double) oldWidth) * ((double) oldHeight));
								oldWidth = width;

							}
						}
					}

					backBitmap = Bitmap.createScaledBitmap(bitmap, oldWidth,
							oldHeight, true);
				}

			} else {
				backBitmap = bitmap;
			}

		} else {
			backBitmap = bitmap;
		}

		return backBitmap;

	}

	public static Bitmap getRoundedCornerBitmap(ImageView imageView, final Bitmap decodeImage,
			final int roundPx,CacheConsts.ImageShowType imageShowType) {
		if (decodeImage == null) {
			// A null source yields a 1×1 blank ARGB bitmap instead of null, so callers always
			// receive something drawable.
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}

		if (roundPx == 0) {
			return decodeImage;
		}

		Bitmap bitmap = null;

		int radio = roundPx;

		// Only these two show types assign bitmap. The drawing code below depends on one of them
		// having done so.
		if (imageShowType == CacheConsts.ImageShowType.IMAGE_CORNER_CENTERCROP) {

			if (imageView == null) {
				// Without a view, the target size is 0×0, which resizeBitmapByCenterCrop treats as
				// a square on the shorter side.
				bitmap = resizeBitmapByCenterCrop(decodeImage, 0, 0);
			} else {
				bitmap = resizeBitmapByCenterCrop(decodeImage,
						imageView.getWidth(),
						imageView.getHeight());
			}

			if (bitmap == null) {
				bitmap = decodeImage;
			}

			// The radius scales with the cropped width through integer division. Example: roundPx
			// 10 gives 100/10=10, so a 300-pixel-wide bitmap gets a radius of 30. roundPx 30 gives
			// 100/30=3, so the same bitmap gets a radius of 100.
			radio = (int) (((float) bitmap.getWidth()) / (100 / roundPx));

		} else if (imageShowType == CacheConsts.ImageShowType.IMAGE_CORNER_EQUALITY) {
			bitmap = flexImageView(decodeImage);
			if (bitmap == null) {
				bitmap = decodeImage;
			}

			radio = roundPx;

		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The rounded rectangle acts as a mask. With SRC_IN, the bitmap is then kept only where
		// the mask was drawn, so the corners stay transparent.
		canvas.drawRoundRect(rectF, radio, radio, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	private static Bitmap flexImageView(Bitmap decodeImage) {
		int bitmapWidth = decodeImage.getWidth();
		int bitmapHeight = decodeImage.getHeight();

		Bitmap bitmap = null;

		if (bitmapWidth == 0 || bitmapHeight == 0) {
			return bitmap;
		} else {

			if (bitmapWidth > bitmapHeight) {
				// 宽图

				if (bitmapWidth == IMAGE_LONG_SIDE) {
					if (bitmapHeight >= IMAGE_SHORT_SIDE) {
						return decodeImage;
					}
					bitmapHeight = IMAGE_SHORT_SIDE;
				} else {
					// Example: 600×200 scales to a height of 200×300/600=100, which is raised to
					// 120, giving 300×120. The aspect ratio is not kept once the minimum applies.
					bitmapHeight = (int) (bitmapHeight * (IMAGE_LONG_SIDE * 1.0f / bitmapWidth));
					bitmapWidth = IMAGE_LONG_SIDE;
					if (bitmapHeight < IMAGE_SHORT_SIDE) {
						bitmapHeight = IMAGE_SHORT_SIDE;
					}
				}

				bitmap = Bitmap.createScaledBitmap(decodeImage, bitmapWidth,
						bitmapHeight, true);
			} else if (bitmapWidth == bitmapHeight) {

				if (bitmapWidth == IMAGE_LONG_SIDE) {
					return decodeImage;
				} else {
					// Every square image that is not already 300 wide becomes 300×300.
					bitmapWidth = bitmapHeight = IMAGE_LONG_SIDE;
					bitmap = Bitmap.createScaledBitmap(decodeImage, bitmapWidth,
							bitmapHeight, true);
				}

			} else {
				// 长图

				if (bitmapHeight == IMAGE_LONG_SIDE) {
					if (bitmapWidth >= IMAGE_SHORT_SIDE) {
						return decodeImage;
					}
					bitmapWidth = IMAGE_SHORT_SIDE;
				} else {
					// Example: 200×600 scales to a width of 100, which is raised to 120, giving
					// 120×300.
					bitmapWidth = (int) (bitmapWidth * (IMAGE_LONG_SIDE * 1.0f / bitmapHeight));
					bitmapHeight = IMAGE_LONG_SIDE;
					if (bitmapWidth < IMAGE_SHORT_SIDE) {
						bitmapWidth = IMAGE_SHORT_SIDE;
					}
				}

				bitmap = Bitmap.createScaledBitmap(decodeImage, bitmapWidth,
						bitmapHeight, true);
			}

			return bitmap;
		}

	}

	private static Bitmap resizeBitmapByCenterCrop(Bitmap bitmap,
			int newWidth, int newHeight) {

		if (bitmap == null) {
			return null;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// A zero target requests a square crop on the shorter side. An image that is already
		// square is returned unchanged.
		if (newWidth == 0 || newHeight == 0) {
			if (bitmapWidth == bitmapHeight) {
				return bitmap;
			} else {
				if (bitmapWidth > bitmapHeight) {
					newWidth = newHeight = bitmapHeight;
				} else {
					newWidth = newHeight = bitmapWidth;
				}
			}
		}
		Bitmap croppedBitmap = null;
		float reSizeAfterHWScale = (float) newHeight / (float) newWidth; // 目标的比率
		float reSizeBeformHWScale = (float) bitmapHeight
				/ (float) bitmapWidth;

		// If the target is relatively taller than the source, the width is cropped; otherwise the
		// height is cropped. Example: 400×300 with a 300×300 target gives ratios of 1 and 0.75, so
		// the crop is 300 wide from x=(400−300)/2=50. The crop is not rescaled, so the output
		// keeps source resolution.
		if (reSizeAfterHWScale - reSizeBeformHWScale > 0) {
			croppedBitmap = Bitmap.createBitmap(bitmap,
					(bitmapWidth - bitmapHeight * newWidth / newHeight) / 2, 0,
					bitmapHeight * newWidth / newHeight, bitmapHeight);
		} else {
			croppedBitmap = Bitmap.createBitmap(bitmap, 0,
					(bitmapHeight - newHeight * bitmapWidth / newWidth) / 2,
					bitmapWidth, newHeight * bitmapWidth / newWidth);
		}

		return croppedBitmap;
	}

	public static String toMD5(String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. A null text throws inside the try, so
			// the method returns null.
			messageDigest.update(text.getBytes());
			byte[] digestByte = messageDigest.digest();
			StringBuffer md5Buffer = new StringBuffer("");
			int i;

			for (int offset = 0; offset < digestByte.length; offset++) {
				i = digestByte[offset];
				// Java bytes are signed. Adding 256 maps -1 to 255 ("ff"), and the zero pad turns
				// 5 into "05", so the result is always 32 lowercase hex characters.
				if (i < 0)
					i += 256;
				if (i < 16)
					md5Buffer.append("0");
				md5Buffer.append(Integer.toHexString(i));
			}

			return md5Buffer.toString();

		} catch (Exception e) {
			 e.printStackTrace();
			return null;
		}

	}

	public static String convertUrl(String fileUrl) {
		String formatUrl = "";

		try {
			// Only spaces are encoded. A null argument is caught, and the method then returns the
			// empty string.
			formatUrl = fileUrl.replaceAll(" ", "%20");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatUrl;
	}

	public static String convertLocalUrl(String fileUrl) {
		String formatUrl = fileUrl.replaceAll("file://", "");
		return formatUrl;
	}

	/**
	 * 获取bitmap的bit数
	 * 
	 * @param bitmap
	 * @return bitmap 的bit数
	 */
	@SuppressLint("NewApi")
	public static long getBitmapsize(Bitmap bitmap) {
		// API 12
		if(bitmap == null){
			return 0;
		}
		
		long size = 0;
		// getByteCount exists from API 12. Older versions fall back to row stride times height.
		if(Build.VERSION.SDK_INT >= 12){
			size = bitmap.getByteCount();
		}else{
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		
		// Sizes of 4 bytes or less, for example a 1×1 ARGB_8888 bitmap, are reported as 0.
		if(size <= 4){
			FileCacheUtils.debugMsg(tag, "size-----------------------------------:"+size);
			size = 0;
		}
	
		return size;
	}

	public static void debugMsg(String tag, String msg) {
	}

	public static void errorMsg(String tag, String msg) {
	}

	public static void errorMsg(String tag, Throwable e) {
	}

	public static boolean copyFile(String oldPath, String newPath) {

		InputStream inStream = null;
		OutputStream fs = null;
		boolean returnStatus = false;
		try {
			int byteread = 0;
			File oldFile = new File(oldPath);
			File newFile = new File(newPath);

			// Missing parent folders and an empty target are created before the source is opened.
			// A missing source therefore still leaves an empty target file behind.
			if (!newFile.exists()) {
				File newTmpFile = new File(newFile.getParent());
				if (!newTmpFile.exists()) {

					newTmpFile.mkdirs();
				}

				newFile.createNewFile();
			}

			inStream = new FileInputStream(oldFile); // 读入原文件
			// FileOutputStream truncates an existing target, so the copy overwrites it instead of
			// appending.
			fs = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			while ((byteread = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteread);
			}

			// Reached only after the whole source has been read and written in 1024-byte chunks.
			// Any IOException leaves the result false.
			returnStatus = true;

		} catch (FileNotFoundException e) {
			returnStatus = false;
			e.printStackTrace();
		} catch (IOException e) {
			returnStatus = false;
			 e.printStackTrace();
		} finally {

			try {
				if (inStream != null) {
					inStream.close();
				}

				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return returnStatus;
	}



	/**
	 * 创建文件夹 若文件夹已存在或创建成功返回true 若创建失败返回false;
	 * 
	 * @param path
	 * @return true 或 false
	 */
	public static boolean createFolder(String path) {
		
		if(TextUtils.isEmpty(path)){
			 
			return false;
		}else{
			File folder = new File(path);
			
			if(folder.exists()&&folder.isDirectory()){
				
				return true;
				
			}else{
				
				if(folder!=null){
					// mkdirs returns false if a regular file already occupies the path or the
					// directories cannot be created.
					return folder.mkdirs();
				}else{
					
					return false;

				}
			}
			
		}
	}

	public static Bitmap getRoundedCornerBitmap(Object object, Bitmap decodeImage,
			int roundPx, CacheConsts.ImageShowType imageShowType) {
		return null;
	}

}
