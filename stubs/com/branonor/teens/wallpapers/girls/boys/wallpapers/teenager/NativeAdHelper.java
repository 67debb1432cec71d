// Stand-in for the ad network's native ads, which are not rebuilt here: it loads and shows nothing.
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

final class NativeAdHelper {
    private NativeAdHelper() {
    }

    static void prepare() {
    }
}
