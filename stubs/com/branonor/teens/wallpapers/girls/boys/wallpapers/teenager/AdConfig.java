// Stand-in for the ad network's settings, which are not rebuilt here: content ads are off (mode 0).
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

final class AdConfig {
    private AdConfig() {
    }

    static final class Content {
        static int mode = 0;

        private Content() {
        }
    }
}
