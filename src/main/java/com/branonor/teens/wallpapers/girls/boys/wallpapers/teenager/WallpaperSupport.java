/*
 * A single SDK check: true only below API level 5, ECLAIR.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.os.Build;

/**
 * Whether this device can take a wallpaper from the app.
 */
final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** WallpaperManager, which both "set as wallpaper" paths use, exists from API 5. */
    static boolean isUnavailable() {
        // The result is fixed for the life of the process.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
