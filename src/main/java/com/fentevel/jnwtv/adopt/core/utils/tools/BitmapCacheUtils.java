/*
 * Holds two static in-memory LRU caches: bitmaps limited against the heap size, and image URL
 * strings. init must run before use; until then the add and get methods do nothing or return null.
 */
package com.fentevel.jnwtv.adopt.core.utils.tools;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * 图片缓存类
 * 使用 LruCache 缓存Bitmap到内存中
 */
public class BitmapCacheUtils {
    public static final String BC_LETTER_ILLUSTRATIONS_BACK = "bc_letter_illustration_back";
    public static final String BC_LETTER_ILLUSTRATIONS_IMGURL = "bc_letter_illustration_imgurl";

    private static LruCache<String, Bitmap> memoryCache;
    private static LruCache<String, String> imgUrlMemoryCache;

    public static void init() {
        // Size is one eighth of max heap in KB, e.g. 256 MB heap gives 32768; sizeOf counts each
        // bitmap in KB too.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Reports each bitmap's size in KB to match the KB limit above; for example, a
                // 1000x1000 ARGB_8888 bitmap uses 4,000,000 bytes and counts as 3906.
                return bitmap.getByteCount() / 1024;
            }
        };
        // Capacity 1 with the default size of 1 per entry, so storing a second key evicts the
        // first and only the latest URL is kept.
        imgUrlMemoryCache = new LruCache<String, String>(1);
    }

    public static void removeCache(String cacheName) {
        memoryCache.remove(cacheName);
    }

    public static void addBitmaptoMemoryCache(String key, Bitmap bitmap) {
        if (bitmap == null || memoryCache == null) {
            return;
        }
        memoryCache.put(key, bitmap);
    }

    public static Bitmap getBitmapFormMemoryCacheByKey(String key) {
        // A null or empty key returns null without touching the cache.
        if (TextUtils.isEmpty(key) || memoryCache == null) {
            return null;
        }
        return memoryCache.get(key);
    }

    public static void addImgUrlToMemoryCache(String key, String url) {
        if (imgUrlMemoryCache == null || TextUtils.isEmpty(url)) {
            return;
        }
        imgUrlMemoryCache.put(key, url);
    }


    /**
     * Returns null for any key other than the single stored one, including a key that was evicted.
     */
    public static String getImgUrlFromMemoryCahceByKey(String key) {
        if (TextUtils.isEmpty(key) || imgUrlMemoryCache == null) {
            return null;
        }
        return imgUrlMemoryCache.get(key);
    }
}
