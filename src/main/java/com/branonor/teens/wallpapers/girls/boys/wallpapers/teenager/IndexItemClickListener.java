/*
 * Single-method callback through which a tapped grid tile reports its adapter position.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

/**
 * Told which grid position was tapped.
 */
public interface IndexItemClickListener {
    void onItemClick(int position);
}
