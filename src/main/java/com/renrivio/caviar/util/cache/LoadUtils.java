package com.renrivio.caviar.util.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renrivio.caviar.util.cache.CacheConsts.CacheFileType;
import com.renrivio.caviar.util.cache.CacheConsts.ImageShowType;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadUtils {
	private static final String tag = "LoadUtils";

	/**
	 * Bitmap LRU cache for important images, keyed by getLoadingUrlKey strings or, for resource
	 * loads, by the bare resource id; it is static but assigned only in the constructor, so it is
	 * null until getInstance has run once.
	 */
	private static LruCache<String, Bitmap> mLruImageCache;
	/**
	 * File LRU cache used by the GIF and local-file lookups, keyed by the URL or path string
	 * itself.
	 */
	private static LruCache<String, File> mLruFileCache;
	private static ExecutorService executorService = null;
	/**
	 * Soft-reference file cache keyed by the download target path, not the URL; downLoadFile
	 * writes it under a lock on the instance, and clearMemoryAll empties it.
	 */
	private static HashMap<String, SoftReference<File>> mSoftFileCache = null;
	/**
	 * Soft-reference bitmaps for non-important requests; an entry whose referent has been
	 * collected is dropped on the next read by getBitmapFromSoftCache.
	 */
	private static HashMap<String, SoftReference<Bitmap>> mSoftImageCache = null;
	/**
	 * One entry per URL being downloaded by downLoadFile, holding every listener waiting on it;
	 * the entry lives from the first request until the Handler sees success or failure, and while
	 * it exists new requests for that URL only add listeners.
	 */
	private static HashMap<String, ArrayList<IHttpProcessNotify>> mDownFileMap;

	private static volatile LoadUtils mInstance;
	/**
	 * Kept from the first getInstance call only; used to decode resources by id.
	 */
	private Context mContext;

	/**
	 * What-codes for messages; mHandler acts only on DOWNLOAD_SUCCESS, DOWNLOAD_FAILED and
	 * DOWNLOAD_PROCESS, and any other value falls to its default branch and is ignored.
	 */
	private static final int LOAD_IMAGE_FINISH = 0;
	private static final int DOWNLOAD_SUCCESS = 1;
	private static final int DOWNLOAD_FAILED = 2;
	private static final int DOWNLOAD_PROCESS = 3;
	private static final int DOWNLOAD_IMAGE_SUCCESS = 4;
	private static final int DOWNLOAD_IMAGE_FAILED = 5;
	private static final int DOWNLOAD_IMAGE_PROCESS = 6;
	private static final int DOWNLOAD_IMAGE_EMPTY = 7;

	/**
	 * Size of the fixed pool: at most five image or file tasks run at once, and further
	 * submissions wait in the pool's queue.
	 */
	private static final int mThreadCount = 5;

	public interface LoadImageListener {
		public void onStart(ImageView imageView, String url);

		public void onProcessChange(ImageView imageView, String url,
				long total, long current);

		public void onResult(ImageView imageView, String url, boolean isSuccess, Bitmap object);
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * first builds the singleton; every downLoadFile listener callback therefore runs on that
	 * thread, not on the pool thread that finished the transfer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Success and failure notify every listener registered for the URL and then drop the
			// entry, so a later downLoadFile for that URL starts a new transfer instead of joining
			// a finished one.
			case DOWNLOAD_SUCCESS:
				final DownLoadEntity successEntity = (DownLoadEntity) msg.obj;
				final String successFileUrl = successEntity.getUrl();
				final ArrayList<IHttpProcessNotify> successList = mDownFileMap.get(successFileUrl);
				for(IHttpProcessNotify inot : successList){
					inot.onSuccess(successFileUrl, successEntity.getFile());
				}
				mDownFileMap.remove(successFileUrl);
				break;
			case DOWNLOAD_FAILED:
				final DownLoadEntity failedEntity = (DownLoadEntity) msg.obj;
				final String failedUrl = failedEntity.getUrl();
				final ArrayList<IHttpProcessNotify> failedList = mDownFileMap.get(failedUrl);
				for(IHttpProcessNotify inot : failedList){
					inot.onFailed(failedUrl, failedEntity.getException(), failedEntity.getExMsg());
				}
				mDownFileMap.remove(failedUrl);
				break;
			// Progress leaves the entry in place because the transfer is still running.
			case DOWNLOAD_PROCESS:
				final DownLoadEntity processEntity = (DownLoadEntity) msg.obj;
				final String processUrl = processEntity.getUrl();
				final ArrayList<IHttpProcessNotify> processList = mDownFileMap.get(processUrl);
				for(IHttpProcessNotify inot : processList){
					inot.onProcessChange(processUrl, processEntity.getTotal(), processEntity.getCurrent());
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs once, from getInstance; it assigns the static caches, the pool and the pending-download
	 * map that every other method reads.
	 */
	private LoadUtils() {
		executorService = Executors.newFixedThreadPool(mThreadCount);
		mSoftFileCache = new HashMap<String, SoftReference<File>>();
		mSoftImageCache = new HashMap<String, SoftReference<Bitmap>>();
		mDownFileMap = new HashMap<String, ArrayList<IHttpProcessNotify>>();

		// The budget is one eighth of the heap limit in bytes; for example, a 256 MiB limit gives
		// 33554432. The int cast keeps only the low 32 bits of the long, so a limit above
		// Integer.MAX_VALUE wraps around before the division.
		int MAXMEMONRY = (int) Runtime.getRuntime().maxMemory();
		int mCacheSize = MAXMEMONRY / 8;

		mLruImageCache = new LruCache<String, Bitmap>(mCacheSize) {
			// Entries are weighed by FileCacheUtils.getBitmapsize, so the budget limits total
			// bitmap size rather than the entry count; each of the two caches gets its own budget
			// of the same size.
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return (int) FileCacheUtils.getBitmapsize(value);
			}
		};

		mLruFileCache = new LruCache<String, File>(mCacheSize) {
			// Files are weighed by their length on disk, so this cache bounds the summed sizes of
			// the files it references rather than heap use.
			@Override
			protected int sizeOf(String key, File value) {
				return (int) value.length();
			}
		};

	}

	/**
	 * Double-checked locking on the class with a volatile field creates one instance; only the
	 * first caller's Context is stored and later arguments are ignored.
	 */
	public static LoadUtils getInstance(Context context) {
		if (mInstance == null) {
			synchronized (LoadUtils.class) {
				if (mInstance == null) {
					mInstance = new LoadUtils();
					mInstance.mContext = context;
				}
			}
		}
		return mInstance;
	}

	/**
	 * These overloads all end in the private fourteen-argument loadImage. Unless they pass their
	 * own values, they reuse beforeLoadingResId for the failed and empty images and use roundPx 0,
	 * important caching, center-crop corners, -1 for both size limits, no background flag, and a
	 * full load rather than memory only.
	 */
	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, LoadImageListener listener,
			int roundPx, CacheConsts.ImageShowType showType) {
		return loadImage(imageView, loadUrl, beforeLoadingResId, beforeLoadingResId, beforeLoadingResId, listener, roundPx, true, showType, -1, -1, false, false, null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl) {
		return loadImage(imageView, loadUrl, 0, null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			LoadImageListener listener) {
		return loadImage(imageView, loadUrl, 0, listener);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId) {
		return loadImage(imageView, loadUrl, beforeLoadingResId, null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, int roundPx) {
		return loadImage(imageView, loadUrl, beforeLoadingResId, null, roundPx);
	}
	
	/**
	 * Public entry for MediaStore thumbnails; it uses one resource for all three placeholder
	 * states, no rounding and the important (LRU) cache.
	 */
	public boolean loadImageFromSystemDB(ImageView imageView, ContentResolver cr, int _id, int kind, Options options, int beforeLoadingResId) {
		return loadImageFromSystemDB(imageView, cr, _id, kind, options, beforeLoadingResId, beforeLoadingResId, beforeLoadingResId, null, 0, true, ImageShowType.IMAGE_CORNER_CENTERCROP);
	}

	/**
	 * load image
	 *
	 */
	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, LoadImageListener listener) {
		return loadImage(imageView, loadUrl, beforeLoadingResId,
				beforeLoadingResId, beforeLoadingResId, listener, 0, true, ImageShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, LoadImageListener listener, int roundPx) {
		return loadImage(imageView, loadUrl, beforeLoadingResId,
				beforeLoadingResId, beforeLoadingResId, listener, roundPx, true, ImageShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
	}

	/**
	 * A null options object falls back to the plain defaults; otherwise isLoadCache is passed as
	 * the memory-only flag, so true means no disk or network lookup is attempted.
	 */
	public boolean loadImage(ImageView imageView, String loadUrl,
			DisplayImageOptions options) {
		if (options == null)
			return loadImage(imageView, loadUrl);
		else
			return loadImage(imageView, loadUrl,
					options.getBeforeLoadingResId(),
					options.getFailedLoadingResId(),
					options.getEmptyLoadingResId(), null, options.getRoundPx(),
					options.isImportant(), options.getShowType(),
					options.getMaxWidth(), options.getMaxHeight(),
					options.isBackground(), options.isLoadCache(), null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			DisplayImageOptions options, LoadImageListener listener) {
		if (options == null)
			return loadImage(imageView, loadUrl, listener);
		else
			return loadImage(imageView, loadUrl,
					options.getBeforeLoadingResId(),
					options.getFailedLoadingResId(),
					options.getEmptyLoadingResId(), listener,
					options.getRoundPx(), options.isImportant(),
					options.getShowType(), options.getMaxWidth(),
					options.getMaxHeight(), options.isBackground(),
					options.isLoadCache(), null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, LoadImageListener listener,
			boolean isImportant) {
		return loadImage(imageView, loadUrl, beforeLoadingResId,
				beforeLoadingResId, beforeLoadingResId, listener, 0, isImportant, ImageShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
	}

	public boolean loadImage(ImageView imageView, String loadUrl,
			int beforeLoadingResId, LoadImageListener listener, int roundPx,
			boolean isImportant) {
		return loadImage(imageView, loadUrl, beforeLoadingResId,
				beforeLoadingResId, beforeLoadingResId, listener, roundPx, isImportant, ImageShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
	}

	/**
	 * 加载系统图库图片
	 *
	 */
	private boolean loadImageFromSystemDB(ImageView imageView, ContentResolver cr, final int _id, final int kind, final Options options,
			int beforeLoadingResId, int failedLoadingResId,
			int emptyLoadingResId,
			LoadImageListener listener, final int roundPx, final boolean isImportant, final ImageShowType showType) {
		// A missing resolver or a negative id shows the placeholder chain and reports failure
		// through the listener without touching any cache.
		if (cr == null || _id < 0) {
			loadEmptyImage(imageView, null, beforeLoadingResId,
					failedLoadingResId, emptyLoadingResId, listener);
			return false;
		}
		// The decimal form of the id serves as the URL for listener callbacks and for cache keys.
		String url = _id + "";
		if (listener != null) {
			listener.onStart(imageView, url);
		}
		if (beforeLoadingResId != 0) {
			imageView.setImageResource(beforeLoadingResId);
		}
		boolean isSuccess = loadMemoryImage(imageView, url, beforeLoadingResId,
				failedLoadingResId, listener, roundPx, isImportant, -1, -1, false);
		if (!isSuccess) {
			boolean isRequest = saveRequestInfo(imageView, listener, beforeLoadingResId,
							failedLoadingResId, emptyLoadingResId, roundPx,
							showType, -1, -1, false, url, isImportant);
			if (!isRequest)
				return true;
			// On a memory miss the thumbnail is fetched on the pool; the size limits are fixed at
			// -1 here, so only rounding can transform a thumbnail.
			loadImageFromSystemDB(cr, _id, kind, options, imageView, roundPx, isImportant, showType, -1, -1, false, listener);
		}
		return true;
	}

	/**
	 * Returns false only when loadUrl is empty and true in every other case, whether the image
	 * came from memory, was skipped as memory-only, or was handed to the pool. onStart fires
	 * before the placeholder is set and before any lookup.
	 */
	private boolean loadImage(final ImageView imageView, String loadUrl, // url
			int beforeLoadingResId, // 等待加载图片
			int failedLoadingResId, // 加载失败后的图片
			int emptyLoadingResId, // 如果没有图片url就显示的图片
			LoadImageListener listener, // 下载完成后的回调接口
			final int roundPx, // 圆角图片用，默认为0，如果>0即生成圆角图片
			boolean isImportant, // true：LRU缓存；false：软引用缓存
			final ImageShowType showType, // 圆角图片类型
			final int maxWidth, // 按宽压缩的最大宽度
			final int maxHeight, // 按高压缩的最大高度
			final boolean isBackGround,
			boolean isLoadMemory, // 只从内存中读取图片，不做读取文件缓存和Http加载
			View parentView
	) {
		// An empty or null URL picks the first non-zero of the empty, failed and before
		// placeholders and reports a failed result immediately.
		if (TextUtils.isEmpty(loadUrl)) {
			loadEmptyImage(imageView, loadUrl, beforeLoadingResId,
					failedLoadingResId, emptyLoadingResId, listener);
			return false;
		}

		final String url;
		if (listener != null) {
			// load start
			listener.onStart(imageView, loadUrl);
		}

		if (beforeLoadingResId != 0) {
			imageView.setImageResource(beforeLoadingResId);
		}
		if (loadUrl.startsWith("file://")) {
			url = loadUrl;
		} else {
			url = FileCacheUtils.convertUrl(loadUrl);
		}

		boolean isSuccess = loadMemoryImage(imageView, url, beforeLoadingResId,
				failedLoadingResId, listener, roundPx, isImportant, maxWidth,
				maxHeight, isBackGround);
		if (!isSuccess) {
			// Memory-only requests stop here after the placeholder has been shown; no listener
			// result is sent for the miss.
			if (isLoadMemory)
				return true;

			boolean isRequest = saveRequestInfo(imageView, listener,
					beforeLoadingResId, failedLoadingResId, emptyLoadingResId,
					roundPx, showType, maxWidth, maxHeight, isBackGround, url,
					isImportant);
			if (!isRequest)
				return true;

			// Important images go to the IMAGE_IMPORTANCE disk area and others to
			// IMAGE_UNIMPORTANCE, the same area getCacheBitmap later reads.
			final String targetPath = FileCacheUtils.getCacheFilePath(url, isImportant ? CacheConsts.CacheFileType.IMAGE_IMPORTANCE : CacheConsts.CacheFileType.IMAGE_UNIMPORTANCE);

			downLoadImage(imageView, url, targetPath, listener, roundPx,
					isImportant, showType, maxWidth, maxHeight, isBackGround,
					listener);
		}

		return true;
	}

	private void downLoadImage(final ImageView imageView, final String url,
			String targetPath, final LoadImageListener listener,
			final int roundPx, final boolean isImportant,
			final ImageShowType showType, final int maxWidth,
			final int maxHeight, final boolean isBackGround,
			final LoadImageListener loadImageListener) {

		// An empty path is replaced by FileCacheUtils' default directory so the request always has
		// a destination.
		if (TextUtils.isEmpty(targetPath)) {
			targetPath = FileCacheUtils.getFileDirByType(null);
		}

		final String targetDir = targetPath;

		// The Thread object is only used as a Runnable: the pool calls run() on one of its own
		// threads, and this thread is never started.
		final Thread thread = new Thread() {

			public void run() {
				if(url.startsWith("file://")){
					loadLocalImage(imageView, url, loadImageListener, roundPx, isImportant, showType, maxWidth, maxHeight);
					return;
				}
				String loadUrl = url;

				// A hit in the disk cache also decodes, transforms and stores the bitmap in
				// memory, so the next call for the same options is served by loadMemoryImage.
				boolean isLoadSuccess = loadCacheImage(loadUrl,
						loadImageListener, roundPx, isImportant, showType,
						maxWidth, maxHeight);
				if (isLoadSuccess) {
					return;
				}

				FileCacheUtils.debugMsg(tag, "开始加载：" + loadUrl);

				final RequestInfo requestInfo = new RequestInfo(url);

				requestInfo.setDownloadFile(targetDir);

				HttpNetWork httpNetWork = HttpNetWork.getInstance();

				requestInfo.setProcessNotifyCallback(new IHttpProcessNotify() {

					@Override
					public void onSuccess(String downUrl, File file) {
						// The downloaded file is decoded here on the network callback; an
						// undecodable or zero-size result is turned into a failure with the
						// message "file is null".
						Bitmap mBitmap = FileCacheUtils.getDecodeImage(file
								.getPath());
						if (mBitmap == null
								|| FileCacheUtils.getBitmapsize(mBitmap) == 0) {
							this.onFailed(downUrl, null, "file is null");
						} else
							loadImageSuccess(downUrl, mBitmap, true);
					}

					@Override
					public void onProcessChange(String url, long total,
							long current) {
						loadImageProcess(url, total, current);

					}

					@Override
					public void onFailed(String downUrl, Exception e, String ms) {
						loadImageFailed(downUrl, e, ms, DOWNLOAD_IMAGE_FAILED);
					}
				});

				httpNetWork.doGetRequest(requestInfo, true);

			}
		};

		executorService.execute(thread);
	}
	
	/**
	 * Same pattern as downLoadImage for MediaStore ids: one pool task fetches, transforms and
	 * caches the thumbnail.
	 */
	private void loadImageFromSystemDB(final ContentResolver cr, final int _id, final int kind, final Options options,
			final ImageView imageView, final int roundPx, final boolean isImportant,
			final ImageShowType showType, final int maxWidth,
			final int maxHeight, final boolean isBackGround,
			final LoadImageListener loadImageListener) {

		final Thread thread = new Thread() {

			public void run() {
				loadLocalImageFromSystemDB(cr, _id, kind, options, imageView, loadImageListener,
						roundPx, isImportant, showType, maxWidth, maxHeight);

			}
		};

		executorService.execute(thread);
	}

	private void loadImageSuccess(final String downUrl,
			final Bitmap decodeImage, boolean isRemote) {
	}

	private void loadImageFailed(final String downUrl, Exception e,
			final String ms, final int msgWhat) {
	}

	private void loadImageProcess(final String downUrl, final long total,
			final long current) {
	}

	private boolean saveRequestInfo(ImageView imageView,
			final LoadImageListener listener, int beforeLoadingResId,
			int failedLoadingResId, int emptyLoadingResId,
			int roundPx, ImageShowType showType,
			int maxWidth, int maxHeight, boolean isBackGround, String loadUrl,
			boolean isImportant) {
		if (loadUrl.startsWith("file://")) {
			loadUrl.replaceAll("file://", "");
		}
		return true;
	}

	/**
	 * Returns true only when the disk cache produced a bitmap; false sends the caller on to the
	 * network.
	 */
	private boolean loadCacheImage(final String loadUrl,
			LoadImageListener listener, int roundPx, boolean isImportant,
			final ImageShowType showType, final int maxWidth,
			final int maxHeight) {

		Bitmap cacheObj = getCacheBitmap(loadUrl, isImportant, roundPx,
				showType, maxWidth, maxHeight);
		if (cacheObj != null) {
			loadImageSuccess(loadUrl, cacheObj, false);
			return true;
		}

		return false;

	}

	private boolean loadLocalImage(final ImageView imageView, String url,
			final LoadImageListener listener, final int roundPx,
			boolean isImportant, final ImageShowType showType,
			final int maxWidth, final int maxHeight) {
		FileCacheUtils.debugMsg(tag, "加载本地Image|url:" + url);
		final String localPath = FileCacheUtils.convertLocalUrl(url);
		Bitmap cacheObj = getLocalCacheBitmap(localPath, isImportant, roundPx,
				showType, maxWidth, maxHeight);
		if (cacheObj != null) {
			loadImageSuccess(localPath, cacheObj, false);
			return true;
		} else {
			loadImageFailed(localPath, null, null,
					DOWNLOAD_IMAGE_EMPTY);
			return false;
		}
	}
	
	/**
	 * Like loadLocalImage but for a MediaStore id; a null thumbnail is reported as
	 * DOWNLOAD_IMAGE_EMPTY under the id string.
	 */
	private boolean loadLocalImageFromSystemDB(final ContentResolver cr, final int _id, final int kind,
			final Options options, final ImageView imageView, final LoadImageListener listener,
			final int roundPx, final boolean isImportant,
			final ImageShowType showType, final int maxWidth, final int maxHeight) {
		FileCacheUtils.debugMsg(tag, "加载系统图库图片Image|_id:" + _id);

		final String url = _id + "";
		Bitmap cacheObj = getLocalCacheBitmapFromSystemDB(cr, _id, kind, options, isImportant, roundPx, showType, maxWidth, maxHeight);
		if (cacheObj != null) {
			loadImageSuccess(url, cacheObj, false);
			return true;
		} else {
			loadImageFailed(url, null, null,
					DOWNLOAD_IMAGE_EMPTY);
			return false;
		}
	}

	/**
	 * Placeholder priority is empty, then failed, then before; if all three are 0 the view keeps
	 * whatever it already showed. The listener always gets onResult with isSuccess false and a
	 * null bitmap.
	 */
	private void loadEmptyImage(ImageView imageView, String url,
			int beforeLoadingResId, int failedLoadingResId,
			int emptyLoadingResId, LoadImageListener listener) {
		if (emptyLoadingResId != 0) {
			imageView.setImageResource(emptyLoadingResId);
		} else if (failedLoadingResId != 0) {
			imageView.setImageResource(failedLoadingResId);
		} else if (beforeLoadingResId != 0) {
			imageView.setImageResource(beforeLoadingResId);
		}
		// load finish
		if (listener != null) {
			listener.onResult(imageView, url, false, null);
		}
		FileCacheUtils.debugMsg(tag, "url:" + url
				+ "       |url==null");

	}

	/**
	 * Looks up only the memory tier chosen by isImportant. On a hit it sets the bitmap and reports
	 * success with the normalised URL. On a miss it shows the before placeholder, or the failed
	 * one if before is 0, and returns false without notifying the listener.
	 */
	private boolean loadMemoryImage(final ImageView imageView, String loadUrl,
			int beforeLoadingResId, int failedLoadingResId,
			LoadImageListener listener, final int roundPx,
			boolean isImportant, final int maxWidth, final int maxHeight,
			final boolean isBackGround) {

		final String url;
		if (!loadUrl.startsWith("file://")) {
			url = FileCacheUtils.convertUrl(loadUrl);
		} else {
			url = FileCacheUtils.convertLocalUrl(loadUrl);
		}

		Bitmap cacheObj = null;
		if (isImportant)
			cacheObj = getBitmapFromMemCache(getLoadingUrlKey(url, roundPx,
					maxWidth, maxHeight));
		else
			cacheObj = getBitmapFromSoftCache(getLoadingUrlKey(url, roundPx,
					maxWidth, maxHeight));

		// A bitmap that getBitmapsize reports as 0 counts as a miss.
		if (cacheObj != null
				&& FileCacheUtils.getBitmapsize(cacheObj) > 0) {
			imageView.setImageBitmap(cacheObj);

			// load finish
			if (listener != null) {
				listener.onResult(imageView, url, true, cacheObj);
			}
			return true;
		} else {
			if (beforeLoadingResId != 0) {
				imageView.setImageResource(beforeLoadingResId);
			} else if (failedLoadingResId != 0) {
				imageView.setImageResource(failedLoadingResId);
			}
			return false;
		}
	}

	/**
	 * Resource ids use the bare id string as the key, without the rounding and size suffix, and
	 * load synchronously on the caller's thread; a decode that yields null is not cached, and the
	 * view gets null.
	 */
	public void loadImage(ImageView imageView, int resId) {
		Bitmap bitmap = getBitmapFromMemCache(resId + "");
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			bitmap = FileCacheUtils.getBitMapByResId(mContext, resId);
			addBitmapToMemeryCache(resId + "", bitmap);
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * false routes the same resource load to the soft-reference cache instead of the LRU cache.
	 */
	public void loadImage(ImageView imageView, int resId, boolean isImportant) {
		if (isImportant) {
			loadImage(imageView, resId);
		} else {
			Bitmap bitmap = getBitmapFromSoftCache(String.valueOf(resId));
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				bitmap = FileCacheUtils.getBitMapByResId(mContext, resId);
				addBitmapToSoftCache(resId + "", bitmap);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Reads the disk-cache copy of a URL from the area chosen by isImportant; a missing, empty or
	 * undecodable file returns null and caches nothing.
	 */
	private Bitmap getCacheBitmap(String url, boolean isImportant,
			int roundPx, ImageShowType showType, int maxWidth, int maxHeight) {
		if (!FileCacheUtils
				.isCacheFileExists(
						url,
						isImportant ? CacheConsts.CacheFileType.IMAGE_IMPORTANCE
								: CacheConsts.CacheFileType.IMAGE_UNIMPORTANCE)
				|| FileCacheUtils.getFileSize(
						url,
						isImportant ? CacheConsts.CacheFileType.IMAGE_IMPORTANCE
								: CacheConsts.CacheFileType.IMAGE_UNIMPORTANCE) <= 0) {
			return null;
		}

		Bitmap cacheBitmap = FileCacheUtils
				.getBitmap(
						url,
						isImportant ? CacheConsts.CacheFileType.IMAGE_IMPORTANCE
								: CacheConsts.CacheFileType.IMAGE_UNIMPORTANCE);
		if (cacheBitmap == null || FileCacheUtils.getBitmapsize(cacheBitmap) <= 0) {
			return null;
		}

		// Rounding takes precedence: with roundPx > 0 the size limits are ignored, so roundPx 8
		// with maxWidth 200 only rounds. Zooming happens only when at least one limit differs from
		// -1.
		if (roundPx > 0) {
			cacheBitmap = FileCacheUtils.getRoundedCornerBitmap(null, cacheBitmap,
					roundPx, showType);
		} else if (maxWidth != -1 || maxHeight != -1) {
			cacheBitmap = FileCacheUtils.getZoomImage(cacheBitmap, maxWidth,
					maxHeight);
		}

		// The result is cached under the key built from the same url and options; for example, url
		// a.jpg with roundPx 0, maxWidth 200 and maxHeight -1 gives a.jpg+0@200#-1.
		if (isImportant)
			addBitmapToMemeryCache(getLoadingUrlKey(url, roundPx, maxWidth,
					maxHeight), cacheBitmap);
		else
			addBitmapToSoftCache(
					getLoadingUrlKey(url, roundPx, maxWidth, maxHeight),
					cacheBitmap);

		return cacheBitmap;

	}

	/**
	 * Same steps as getCacheBitmap, but url is a plain file path read directly; a directory, a
	 * missing file or a zero-length file returns null.
	 */
	private Bitmap getLocalCacheBitmap(String url, boolean isImportant,
			int roundPx, ImageShowType showType, int maxWidth, int maxHeight) {
		File file = new File(url);
		if (!file.isFile() || !file.exists() || file.length() <= 0) {
			return null;
		}

		Bitmap cacheBitmap = FileCacheUtils
				.getDecodeImage(url);
		if (cacheBitmap == null || FileCacheUtils.getBitmapsize(cacheBitmap) <= 0) {
			return null;
		}

		if (roundPx > 0) {
			cacheBitmap = FileCacheUtils.getRoundedCornerBitmap(null, cacheBitmap,
					roundPx, showType);
		} else if (maxWidth != -1 || maxHeight != -1) {
			cacheBitmap = FileCacheUtils.getZoomImage(cacheBitmap, maxWidth,
					maxHeight);
		}

		if (isImportant)
			addBitmapToMemeryCache(getLoadingUrlKey(url, roundPx, maxWidth,
					maxHeight), cacheBitmap);
		else
			addBitmapToSoftCache(getLoadingUrlKey(url, roundPx, maxWidth,
					maxHeight), cacheBitmap);

		return cacheBitmap;
	}
	
	private Bitmap getLocalCacheBitmapFromSystemDB(ContentResolver cr, int _id, int kind, Options options, boolean isImportant,
			int roundPx, ImageShowType showType, int maxWidth, int maxHeight) {
		if (cr == null || _id < 0) {
			return null;
		}

		// MediaStore reads or builds the thumbnail of the requested kind on the pool thread that
		// called this method.
		Bitmap cacheBitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, _id, kind, options);
		if (cacheBitmap == null || FileCacheUtils.getBitmapsize(cacheBitmap) <= 0) {
			return null;
		}

		if (roundPx > 0) {
			cacheBitmap = FileCacheUtils.getRoundedCornerBitmap(null, cacheBitmap, roundPx, showType);
		} else if (maxWidth != -1 || maxHeight != -1) {
			cacheBitmap = FileCacheUtils.getZoomImage(cacheBitmap, maxWidth, maxHeight);
		}

		// Cached under the id string; for example, id 42 with roundPx 0 and no limits gives the
		// key 42+0@-1#-1.
		String url = _id + "";
		if (isImportant)
			addBitmapToMemeryCache(getLoadingUrlKey(url, roundPx, maxWidth, maxHeight), cacheBitmap);
		else
			addBitmapToSoftCache(getLoadingUrlKey(url, roundPx, maxWidth, maxHeight), cacheBitmap);

		return cacheBitmap;
	}

	/**
	 * Checks the file LRU cache, then the GIF disk area; a non-empty cached GIF is wrapped in a
	 * File and remembered under the URL, and null is returned if neither has it.
	 */
	private File getCacheGifFile(String url) {
		File file = getFileFromMemCache(url);
		if (file == null) {
			if (FileCacheUtils.isCacheFileExists(url,
					CacheConsts.CacheFileType.IMAGE_GIF)
					&& FileCacheUtils.getFileSize(url,
							CacheConsts.CacheFileType.IMAGE_GIF) != 0) {
				String filePath = FileCacheUtils.getCacheFilePath(url,
						CacheConsts.CacheFileType.IMAGE_GIF);
				file = new File(filePath);
				if (file != null)
					addFileToMemeryCache(url, file);
			}
		}
		return file;
	}

	/**
	 * Treats url as a path; only an existing, non-empty regular file is cached and returned, and
	 * anything else gives null.
	 */
	private File getLocalCacheFile(String url) {
		File file = getFileFromMemCache(url);
		if (file == null) {
			file = new File(url);
			if (file.isFile() && file.exists() && file.length() > 0)
				addFileToMemeryCache(url, file);
			else
				file = null;
		}
		return file;
	}

	/**
	 * An existing entry with a non-zero size is kept rather than replaced, while a zero-size one
	 * is removed by the lookup and then replaced; null bitmaps are never stored.
	 */
	private void addBitmapToMemeryCache(String urlKey, Bitmap mBitmap) {
		if (getBitmapFromMemCache(urlKey) == null && mBitmap != null) {
			mLruImageCache.put(urlKey, mBitmap);
		}

	}

	/**
	 * Entries reporting size 0 are evicted on read so they cannot shadow a fresh bitmap stored
	 * later.
	 */
	private Bitmap getBitmapFromMemCache(String urlKey) {
		Bitmap mBitmap = mLruImageCache.get(urlKey);
		if (mBitmap == null || FileCacheUtils.getBitmapsize(mBitmap) <= 0) {
			mBitmap = null;
			mLruImageCache.remove(urlKey);
		}
		return mBitmap;
	}

	private void addFileToMemeryCache(String urlKey, File file) {
		if (getFileFromMemCache(urlKey) == null && file != null) {
			mLruFileCache.put(urlKey, file);
		}
	}

	/**
	 * Files are returned as stored; no existence check is made here.
	 */
	private File getFileFromMemCache(String urlKey) {
		File mFile = mLruFileCache.get(urlKey);
		if (mFile == null) {
			mLruFileCache.remove(urlKey);
		}
		return mFile;
	}

	/**
	 * Synchronized on the instance, like the soft reader, removeMemoryBitmap and clearMemoryAll,
	 * because pool threads and the UI thread share this HashMap.
	 */
	private synchronized void addBitmapToSoftCache(String urlKey, Bitmap mBitmap) {
		if (getBitmapFromSoftCache(urlKey) == null && mBitmap != null) {
			mSoftImageCache.put(urlKey, new SoftReference<Bitmap>(mBitmap));
		}

	}

	/**
	 * Returns null both for an absent key and for a collected referent; a collected referent also
	 * has its stale entry removed.
	 */
	private synchronized Bitmap getBitmapFromSoftCache(String urlKey) {
		Bitmap mBitmap = null;
		SoftReference<Bitmap> mSoftBitmap = mSoftImageCache.get(urlKey);
		if (mSoftBitmap != null) {
			mBitmap = mSoftBitmap.get();
			if (mBitmap == null) {
				mSoftImageCache.remove(urlKey);
			}
		}
		return mBitmap;
	}

	/**
	 * Key format is url+roundPx@maxWidth#maxHeight. The two parsers below split on the last '+'
	 * and '@', so any change to the separators must be made there too.
	 */
	private String getLoadingUrlKey(String loadUrl, int roundPx, int maxWidth,
			int maxHeight) {
		return loadUrl + "+" + roundPx + "@" + maxWidth + "#" + maxHeight;
	}

	/**
	 * Parses the text between the last '+' and the last '@', which is 10 for a.jpg+10@-1#-1. A
	 * non-numeric part returns 0 after logging, but only NumberFormatException is caught, so a key
	 * lacking these separators throws out of the method.
	 */
	private int getRoundPxByKey(String urlKey) {
		try {
			String temp = urlKey.substring(urlKey.lastIndexOf("+") + 1,
					urlKey.lastIndexOf("@"));
			return Integer.parseInt(temp);
		} catch (NumberFormatException e) {
			FileCacheUtils.errorMsg(tag, e);
		}
		return 0;
	}

	/**
	 * Returns everything before the last '+', e.g. a.jpg for a.jpg+10@-1#-1, so a '+' inside the
	 * URL is kept. An empty key gives null, and a key without '+' fails inside the try and also
	 * gives null.
	 */
	private String getLoadurlByKey(String urlKey) {
		String url = null;
		if (!TextUtils.isEmpty(urlKey)) {
			try {
				url = urlKey.substring(0, urlKey.lastIndexOf("+"));
			} catch (Exception e) {
				FileCacheUtils.errorMsg(tag, e);
			}
		}
		return url;
	}

	/**
	 * Extends the cache key with the background flag after '*' and the show type after '&'; for
	 * example, a.jpg, 0, 200, -1, true, IMAGE_SCALE_ZOOM gives a.jpg+0@200#-1*1&2. A show type not
	 * listed leaves showNum at 0.
	 */
	private String getImageTag(final String url, final int roundPx,
			final int maxWidth, final int maxHeight,
			final boolean isBackground, ImageShowType showType) {
		int showNum = 0;
		switch (showType) {
		case IMAGE_CORNER_CENTERCROP:
			showNum = 0;
			break;
		case IMAGE_CORNER_EQUALITY:
			showNum = 1;
			break;
		case IMAGE_SCALE_ZOOM:
			showNum = 2;
			break;
		}
		return url + '+' + roundPx + '@' + maxWidth + '#' + maxHeight + '*'
				+ (isBackground ? 1 : 0) + '&' + showNum;
	}

	/**
	 * Inverts getImageTag by slicing between the last occurrence of each separator; the URL part
	 * is not carried into the options. A non-numeric field returns null after logging, and any
	 * showNum other than 1 or 2 decodes as IMAGE_CORNER_CENTERCROP.
	 */
	private DisplayImageOptions decodeImageTag(String urlTag) {
		try {
			int roundPx = Integer.parseInt(urlTag.substring(
					urlTag.lastIndexOf("+") + 1, urlTag.lastIndexOf("@")));
			int maxWidth = Integer.parseInt(urlTag.substring(
					urlTag.lastIndexOf("@") + 1, urlTag.lastIndexOf("#")));
			int maxHeight = Integer.parseInt(urlTag.substring(
					urlTag.lastIndexOf("#") + 1, urlTag.lastIndexOf("*")));
			int flag = Integer.parseInt(urlTag.substring(
					urlTag.lastIndexOf("*") + 1, urlTag.lastIndexOf("&")));
			int showNum = Integer.parseInt(urlTag.substring(urlTag
					.lastIndexOf("&") + 1));

			boolean isBackGround = flag == 1 ? true : false;
			ImageShowType showType = ImageShowType.IMAGE_CORNER_CENTERCROP;
			switch (showNum) {
			case 0:
				showType = ImageShowType.IMAGE_CORNER_CENTERCROP;
				break;
			case 1:
				showType = ImageShowType.IMAGE_CORNER_EQUALITY;
				break;
			case 2:
				showType = ImageShowType.IMAGE_SCALE_ZOOM;
				break;
			}

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.setRoundPx(roundPx).setMaxWidth(maxWidth)
					.setMaxHeight(maxHeight).setBackground(isBackGround)
					.setShowType(showType).build();
			return options;
		} catch (NumberFormatException e) {
			FileCacheUtils.errorMsg(tag, e);
		}
		return null;
	}

	/**
	 * Interrupts running pool tasks and discards the pool; the field then stays null for the life
	 * of the singleton, because only the constructor creates a pool.
	 */
	private synchronized void cancelTask() {
		if (executorService != null) {
			executorService.shutdownNow();
			executorService = null;
		}
	}

	/**
	 * Both public overloads enable the soft file cache; the second derives the target path from
	 * the URL and the cache type via FileCacheUtils.
	 */
	public void downLoadFile(String downLoadUrl, String targetPath,
			IHttpProcessNotify process) {
		downLoadFile(downLoadUrl, targetPath, process, true);
	}

	public void downLoadFile(String downLoadUrl,
			CacheConsts.CacheFileType cacheType, IHttpProcessNotify process) {
		downLoadFile(downLoadUrl,
				FileCacheUtils.getCacheFilePath(downLoadUrl, cacheType),
				process, true);
	}

	private void downLoadFile(final String loadUrl, String targetDir,
			IHttpProcessNotify process, final boolean isFromCache) {
		if (TextUtils.isEmpty(loadUrl)) {
			if (process != null) {
				process.onFailed(loadUrl, new Exception("loadUrl is null"),
						"loadUrl is null");
			}
			return;
		}

		if (TextUtils.isEmpty(targetDir)) {
			targetDir = FileCacheUtils.getFileDirByType(null);
		}

		final String url;
		if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://"))
			url = loadUrl;
		else {
			// Any other string is taken as a local path and reported as an immediate success,
			// without checking that the file exists.
			File f = new File(loadUrl);
			if (process != null) {
				process.onSuccess(loadUrl, f);
			}
			return;
		}

		final String targetPath = targetDir;

		// A URL already in flight is joined rather than fetched again: a new listener is added
		// once, and a null or repeated listener leaves the list unchanged.
		if (mDownFileMap.containsKey(url)) {
			final ArrayList<IHttpProcessNotify> downList = mDownFileMap
					.get(url);
			if (process != null && !downList.contains(process)) {
				downList.add(process);
				mDownFileMap.put(url, downList);
			}
		} else {
			// The entry is created on the caller's thread before the task is queued, so a second
			// call made before the task starts still finds it and joins.
			final ArrayList<IHttpProcessNotify> downList = new ArrayList<IHttpProcessNotify>();
			if (process != null) {
				downList.add(process);
			}
			mDownFileMap.put(url, downList);

			final RequestInfo requestInfo = new RequestInfo(url);
			requestInfo.setDownloadFile(targetPath);

			final Thread thread = new Thread() {

				@Override
				public void run() {
					HttpNetWork httpNetWork = HttpNetWork.getInstance();

					requestInfo.setProcessNotifyCallback(new IHttpProcessNotify() {

						@Override
						public void onSuccess(String url, File file) {
							// isFromCache remembers the finished file under its target path; the
							// lock is the same monitor the synchronized cache methods use.
							if (isFromCache) {
								synchronized (LoadUtils.this) {
									mSoftFileCache.put(targetPath,
											new SoftReference<File>(file));
								}
							}
							DownLoadEntity entity = new DownLoadEntity();
							entity.setFile(file);
							entity.setUrl(url);
							// Callbacks run on the pool thread, so each result is wrapped in a
							// DownLoadEntity and posted to mHandler, which calls the listeners on
							// its Looper thread.
							final Message msg = new Message();
							msg.what = DOWNLOAD_SUCCESS;
							msg.obj = entity;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onProcessChange(String url, long total,
								long current) {
							DownLoadEntity entity = new DownLoadEntity();
							entity.setTotal(total);
							entity.setCurrent(current);
							entity.setUrl(url);
							final Message msg = new Message();
							msg.what = DOWNLOAD_PROCESS;
							msg.obj = entity;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailed(String url, Exception e, String ms) {
							DownLoadEntity entity = new DownLoadEntity();
							entity.setException(e);
							entity.setExMsg(ms);
							entity.setUrl(url);
							final Message msg = new Message();
							msg.what = DOWNLOAD_FAILED;
							msg.obj = entity;
							mHandler.sendMessage(msg);
						}
					});
					httpNetWork.doGetRequest(requestInfo, true);

				}
			};

			executorService.execute(thread);

		}
	}

	/**
	 * Removes one in-memory bitmap by rebuilding the key it was stored under, so roundPx and both
	 * limits must match those used when loading. Types other than the two image types are ignored.
	 */
	public synchronized void removeMemoryBitmap(String url, CacheConsts.CacheFileType type,
			int roundPx, int maxWidth, int maxHeight) {
		if (!url.startsWith("file://")) {
			url = FileCacheUtils.convertUrl(url);
		}
		if (type == CacheFileType.IMAGE_IMPORTANCE) {
			mLruImageCache.remove(this.getLoadingUrlKey(url, roundPx, maxWidth,
					maxHeight));
		} else if (type == CacheFileType.IMAGE_UNIMPORTANCE) {
			mSoftImageCache.remove(getLoadingUrlKey(url, roundPx, maxWidth,
					maxHeight));
		}
	}

	/**
	 * 清除所有内存
	 */
	public synchronized void clearMemoryAll() {
		// Empties both LRU caches and both soft maps; downloads already registered in mDownFileMap
		// and tasks in the pool are not affected.
		mLruImageCache.evictAll();
		mLruFileCache.evictAll();
		mSoftImageCache.clear();
		mSoftFileCache.clear();

	}

}
