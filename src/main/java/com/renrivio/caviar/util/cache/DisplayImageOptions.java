/*
 * Immutable set of image display options built with a fluent Builder. It holds placeholder
 * resource ids for the loading, failure and empty states, plus the corner radius, importance, size
 * limits, background flag, crop style and a load-cache flag. The constructor copies every Builder
 * field once, so later Builder changes do not affect options already built.
 */
package com.renrivio.caviar.util.cache;

import android.view.View;

public final class DisplayImageOptions {
	/*
	 * 图片加载前原图的显示
	 */
	private final int beforeLoadingResId;
	private final int failedLoadingResId;
	private final int emptyLoadingResId;

	/*
	 * bitmap 的处理
	 * 
	 * roundPx: 传-1时 不圆角处理
	 */
	private final int roundPx;
	private final boolean isImportant;
	// 图片大小规定
	private final int maxWidth;
	private final int maxHeight;
	private final boolean isBackground;
	private final CacheConsts.ImageShowType showType;

	private final boolean isLoadCache;

	/**
	 * Copies each Builder value, so the same builder can be reused to build further option sets.
	 */
	public DisplayImageOptions(Builder builder) {
		this.beforeLoadingResId = builder.beforeLoadingResId;
		this.failedLoadingResId = builder.failedLoadingResId;
		this.emptyLoadingResId = builder.emptyLoadingResId;

		this.roundPx = builder.roundPx;
		this.isImportant = builder.isImportant;
		this.maxWidth = builder.maxWidth;
		this.maxHeight = builder.maxHeight;
		this.isBackground = builder.isBackground;
		this.showType = builder.showType;
		this.isLoadCache = builder.isLoadCache;
	}

	public int getBeforeLoadingResId() {
		return beforeLoadingResId;
	}

	public int getFailedLoadingResId() {
		return failedLoadingResId;
	}

	public int getEmptyLoadingResId() {
		return emptyLoadingResId;
	}

	public int getRoundPx() {
		return roundPx;
	}

	public boolean isImportant() {
		return isImportant;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public boolean isBackground() {
		return isBackground;
	}

	public CacheConsts.ImageShowType getShowType() {
		return showType;
	}

	public boolean isLoadCache() {
		return isLoadCache;
	}

	public static class Builder {
		/**
		 * Resource ids default to 0 when no setter is called.
		 */
		private int beforeLoadingResId;
		private int failedLoadingResId;
		private int emptyLoadingResId;

		// 默认的bitmap的处理
		private int roundPx = -1;
		private boolean isImportant = true;
		private int maxWidth = -1;
		private int maxHeight = -1;
		private boolean isBackground = false;
		private CacheConsts.ImageShowType showType = CacheConsts.ImageShowType.IMAGE_CORNER_CENTERCROP; // 不传参数的情况下，默认采用圆角且剪裁
		/**
		 * Cache loading stays off unless setLoadCache(true) is called.
		 */
		private boolean isLoadCache = false;

		public Builder setBeforeLoadingResId(int beforeLoadingResId) {
			this.beforeLoadingResId = beforeLoadingResId;
			return this;
		}

		public Builder setFailedLoadingResId(int failedLoadingResId) {
			this.failedLoadingResId = failedLoadingResId;
			return this;
		}

		public Builder setEmptyLoadingResId(int emptyLoadingResId) {
			this.emptyLoadingResId = emptyLoadingResId;
			return this;
		}

		/**
		 * Stored as given with no range check, so 0 or negatives other than -1 pass through
		 * unchanged.
		 */
		public Builder setRoundPx(int roundPx) {
			this.roundPx = roundPx;
			return this;
		}

		public Builder setImportant(boolean isImportant) {
			this.isImportant = isImportant;
			return this;
		}

		/**
		 * Stored without validation; CacheManager.deleteCacheBitmap treats any value up to 0 as
		 * -1.
		 */
		public Builder setMaxWidth(int maxWidth) {
			this.maxWidth = maxWidth;
			return this;
		}

		public Builder setMaxHeight(int maxHeight) {
			this.maxHeight = maxHeight;
			return this;
		}

		public Builder setBackground(boolean isBackground) {
			this.isBackground = isBackground;
			return this;
		}

		/**
		 * A null argument is stored as is and replaces the default crop style.
		 */
		public Builder setShowType(CacheConsts.ImageShowType showType) {
			this.showType = showType;
			return this;
		}
		
		public Builder setLoadCache(boolean isLoadCache) {
			this.isLoadCache = isLoadCache;
			return this;
		}

		// view 不会被保存
		public Builder setView(View view) {
			// Returning this keeps the chain going while the argument has no effect.
			return this;
		}

		/**
		 * Each call returns a new options object with the builder's current values.
		 */
		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}

}
