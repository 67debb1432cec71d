/*
 * A plain ViewPager with one extra public field and no behaviour of its own.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager. activeView is the page view in use; the viewer clears it when another page
 * is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Nothing here sets or clears it, so readers must allow for null.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
