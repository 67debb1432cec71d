/*
 * Two switches, both fixed at false, and a method that hands ACTION_SET_WALLPAPER to whatever
 * activity handles it.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.app.Activity;
import android.content.Intent;

/**
 * How "set as wallpaper" reaches the system where the usual path is missing.
 */
final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /** Devices before API 9 set the wallpaper through WallpaperManager, not the "set as" chooser. */
    static boolean useChooser() {
        // Constant false: any branch guarded by it is not taken.
        return false;
    }

    /**
     * With no activity for the "set as" chooser there is no other picker to hand the photo to
     * either, so the screens set it through WallpaperManager themselves.
     */
    static boolean canHandleMissingChooser() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    static void handleMissingChooser(Activity activity) {
        // startActivity throws ActivityNotFoundException when no app handles this action; nothing
        // here catches it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
