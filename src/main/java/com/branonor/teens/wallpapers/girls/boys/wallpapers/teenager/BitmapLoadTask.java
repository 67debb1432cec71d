/*
 * Loads one grid thumbnail in two decodes. A bounds-only decode reads the photo's size, and a
 * power-of-two sample size is picked from the tile width. A second decode of the reopened asset
 * makes the bitmap, which is cached before onPostExecute hands it to the main thread.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, scaled down to the tile, and caches it. The result is set
 * on the ImageView only while the view's tag still names this path: a recycled view may be waiting
 * for another photo by then.
 */
final class BitmapLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Held weakly so a pending task does not keep a closed screen's views alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;
    private final Resources resources;
    private final int tileSize;
    private final ImageCache cache;

    BitmapLoadTask(ImageView imageView, String path) {
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.path = path;
        this.resources = imageView.getResources();
        // Zero without layout params, and MATCH_PARENT or WRAP_CONTENT give a negative width;
        // either way the loop below is skipped and the photo decodes at full size.
        this.tileSize = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0;
        this.cache = ImageCache.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        AssetManager assets = resources.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass returns no bitmap, only outWidth and outHeight; its stream is closed, so
            // the next decode opens the asset again.
            decode(assets, options);
            options.inSampleSize = 1;
            // Doubles while the halved result would still cover the tile. For a 1000x800 photo and
            // a 200 px tile: 800/2=400 and 800/4=200 pass, 800/8=100 stops. So inSampleSize is 4
            // and the bitmap is 250x200, never narrower than the tile.
            while (tileSize > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= tileSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(assets, options);
            if (bitmap == null) {
                // A file BitmapFactory can't read decodes to null, and nothing is cached.
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing asset lands here; returning null makes onPostExecute leave the view as it
            // is.
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // In finally, so the stream closes even when decoding throws.
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = viewRef.get();
        if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
