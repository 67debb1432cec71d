/*
 * Prints the launched index screen and saves a screenshot. It resolves the launcher intent from
 * the manifest and builds that activity through a full cycle up to visible. After waiting for the
 * thumbnails, it prints each tile's file, size, position and centre colour. It then draws the
 * window into a bitmap and writes it as a PNG.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would: the activity that the manifest names MAIN/LAUNCHER is created
 * and shown, then what its screen shows is printed and saved to target/index-screen.png.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest has no MAIN/LAUNCHER activity, which then fails on the next line.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so views get sizes and the decor view can be drawn.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Waits for the thumbnails so the printed colours and the screenshot show photos, not
        // empty tiles.
        AppTestSupport.awaitThumbnails(grid);

        System.out.println("Started " + activityClass.getSimpleName() + ": \"" + activity.getTitle() + "\"");
        String[] files = context.getResources().getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            ImageView thumbnail = tile.findViewById(R.id.thumbnail);
            // The file comes from the tile's adapter position, not its child index, because the
            // two can differ after scrolling.
            int position = grid.getChildAdapterPosition(tile);
            System.out.printf("  photo %d: %s, a %dx%d px tile at (%d, %d), centre colour #%06X%n", position, files[position],
                    thumbnail.getWidth(), thumbnail.getHeight(), tile.getLeft(), tile.getTop(), AppTestSupport.centreColour(thumbnail));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Relative to the working directory; target/ must already exist or FileOutputStream
        // throws.
        File out = new File("target/index-screen.png");
        try (OutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
