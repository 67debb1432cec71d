/*
 * One LruCache per process, created by the first getInstance call and shared by every
 * BitmapLoadTask. The limit and the entry sizes are both in kilobytes, so the least recently used
 * thumbnails are evicted once their bitmaps pass the budget.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The process's memory cache of decoded thumbnails, keyed by asset path and sized to an eighth of
 * the heap.
 */
final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // A 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Integer division: a bitmap under 1 KB counts as 0.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so two threads can't each build a cache; the context is not used.
     */
    static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path, or starts the task that decodes it and returns
     * null.
     */
    BitmapDrawable loadBitmap(String path, BitmapLoadTask task) {
        BitmapDrawable cached = cache.get(path);
        if (cached == null) {
            // An AsyncTask runs at most once, so each call needs a new task; on a hit the task is
            // never run.
            task.execute();
        }
        // Null tells the caller to wait for the task's onPostExecute.
        return cached;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
