/*
 * Robolectric tests of the index screen. A fresh gallery activity per test shows four coloured
 * photos as square tiles and opens the viewer on a tap. Its long-press menu saves wallpaper
 * copies, falls back to WallpaperManager when no activity takes the "set as" chooser, asks for
 * storage permission, and shares assets through FileAssetProvider.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import static com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private static final String[] FILES = {"red.jpg", "green.jpg", "blue.jpg", "yellow.jpg"};
    /**
     * The colour expected at the centre of each file's photo, in FILES order.
     */
    private static final int[] COLOURS = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFBC02D};

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity, already
     * created, started and resumed.
     */
    private final Photogallery_1581618187_facce6a549 index = Robolectric.setupActivity(Photogallery_1581618187_facce6a549.class);
    private final RecyclerView grid = index.findViewById(R.id.recycler);

    @Test
    public void startShowsEachPhotoInItsOwnSquareTile() throws Exception {
        assertEquals("Photo Gallery", index.getTitle().toString());
        // getThemeResId is not public API, so it is called by reflection.
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, (int) ReflectionHelpers.callInstanceMethod(index, "getThemeResId"));
        assertEquals(FILES.length, grid.getAdapter().getItemCount());
        // Every tile is laid out: there are as many child views as items, so each child index
        // below is also its position.
        assertEquals(FILES.length, grid.getChildCount());
        awaitThumbnails(grid);
        for (int i = 0; i < FILES.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            assertColour(COLOURS[i], centreColour(thumbnail));
        }
    }

    @Test
    public void thumbnailsComeFromTheCacheAndGoOnlyToTheViewWaitingForThem() throws Exception {
        awaitThumbnails(grid);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(2);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        Object shown = thumbnail.getDrawable();
        // Rebinding position 2 after the load is a cache hit: the same drawable object comes back
        // without a new decode.
        grid.getAdapter().onBindViewHolder(holder, 2);
        assertSame(shown, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());

        // A view recycled for another photo before its task finished keeps what it waits for.
        ImageView recycled = new ImageView(index);
        // The view has no layout params, so the task decodes at full size; its tag names a path
        // other than the task's.
        recycled.setTag("another photo");
        BitmapLoadTask task = new BitmapLoadTask(recycled, GALLERY + "red.jpg");
        // get() blocks until doInBackground is done; onPostExecute still waits for the main looper
        // to be idled.
        task.execute().get();
        idle();
        // The view stays empty because its tag doesn't match, though the decoded photo is now in
        // the cache.
        assertNull(recycled.getDrawable());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1581618187_facce6a549_Content.class.getName(), started.getComponent().getClassName());
        // The viewer learns the tapped position from this extra.
        assertEquals(1, started.getIntExtra("index_position", -1));

        // Built from the exact intent the tap produced, so the viewer opens where the user tapped.
        Photogallery_1581618187_facce6a549_Content viewer = Robolectric.buildActivity(Photogallery_1581618187_facce6a549_Content.class, started).setup().get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        TextView title = viewer.pagerAdapter.fragments.get(1).get().getView().findViewById(R.id.title);
        assertEquals("Green", title.getText().toString());
    }

    @Test
    public void wallpaperSavesNumberedCopiesAndOffersThemToSetAs() throws Exception {
        // Granted up front so the save runs at once, without a permission request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same photo is saved twice: first as wallpaper.jpg, then as wallpaper1.jpg, so a copy
        // never overwrites the one before it.
        for (String saved : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
            chooseFromContextMenu(grid.getChildAt(2), "Set as wallpaper");
            File copy = new File(wallpaperDir(), saved);
            // Byte for byte the asset, so the copy is not re-encoded.
            assertArrayEquals(photoBytes("blue.jpg"), fileBytes(copy));

            Intent setAs = chosenIntent(shadowOf(index).getNextStartedActivity());
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            // The chooser hands over a MediaStore image row, not the file path.
            assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
            List<ShadowContentResolver.InsertStatement> rows = shadowOf(app().getContentResolver()).getInsertStatements();
            // The last inserted row points at this copy.
            assertEquals(copy.getAbsolutePath(), rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        }
    }

    @Test
    public void wallpaperAsksForStorageAndResumesWithTheSamePhoto() throws Exception {
        chooseFromContextMenu(grid.getChildAt(3), "Set as wallpaper");
        // The menu asks for storage with request code 2, the code the results below must carry.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(index).clearNextStartedActivities();

        // Empty grantResults, as when the request is cancelled: nothing is started.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, the pending save resumes with tile 3's yellow.jpg, which was remembered
        // across the request.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(photoBytes("yellow.jpg"), fileBytes(new File(wallpaperDir(), "wallpaper.jpg")));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent(shadowOf(index).getNextStartedActivity()).getAction());
    }

    @Test
    public void withoutSetAsTheWallpaperIsSetDirectlyAndToastedOnItsBroadcast() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes startActivity fail when no activity resolves the intent, so the "set as" chooser
        // can't start and the app sets the wallpaper through WallpaperManager.
        shadowOf((Application) app()).checkActivities(true);
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // A wallpaper change the app did not make shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertColour(COLOURS[0], wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2) & 0xFFFFFF);
        // Setting the wallpaper shows nothing until the system broadcasts the change.
        assertEquals(0, ShadowToast.shownToastCount());

        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // Two broadcasts, one toast: the app toasts once for each wallpaper it set.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsOverTheAssetThroughTheAssetProvider() throws Exception {
        chooseFromContextMenu(grid.getChildAt(1), "Share");
        Intent send = chosenIntent(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider's authority is its full class name.
        assertEquals("com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager.provider.FileAssetProvider", stream.getAuthority());
        // Answered by FileAssetProvider.getType from the ".jpg" name.
        assertEquals("image/jpeg", app().getContentResolver().getType(stream));
        // The stream reads back the asset itself, byte for byte.
        assertArrayEquals(photoBytes("green.jpg"), readAll(app().getContentResolver().openInputStream(stream)));
    }
}
