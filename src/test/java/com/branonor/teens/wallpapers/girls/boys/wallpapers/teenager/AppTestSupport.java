/*
 * Helpers shared by the Robolectric tests and LaunchApp. They drain the main looper, poll until
 * the grid's thumbnails arrive, and read a bitmap's centre colour to compare it with a JPEG
 * tolerance. They also drive a context menu shown as a dialog and read asset and file bytes for
 * exact comparisons.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the tests and the start command share: waiting for the grid, menus, photo bytes. */
final class AppTestSupport {
    /**
     * The gallery's asset folder; the trailing slash lets a file name be appended directly.
     */
    static final String GALLERY = "Photogallery_1581618187_facce6a549/gallery_0/";

    private AppTestSupport() {
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as onPostExecute and showing a dialog,
        // which in these tests wait until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the grid's BitmapLoadTasks finish and deliver their bitmaps on the main thread. */
    static void awaitThumbnails(RecyclerView grid) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, about 5 s, before it gives up.
        for (int tries = 0; tries < 500; tries++) {
            idle();
            boolean done = true;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // &= keeps done false once any tile is still empty; only tiles currently laid out
                // are checked.
                done &= ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (done) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("thumbnails not loaded");
    }

    /** The colour at the centre of an ImageView's bitmap, without alpha. */
    static int centreColour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Masking drops the alpha byte: 0xFFD32F2F becomes 0xD32F2F.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** JPEG shifts a colour a little: each channel within 8 of the expected one. */
    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 pick blue, green and red. Expected 0xD32F2F and actual 0xD0312C
            // differ by 3, 2 and 3 and pass, while a difference of 8 fails.
            assertTrue(String.format("#%06X is not #%06X", actual, expected), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 8);
        }
    }

    /** Long-presses the view and picks the context menu's item with that title, as a user would. */
    static void chooseFromContextMenu(View view, String title) {
        // Robolectric shows the context menu as a dialog; idling lets it open before its list is
        // read.
        view.performLongClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // Clicks the matching item by its position, then idles so the activity's handler
                // runs.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosenIntent(Intent chooser) {
        // The chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Where the wallpaper copies are saved. */
    static File wallpaperDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Teen Wallpaper");
    }

    static byte[] photoBytes(String file) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + file));
    }

    static byte[] fileBytes(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    static byte[] readAll(InputStream in) throws IOException {
        // Takes ownership of the stream: try-with-resources closes it even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end; only the n bytes actually read are copied.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
