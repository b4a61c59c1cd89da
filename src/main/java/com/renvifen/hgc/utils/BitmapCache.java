package com.renvifen.hgc.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory picture cache keyed by URL (the welcome screen preloads the advertisement here),
 * sized to an eighth of the heap.
 */
public class BitmapCache {

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /** The cached picture, or null. */
    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        return cache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
