/*
 * Robolectric tests of the viewer. It opens on the page named by the index_position extra and
 * shows each photo with its title and caption. The options menu toggles every caption, and that
 * state survives recreation. Wallpaper and share work from both the options and the long-press
 * menu, and nothing is started when the copy to share can't be written.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import static com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static final String[] TITLES = {"Red", "Green", "Blue", "Yellow"};

    /**
     * Kept so a test can recreate the same activity.
     */
    private ActivityController<Photogallery_1581618187_facce6a549_Content> controller;

    private Photogallery_1581618187_facce6a549_Content open(int index) {
        Intent intent = new Intent(app(), Photogallery_1581618187_facce6a549_Content.class).putExtra("index_position", index);
        // setup() runs the activity through create, start and resume, so the pager already has its
        // first pages.
        controller = Robolectric.buildActivity(Photogallery_1581618187_facce6a549_Content.class, intent).setup();
        return controller.get();
    }

    private static View page(Photogallery_1581618187_facce6a549_Content viewer, int index) {
        // The view of that page's fragment, as held by the pager's adapter.
        return viewer.pagerAdapter.fragments.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Photogallery_1581618187_facce6a549_Content viewer, int index) {
        return page(viewer, index).findViewById(R.id.caption_area).getVisibility();
    }

    @Test
    public void pagesShowEachPhotoWithItsTitleAndCaption() {
        Photogallery_1581618187_facce6a549_Content viewer = open(2);
        // Unlike the index, the viewer uses the pinned theme with a background image.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, (int) ReflectionHelpers.callInstanceMethod(viewer, "getThemeResId"));
        assertEquals("Photo Gallery", viewer.getTitle().toString());
        View page = page(viewer, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A blue triangle", text(page, R.id.caption));
        assertColour(0x1976D2, centreColour(page.findViewById(R.id.photo)));

        for (int i = 0; i < TITLES.length; i++) {
            // Turns to each page in turn; idle() lets the pager create the page before its title
            // is read.
            viewer.viewPager.setCurrentItem(i);
            idle();
            assertEquals(TITLES[i], text(page(viewer, i), R.id.title));
        }
    }

    @Test
    public void captionsItemHidesEveryPageCaptionAndTheStateSurvivesRecreation() {
        Photogallery_1581618187_facce6a549_Content viewer = open(1);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        // The toggle reaches every created page: with page 1 current, ViewPager's default of one
        // page on each side gives pages 0 to 2.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int i = 0; i <= 2; i++) {
            assertEquals(View.GONE, captionVisibility(viewer, i));
        }

        // recreate() destroys the activity and builds a new one from its saved state; idle() lets
        // the pager attach its pages before they are read.
        viewer = controller.recreate().get();
        idle();
        assertEquals(View.GONE, captionVisibility(viewer, viewer.viewPager.getCurrentItem()));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The toggle still works after recreation and shows the caption again.
        assertEquals(View.VISIBLE, captionVisibility(viewer, viewer.viewPager.getCurrentItem()));
    }

    @Test
    public void longPressOnThePhotoSetsItAsWallpaper() throws Exception {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1581618187_facce6a549_Content viewer = open(3);
        // The long press goes to the photo, which its page registered for the activity's context
        // menu.
        chooseFromContextMenu(page(viewer, 3).findViewById(R.id.photo), "Set as wallpaper");
        File copy = new File(wallpaperDir(), "wallpaper.jpg");
        assertArrayEquals(photoBytes("yellow.jpg"), fileBytes(copy));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent(shadowOf(viewer).getNextStartedActivity()).getAction());
    }

    @Test
    public void optionsWallpaperExplainsThenAsksForStorageOnlyFromThePositiveButton() throws Exception {
        // With a rationale due, the options item first shows an explanation instead of asking for
        // the permission.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Photogallery_1581618187_facce6a549_Content viewer = open(0);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the explanation asks for nothing.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button requests storage, with request code 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).clearNextStartedActivities();

        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting resumes the save with page 0's red.jpg.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        File copy = new File(wallpaperDir(), "wallpaper.jpg");
        assertArrayEquals(photoBytes("red.jpg"), fileBytes(copy));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosenIntent(shadowOf(viewer).getNextStartedActivity()).getAction());
    }

    private static void assertSharesWithAReadGrant(Intent chooser, String file) throws Exception {
        Intent send = chosenIntent(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app can read the uri only through this grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The copy is served under the app's ".provider" authority, not FileAssetProvider's.
        assertEquals(app().getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(photoBytes(file), readAll(app().getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareFromTheOptionsAndTheLongPressMenuHandsOverACopy() throws Exception {
        Photogallery_1581618187_facce6a549_Content viewer = open(1);
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The options item shares the current page's photo.
        assertSharesWithAReadGrant(shadowOf(viewer).getNextStartedActivity(), "green.jpg");

        chooseFromContextMenu(page(viewer, 1).findViewById(R.id.photo), "Share");
        // The long-press menu shares the same photo the same way.
        assertSharesWithAReadGrant(shadowOf(viewer).getNextStartedActivity(), "green.jpg");
    }

    @Test
    public void shareFromTheOptionsStartsNothingWhenTheCopyFails() throws Exception {
        Photogallery_1581618187_facce6a549_Content viewer = open(1);
        File filesDir = viewer.getFilesDir();
        // A plain file where the files folder was: the copy can't be written.
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The failed copy starts no chooser.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
