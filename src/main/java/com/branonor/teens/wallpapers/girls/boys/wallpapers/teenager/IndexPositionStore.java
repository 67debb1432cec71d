/*
 * Reads the index position from the default shared preferences under "index_position"; nothing
 * here writes it.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The index position kept in the app's preferences.
 */
final class IndexPositionStore {
    private IndexPositionStore() {
    }

    /** The stored position, or -1 when none is stored. */
    static int load(Context context) {
        // The default of -1 comes back for a missing key, so callers must treat -1 as unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("index_position", -1);
    }
}
