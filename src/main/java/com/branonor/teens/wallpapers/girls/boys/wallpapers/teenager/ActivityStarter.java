/*
 * Starts the given intent from the given activity; the class holds no state and cannot be
 * instantiated.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter {
    private ActivityStarter() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
