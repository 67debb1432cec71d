package android.app.wallpaper;

/**
 * Stand-in for Android 16's class, which the SDK 35 framework that the tests run on lacks:
 * Robolectric 4.18.1's WallpaperManager shadow names it in method signatures, so without it
 * WallpaperManager can't load under Robolectric. Nothing here calls it.
 */
public final class WallpaperDescription {
}
