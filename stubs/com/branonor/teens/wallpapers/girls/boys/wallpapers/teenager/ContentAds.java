// Stand-in for the ad network's content ads, which are not rebuilt here: it loads and shows nothing.
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

final class ContentAds {
    private ContentAds() {
    }

    static void refresh() {
    }
}
