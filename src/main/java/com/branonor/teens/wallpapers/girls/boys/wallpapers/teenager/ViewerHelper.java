/*
 * Wraps an Activity so a page can register its photo for that activity's context menu; each create
 * call makes a new wrapper that holds the activity strongly.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.app.Activity;
import android.view.View;

/**
 * Handed to the viewer's pages: it holds the viewer activity, so that each page's photo opens the
 * activity's context menu.
 */
final class ViewerHelper {
    private final Activity activity;

    private ViewerHelper(Activity activity) {
        this.activity = activity;
    }

    static ViewerHelper create(Activity activity) {
        return new ViewerHelper(activity);
    }

    void registerForContextMenu(View view) {
        // A long press on the view then reaches the activity's onCreateContextMenu.
        activity.registerForContextMenu(view);
    }
}
