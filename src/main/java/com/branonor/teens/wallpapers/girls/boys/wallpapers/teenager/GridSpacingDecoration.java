/*
 * Converts a dp spacing to pixels once and gives every tile the same inset on all four sides.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Equal spacing around the grid's tiles: half of it on each side of every tile, so two
 * neighbours are the whole spacing apart.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    GridSpacingDecoration(Context context, float spacingDp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        // 8 dp at density 2.0 is 16 px, giving 8 per side; 5 dp at 1.5 is 7.5 px, whose half 3.75
        // rounds to 4.
        halfSpacing = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The grid's outer edge gets only the half, so it is half as wide as the gaps between
        // tiles.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
