package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    @Test
    public void startShowsOneTilePerPhoto() {
        Photogallery_1581618187_facce6a549 index = Robolectric.setupActivity(Photogallery_1581618187_facce6a549.class);
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount());
        assertEquals("Photo Gallery", index.getTitle().toString());
    }
}
