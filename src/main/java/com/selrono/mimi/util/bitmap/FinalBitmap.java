/*
 * Holds one static, app-wide bitmap memory cache keyed by string.
 */
package com.selrono.mimi.util.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class FinalBitmap {

	/**
	 * 图片的内存缓存；SD 卡状态变化时由 SdReceiver 清空
	 */
	public static ImageCache mImageCache;

	public static class ImageCache extends LruCache<String, Bitmap> {

		/**
		 * sizeOf is not overridden, so LruCache counts each entry as 1 and maxSize is a number of
		 * bitmaps, not bytes.
		 */
		public ImageCache(int maxSize) {
			super(maxSize);
		}

		public void clearCache() {
			evictAll();
		}
	}
}
