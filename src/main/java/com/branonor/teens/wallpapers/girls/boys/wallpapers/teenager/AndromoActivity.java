/*
 * Skeleton for the app's screens. onCreate applies the theme from getThemeStyle and lets
 * AppCompatActivity build the window. It then has the subclass set its layout, and only after that
 * starts the content ad when the subclass asks for one. Subclasses supply the layout, the ad
 * choice, the title and the screen name; the header image and the feature flag default to off.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the screen's theme, sets its content layout and starts its
 * content ad when the screen shows one.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Decides from a screen's ad key whether it shows ads: "none" shows none.
     */
    public static class SettingsHelper {
        public boolean shouldShowAd(Context context, String adKey) {
            // A null key also means no ad; the context is not read.
            return adKey != null && !"none".equals(adKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which builds the window from the theme in place at that
        // moment.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        if (shouldShowAd()) {
            // Runs after setContentLayout, so an override can reach the views of the layout just
            // set.
            initContentAd();
        }
    }

    protected abstract boolean shouldShowAd();

    protected boolean isFeatureEnabled() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    public void initContentAd() {
    }

    protected boolean hasHeaderImage() {
        return false;
    }

    /**
     * With hasHeaderImage left false this yields DetailOverrides_UnpinnedNoImage, which is the
     * theme the index screen's test expects.
     */
    protected int getThemeStyle() {
        return hasHeaderImage() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }
}
