/*
 * A single LRU bitmap cache keyed by URL. getInstance creates it on first use, and it is sized to
 * an eighth of the VM's maximum heap.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图像缓存
 * 
 * 
 */
public class ImageCache {

	private static ImageCache instance = null; // 自身实例
	private LruCache<String, Bitmap> cache = null; // 图像缓存

	private ImageCache() {
		// The capacity is in bytes, to match sizeOf below, e.g. a 256 MB heap limit gives 32 MB.
		int maxMem = (int) (Runtime.getRuntime().maxMemory() / 8);

		cache = new LruCache<String, Bitmap>(maxMem) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts each bitmap's pixel bytes, so the least recently used entries are evicted
				// once their total passes the byte budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * 获取ImageCache实例
	 * 
	 * @return 引用实例
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * 向缓存中加入图像
	 * 
	 * @param url
	 * @param bitmap
	 */
	public Bitmap put(String url, Bitmap bitmap) {
		// Returns the bitmap stored before under the same URL, or null if there was none.
		return cache.put(url, bitmap);
	}

	/**
	 * 从缓存中读取图像
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap get(String url) {
		return cache.get(url);
	}

}
