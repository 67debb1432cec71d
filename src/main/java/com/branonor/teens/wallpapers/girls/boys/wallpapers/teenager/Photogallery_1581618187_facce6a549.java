/*
 * Shows the bundled gallery images as a grid of square thumbnails, where a tap opens a detail
 * screen and a long press offers setting the image as wallpaper or sharing it. onCreate sizes the
 * cells from the display and attaches PhotoAdapter, whose PhotoViewHolder sends taps to
 * onItemClick and builds the context menu. In that menu the group id picks the action and the item
 * id carries the adapter position. The wallpaper action first checks the external storage write
 * permission, keeping the position in pendingPosition so onRequestPermissionsResult can resume it.
 * It then either copies the asset to shared pictures storage and offers an attach chooser, or
 * streams it straight into WallpaperManager, with wallpaperPending linking that direct set to the
 * wallpaper-changed receiver's success toast.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1581618187_facce6a549 extends AndromoActivity implements IndexItemClickListener {

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Static and evaluated once when the class loads; it gates the wallpaper menu entry, the
     * context-menu listener and every wallpaper path below.
     */
    private static boolean wallpaperSupported = !WallpaperSupport.isUnavailable();
    private static boolean shareSupported = true;
    /**
     * Starts at -1 so onCreate knows to fill it from IndexPositionStore.load.
     */
    int currentIndex = -1;
    private int lastIndex = -1;

    private static final AndromoActivity.SettingsHelper featureGate = new AndromoActivity.SettingsHelper();

    /**
     * True only from the start of a direct WallpaperManager set until the next wallpaper-changed
     * broadcast or an IOException, so the receiver shows its toast only while such a set is
     * pending.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both computed in onCreate from the display size; itemSize is the square edge of each
     * thumbnail in pixels and spanCount the number of grid columns.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    final private int layoutType = 1; // 0 = linear layout, 1 = grid layout, any other value - linear layout
    /**
     * Adapter position saved when the storage permission must be requested, read back in
     * onRequestPermissionsResult.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog is shown; its OK button requests with this code, and
     * onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag here means a later wallpaper change from elsewhere shows no toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri saveAssetImage(int pos, boolean wallpaper) {
        final String asset = assetPath(pos);
        final Resources res = getResources();
        Uri mediaUri = null;
        File outputFile = null;
        String fileName = null;
        String suffix = null;

        if (asset != "") {
            Uri path = Uri.parse(asset);
            if (path == null) {
                return null;
            }
            fileName = path.getLastPathSegment();
            // The suffix keeps the dot, so "sunset.png" gives ".png".
            suffix = fileName.substring(fileName.lastIndexOf("."));

            // Wallpaper copies keep the extension but take the base name "wallpaper", so repeated
            // saves become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
            if (wallpaper) {
                // Logic for wallpaper filenames
                if (fileName != null && !"".equals(fileName)) {
                    suffix = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                } else {
                    fileName = "wallpaper"; // This is fallback
                    suffix = ".jpg"; // This is fallback
                }
            } else {
                // Logic for regular filenames
                if (fileName != null && !"".equals(fileName)) {
                    // Keep original file name and suffix from asset path
                } else {
                    fileName = "image"; // This is fallback
                    suffix = ".jpg"; // This is fallback
                }
            }

            // Prepare output directory
            File outputDir = null;
            // FROYO is API level 8; on older levels the same Pictures subfolder path is built by
            // hand from the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Teen Wallpaper"); //NON-NLS
            } else {
                outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Teen Wallpaper"); //NON-NLS
            }

            // Create directory if not present
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            String uniqueUri = outputDir.getAbsolutePath();
            if (uniqueUri != null) {
                uniqueUri = uniqueFileUri(uniqueUri, fileName, suffix);
            }

            if (uniqueUri != null) {
                mediaUri = Uri.parse(uniqueUri);
                if (mediaUri != null) {
                    outputFile = new File(mediaUri.getPath());
                }
            }

            if (outputFile != null) {
                AssetFileDescriptor input = null;
                try {
                    input = res.getAssets().openFd(asset);
                    copyStream(input, outputFile);
                    // The scan broadcast lets the media store index the new file, which
                    // findMediaUri later looks up by path.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                    outputFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return mediaUri;
    }

    /**
     * Returns a content Uri for the file. It queries the external images table for a row whose
     * DATA column equals the absolute path and appends that row's id to the table Uri. If there is
     * no row and the file exists, it inserts one with only DATA set and returns the inserted Uri.
     * It returns null when the file does not exist.
     */
    private static Uri findMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] {
                MediaStore.Images.Media._ID
            },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] {
                filePath
            }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed on both branches before returning, since the method returns
            // from inside each.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String fileName, String ext) {
        int uniqueIdx = 0;
        String filePath = fileName + ext;
        File file = new File(dirPath, filePath);
        while (file.exists()) {
            uniqueIdx++;
            filePath = fileName + uniqueIdx + ext;
            file = new File(dirPath, filePath);
        }

        return "file://" + dirPath + File.separator + filePath;
    }


    /**
     * Copies the asset through an 8 KB buffer into outFile, creating or overwriting it. Any
     * IOException is printed and rethrown so saveAssetImage can delete the file, and both streams
     * are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor fd, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int count;
            // read returns -1 at end of stream; count can be less than the buffer size, so only
            // count bytes are written.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }


    /**
     * Maps a position to "<gallery folder>/gallery_0/<name>" using the photo_files array, or
     * returns "" when that entry is empty; callers test for "" to skip the action. The position
     * must be within that array, and it is the same position the adapter uses to index
     * photo_index_files for the thumbnails.
     */
    private String assetPath(int position) {
        final Resources res = getResources();
        String filePath = "";

        String[] albumFiles = res.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_files);
        if (albumFiles[position] != "") {
            filePath = "Photogallery_1581618187_facce6a549" + "/gallery_0" + "/" + albumFiles[position];
        }
        return filePath;
    }

    private void applyWallpaper(int pos) {
        if (wallpaperSupported) {
            String path;
            // GINGERBREAD is API level 9; from there on, or when WallpaperCompat.useChooser() is
            // true, the chooser path is taken and the direct set below runs only on older levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.useChooser()) {
                attachAsWallpaper(pos);
            } else {
                path = assetPath(pos);
                if (path != "") {
                    try {
                        // Set before setStream so that the broadcast caused by the change finds it
                        // true.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(in);
                        } finally {
                            // The inner finally closes the asset stream even if setStream throws,
                            // and the outer catch handles failures of both open and setStream.
                            in.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a "wallpaper" copy of the asset, resolves its content Uri and opens a chooser for
     * ACTION_ATTACH_DATA with read and write grants so the picked app can use the image. If no
     * activity can handle it, WallpaperCompat handles the case when it can; otherwise the asset is
     * set directly through WallpaperManager as in applyWallpaper.
     */
    private void attachAsWallpaper(int pos) {
        if (wallpaperSupported) {
            String path = assetPath(pos);
            if (path != "") {
                // The flag passed is always true here, because this block runs only when
                // wallpaperSupported is set, so the copy always gets the wallpaper file name.
                Uri mediaUri = saveAssetImage(pos, wallpaperSupported);
                Uri contentUri = findMediaUri(this, new File(mediaUri.getPath()));
                if (contentUri != null) {
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(contentUri, "image/*"); //NON-NLS
                    i.putExtra("mimeType", "image/*"); //NON-NLS
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent intent = Intent.createChooser(i, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent before startActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                        return;
                    } catch (android.content.ActivityNotFoundException ex) {
                        if (WallpaperCompat.canHandleMissingChooser()) {
                            WallpaperCompat.handleMissingChooser(this);
                            return;
                        }
                        try {
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream in = getResources().getAssets().open(path);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    try {
                                        manager.setStream(in);
                                    } finally {
                                        in.close();
                                    }
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the detail activity class by name at run time and starts it through ActivityStarter
     * with the tapped position in the "index_position" extra. CLEAR_TOP finishes any activities
     * above an existing instance of it in the task, and if the class cannot be found the tap does
     * nothing.
     */
    @Override
    @SuppressWarnings("ALL")
    public final void onItemClick(int position) {
        try {
            Class cls = Class.forName("com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager.Photogallery_1581618187_facce6a549_Content");
            Intent i = new Intent(this, cls);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position); //NON-NLS
            ActivityStarter.start(this, i);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected final boolean shouldShowAd() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1581618187_facce6a549_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureGate.shouldShowAd(this, "none"); //NON-NLS
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Repeats the same findViewById and NativeAdHelper.prepare calls that onCreate makes, after
     * the base class setup.
     */
    @Override
    public final void initContentAd() {
        super.initContentAd();
        findViewById(R.id.contentAdLayout);
        NativeAdHelper.prepare();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position stored by onCreateContextMenu, and the group id selects
     * the action: 1 wallpaper, 3 share, 2 consumed with no action. Other groups and NO_POSITION
     * (-1) fall through to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch(item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    // If permission is held the wallpaper is applied at once. Otherwise either a
                    // rationale dialog appears, whose OK requests the permission and whose Cancel
                    // just closes it, or the permission is requested directly; both use code 2,
                    // whose result arrives in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String dialogMessage = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1581618187_facce6a549.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                            return;
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(dialogMessage);
                            builder.setPositiveButton(android.R.string.ok, clickListener);
                            builder.setNegativeButton(android.R.string.cancel, clickListener);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        applyWallpaper(position);
                    }
                }
                return true;

            case 2:

                return true;

            // Shares through ACTION_SEND with EXTRA_STREAM set to the app's asset provider
            // authority followed by the asset path, so no file is copied. The type is always
            // image/jpeg whatever the file's extension, and an empty asset path sends nothing.
            case 3:
                if (!shareSupported) {
                    return true;
                }

                Intent shareIntent = null;
                if (shareSupported) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg"); //NON-NLS

                    String shareFile = assetPath(position);
                    if (shareFile != "") {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager.provider.FileAssetProvider/" + shareFile));
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The receiver registered here must stay paired with the unregisterReceiver in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (currentIndex == -1) {
            currentIndex = IndexPositionStore.load(this);
        }

        setToolbarTitle(R.string.Photogallery_1581618187_facce6a549_activity_title);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Cells are about a third of the shorter side, then widened so whole columns fill the
            // width. For 1080x1920, min(360, 640)=360 gives 3 columns of 360. For 1000x1920,
            // min(333, 640)=333 and 1000/333=3 is below 3.003, so there are 4 columns of 250. For
            // 1920x1080, 360 gives 5, raised to 6 columns of 320.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth() / (double) itemSize) {
                spanCount++;
            }
            // Integer division, so spanCount*itemSize can fall short of the width by up to
            // spanCount-1 pixels.
            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, spanCount); break;
                default: layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode, using a value of 4.0f.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        findViewById(R.id.contentAdLayout);
        NativeAdHelper.prepare();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; without it the receiver would
        // stay registered after the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only the first result is checked, since a single permission was requested; a
                // denial does nothing, and pendingPosition holds the position saved before the
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Supplies the thumbnails: the item count is the length of the photo_index_files array, and
     * each cell binds the image at "<gallery folder>/gallery_0/<name>" from that array. Every
     * holder shares one itemSize edge and one click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        private ImageCache imageLoader = null;
        String[] files = null;
        Resources resources = null;
        private final LayoutInflater inflater;
        int entriesRes = R.array.Photogallery_1581618187_facce6a549_photo_index_files;
        private int itemSize;
        private IndexItemClickListener clickListener;

        public PhotoAdapter(Context context, int itemSize, IndexItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            files = resources.getStringArray(entriesRes);
            this.itemSize = itemSize;
            clickListener = listener;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                String path = "Photogallery_1581618187_facce6a549" + "/gallery_0" + "/" + files[position];
                BitmapLoadTask bmpTask = new BitmapLoadTask(holder.thumbnail, path);
                // The view is tagged with the path before loadBitmap and the tag is cleared when
                // loadBitmap returns a bitmap at once; otherwise the tag stays set alongside the
                // BitmapLoadTask created for it.
                holder.thumbnail.setTag(path);
                BitmapDrawable bitmap = imageLoader.loadBitmap(path, bmpTask);
                if (bitmap != null) {
                    holder.thumbnail.setImageDrawable(bitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

        /**
         * Holds one grid cell, sizes its thumbnail to an itemSize square and forwards taps and
         * long presses. The context-menu listener is attached only when wallpaper or sharing is
         * supported, so with neither a long press shows no menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private IndexItemClickListener listener;

            public PhotoViewHolder(View view, int itemSize, IndexItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                if (wallpaperSupported || shareSupported) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) when the item is not bound, and
                    // it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id and the group id names the action,
                // matching the switch in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareSupported) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
