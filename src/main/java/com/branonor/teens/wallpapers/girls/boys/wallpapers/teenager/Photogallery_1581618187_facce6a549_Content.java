/*
 * Shows a swipeable gallery of bundled asset photos, one fragment per page, and lets the user
 * toggle captions, share the current photo or set it as wallpaper. The pager adapter builds each
 * page from three parallel string-array resources (files, titles, captions) and keeps weak
 * references to the fragments it creates, so a caption toggle can reach pages already built.
 * Wallpaper requests go through the storage-permission check first. Once granted, the photo is
 * either streamed straight to the wallpaper service or copied to the public Pictures folder,
 * registered with the media store and offered through a "set as" chooser. Sharing copies the asset
 * into private storage and exposes it through a file provider, and caption visibility is saved
 * across recreation.
 */
package com.branonor.teens.wallpapers.girls.boys.wallpapers.teenager;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1581618187_facce6a549_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	
    /**
     * Shared by every instance of this activity and read only by shouldShowAd.
     */
    private static AndromoActivity.SettingsHelper settingsHelper = new AndromoActivity.SettingsHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int startIndex = -1;
    
    private boolean useIntentIndex = true;
    /**
     * Fixed once per instance at construction. When false, the wallpaper menu entries are removed
     * and every wallpaper method returns without acting.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
	
	/**
	 * Registered for wallpaper-changed broadcasts in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before a direct wallpaper write. The receiver shows its success toast only
	 * while this is true and then clears it, so one request gives at most one toast; an I/O
	 * failure clears it as well.
	 */
	private boolean wallpaperSetPending = false;
	
	/**
	 * Caption toggle shared by every page. onCreate and onRestoreInstanceState overwrite this
	 * initial value.
	 */
	private boolean captionVisible = captionsEnabled;
    private ViewerHelper viewerHelper = null;
	
	/**
	 * Request code used by the rationale dialog's OK button. requestStoragePermission sets it to
	 * 2, matching the case handled in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
    
    /**
     * Prefixes the gallery asset folder to the file name at index. An index outside the array
     * yields an empty string, which every caller treats as "no photo here".
     */
    private String getPhotoPath (int index) {
    	String photoPath = "";
    	Resources resources = getResources();
    	String[] fileNames = resources.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_files);
    	String prefix = "Photogallery_1581618187_facce6a549/gallery_0/";
    	if (index >= 0 && index < fileNames.length && fileNames[index] != "") {
    		photoPath = prefix + fileNames[index];
    	}
    	return photoPath;
    }
    
    private Uri saveWallpaperFile(int index, boolean wallpaperFile) {
		String imagePath = getPhotoPath(index);
		Uri targetUri = null;
		File targetFile = null;
		if (imagePath != "") {
			Uri imageUri = Uri.parse(imagePath);
			if (imageUri != null) {
				String fileName = imageUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "photo.png" gives ".png".
				String extension = fileName.substring(fileName.lastIndexOf("."));
				
				if (wallpaperFile) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}
				
				File targetFolder;
				
				// FROYO (API 8) and later expose the public Pictures directory; older releases
				// build the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Teen Wallpaper");
				} else {
					targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Teen Wallpaper");
				}

				// mkdirs also creates missing parents. Its result is not checked, so a failure
				// only shows up later as an IOException during the copy.
				if (!targetFolder.exists()) {
					targetFolder.mkdirs();
				}
				
				String targetPath = targetFolder.getAbsolutePath();
				
				if (targetPath != null) {
					// For example, if wallpaper.jpg already exists, the target becomes
					// wallpaper1.jpg.
					targetPath = uniqueFilePath(targetPath, fileName, extension);
				}
				
				if (targetPath != null) {
					targetUri = Uri.parse(targetPath);
					if (targetUri != null) {
						targetFile = new File(targetUri.getPath());
					}
				}
				
				if (targetFile != null) {
					try {
						// AssetManager.openFd only works for assets stored uncompressed in the
						// package. A compressed asset throws an IOException here, which lands in
						// the catch below.
						copyAssetToFile(getResources().getAssets().openFd(imagePath), targetFile);
						// The scan makes the new image visible to gallery apps and adds it to the
						// media store.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
					} catch (IOException e) {
						e.printStackTrace();
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
			}
		}
		return targetUri;
    }
    
    /**
     * Looks up the media-store row whose DATA column equals the file's absolute path and returns
     * its content URI. With no row, it inserts one if the file exists and returns null if it does
     * not. Other apps receive this content URI rather than the file URI.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String image_path = file.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID,
        };
        
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] {image_path}, null);
        
        // The cursor is closed on both branches before returning.
        if (cur != null && cur.moveToFirst()) {
            int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cur.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else {
            if (cur != null) {
                cur.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, image_path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    
    private static String uniqueFilePath(String folder, String fileName, String extension) {
    	String unique_path = fileName + extension;
    	File file = new File(folder, unique_path);
    	int count = 0;
    	while (file.exists()) {
    		count++;
    		unique_path = fileName + count + extension;
    		file = new File(folder, unique_path);
    	}
    	
    	return "file://" + folder + File.separator +  unique_path;	
    }
    
    /**
     * An inner class so it can read and clear the activity's pending flag. Broadcast callbacks run
     * on the main thread, the same thread that sets the flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent i) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	/**
	 * Pages are created lazily by the state pager adapter. The fragments map is keyed by position
	 * and holds only weak references, so it never keeps a dropped page alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
    	Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>(); 
		
		public PhotoPagerAdapter(FragmentManager mgr) {
			super(mgr);
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
	  		// Clears the cached reference when the pager drops a page, so later caption toggles
	  		// skip it. The map entry itself stays in place.
	  		WeakReference<Fragment> weakRef = fragments.get(position);
	  		if (weakRef != null) {
	  			weakRef.clear();
	  		}
		}
		
		@Override
		public final int getCount() {
			// The page count is the length of the file array. getItem reads the title and caption
			// arrays at the same position, so they need at least as many entries.
			Resources resources = getResources();
			
			String[] photoFiles = resources.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_files);
			return photoFiles.length;
		}
		
		@Override
		public final Fragment getItem(int position) {
			Resources resources = getResources();
			
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1581618187_facce6a549_photo_captions);
				
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					String photoPath = "Photogallery_1581618187_facce6a549/gallery_0/" + photoFiles[position];
					// The fragment starts with the caption state current at creation time; later
					// toggles reach it through setCaptionVisible.
					return PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], captionVisible, viewerHelper);
				}
			}
			
		    return null;
		}
	     
	    @Override
	    public final Object instantiateItem(ViewGroup container, int position) {
	    	
		  // The superclass returns the fragment already held for this position when there is one.
		  // Repeated lookups from setFragmentCaptionState therefore find the existing page instead
		  // of building a second one.
		  Object fragment = super.instantiateItem(container, position);
		  
		  if (fragment != null) {
			  PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
			  
			  WeakReference<Fragment> weakRef = fragments.get(position);
			  if (weakRef != null) {
				  weakRef.clear();
			  }

			  // Replacing the entry keeps the map pointing at the fragment that currently
			  // represents this position.
			  fragments.put(position, new WeakReference<Fragment>(photoViewerFragment));
		  }
		  return fragment;
	    }
	}
	
	/**
	 * Streams the asset through an 8 KB buffer into destination, overwriting any existing content.
	 * Errors are printed and rethrown so the caller can delete the file; both streams are closed
	 * in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException {
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(destination));
			int n = 0;
			while ((n = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try { 
				if (inStream != null) inStream.close(); 
				if (outStream != null) outStream.close(); 
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Rationale dialog. Only the OK button re-issues the permission request with
	 * permissionRequestCode; Cancel does nothing, so the wallpaper action is dropped.
	 */
	private void showConfirmDialog(String message) {
		DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                	ActivityCompat.requestPermissions(Photogallery_1581618187_facce6a549_Content.this, 
                			new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                }
            }
		};
	
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, callback).setNegativeButton(android.R.string.cancel, callback).create().show();
	}
	
	/**
	 * When sharing is on, copies the asset into app-private files under a name made of the current
	 * time in milliseconds plus the original extension. It then attaches a file-provider content
	 * URI and grants read access to the receiving app. Returns null for a missing photo, for any
	 * copy or provider failure, and when sharing is off.
	 */
	private Intent createShareIntent(int index) {
		Intent share = null;
		if (shareEnabled) {
			share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
		    String imagePath = getPhotoPath(index);
		    if (imagePath != "") {
			    String extension = imagePath.substring(imagePath.lastIndexOf("."));
			    String filename = System.currentTimeMillis() + extension;
				File file = new File(getFilesDir(), filename);
				InputStream is = null;
				FileOutputStream os = null;
				try {
					is = getAssets().open(imagePath);
					byte[] buf = new byte[1024];
					int len;
					os = new FileOutputStream(file);
					while ((len = is.read(buf, 0, 1024)) > 0) {
						os.write(buf, 0, len);
					}
					os.close();
					is.close();
					// The authority is the package name plus ".provider".
					// FileProvider.getUriForFile throws if it does not match a configured provider
					// or the file lies outside its paths, and the catch then returns null.
					Uri outputFileUri = FileProvider.getUriForFile(getApplicationContext(),
							getPackageName() + ".provider", file);
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
				} catch (Exception e) {
					try {
						if (is != null) is.close();
						if (os != null) os.close();
					} catch (IOException ee) {
					}
					return null;  
				}
			} else {
				return null;
			}
		}
		return share;
	}
	
	/**
	 * Wraps the share intent in a system chooser titled from resources. A null result means there
	 * is nothing to start.
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent share = createShareIntent(index);
			if (share != null) {
				return Intent.createChooser(share, getString(R.string.share_using));
			}
		}
		return null;
	}
	
	/**
	 * Reached once storage permission is settled. The direct branch writes the asset to the
	 * wallpaper service and marks the request pending so the receiver can confirm it. A failure
	 * clears the flag and shows a toast.
	 */
	private void setWallpaperFromAsset(int index) {
    	if (wallpaperEnabled) {
    		// Very old devices set the wallpaper directly; all others go through the "set as" chooser.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.useChooser()) {
	    		String assetPath = getPhotoPath(index);
	    		if (assetPath != "") {
	    			try {
		    			wallpaperSetPending = true;
		    			InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1581618187_facce6a549_Content.this);
						try {
							wpm.setStream(is);
						} finally {
							is.close();
						}
						return;
		    		} catch (IOException e) {
		    			wallpaperSetPending = false;
		    			Toast.makeText(Photogallery_1581618187_facce6a549_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    		}
	    		}
	    	} else {
	    		attachWallpaperIntent(index);
	    	}
    	}
	}
	
	/**
	 * Saves a copy into Pictures, resolves its media-store content URI and starts a "set as"
	 * chooser in a new task with read and write URI grants. If no activity can take the chooser,
	 * it either hands off to WallpaperCompat or writes the asset straight to the wallpaper
	 * service, as the direct path does.
	 */
	private void attachWallpaperIntent(int index) {
		if (wallpaperEnabled) {
			String assetPath = getPhotoPath(index);
			if (assetPath != "") {
				// wallpaperEnabled is true on this path, so the saved file is named "wallpaper"
				// with the asset's extension.
				final Uri data = saveWallpaperFile(index, wallpaperEnabled);
			    final Uri fileUri = findOrInsertMediaUri(Photogallery_1581618187_facce6a549_Content.this, new File(data.getPath()));
			    if (fileUri != null) {
			    	Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
				    setAs.setDataAndType(fileUri, "image/*");
				    setAs.putExtra("mimeType", "image/*");
				    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		
				    Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
				    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				    try {
				    	startActivity(chooser);
				    } catch (ActivityNotFoundException e) {
				    	if (WallpaperCompat.canHandleMissingChooser()) {
				        	WallpaperCompat.handleMissingChooser(Photogallery_1581618187_facce6a549_Content.this);
				        } else {
					    	try {
					    		if (assetPath != "") {
					    			try {
						    			wallpaperSetPending = true;
						    			InputStream is = getResources().getAssets().open(assetPath);
										WallpaperManager wpm = WallpaperManager.getInstance(Photogallery_1581618187_facce6a549_Content.this);
										try {
											wpm.setStream(is);
										} finally {
											is.close();
										}
						    		} catch (IOException ee) {
						    			wallpaperSetPending = false;
						    			Toast.makeText(Photogallery_1581618187_facce6a549_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						    		}
					    		}
					    	} catch (NullPointerException ee) {
					    		
					    	}
					    }
				    }
					return;
			    }
			}
		}
	}
	
	/**
	 * Sets the code to 2 so that both the dialog's request and the direct request below come back
	 * to case 2 in onRequestPermissionsResult. If the permission is already held, it goes straight
	 * to the current page; otherwise it asks, showing the rationale dialog first when the system
	 * says an explanation is due.
	 */
	private void requestStoragePermission() {
		permissionRequestCode = 2;
		
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showConfirmDialog(getString(R.string.file_save_permission_request));
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
			}
		} else {
			setWallpaperFromAsset(viewPager.getCurrentItem());
		}
	}
	
	@Override
	protected final boolean hasHeaderImage() {
		return true;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	
	}
	
	@Override
	public final void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
		// During a swipe both the page at pos and the one sliding in at pos + 1 can be visible, so
		// each is synced to the shared caption state without animation.
		setFragmentCaptionState(pos, captionVisible, false);
		setFragmentCaptionState(pos + 1, captionVisible, false);
	}
	
	@Override
	public final void onPageSelected(int pos) {
		viewPager.activeView = null; 
		setFragmentCaptionState(pos, captionVisible, false);
	}
	
	/**
	 * Indices out of range, such as pos + 1 on the last page, are ignored. instantiateItem is used
	 * here to fetch the page's fragment.
	 */
	private void setFragmentCaptionState(int index, boolean visible, boolean animate) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
			if (fragment != null)
				fragment.setCaptionVisible(visible, animate);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
	    int index = viewPager.getCurrentItem();
	    
	    if (index == -1) {
	    	return super.onContextItemSelected(item);
	    }
	    
	    // Group ids match those given to menu.add in onCreateContextMenu: 1 for wallpaper and 3
	    // for share. Each recognised group reports the item as handled even when its feature is
	    // off.
	    switch (item.getGroupId()) {
		    case 1:
		    	if (wallpaperEnabled) {
		    		requestStoragePermission();
		    	}
		        return true;
		    
		    case 2:
		        return true;
		        
		    case 3:
		    	if (shareEnabled) {
			    	Intent shareChooser = createShareChooser(index);
			    	if (shareChooser != null) {
					    startActivity(shareChooser);
				    }
		    	}
		    	return true;
		    	
		    default:
		        return super.onContextItemSelected(item);
	    }
	    
	}

	@Override
	protected final int getThemeStyle() {
		int themeStyle = super.getThemeStyle();
		 // Swaps the unpinned detail styles for their pinned counterparts; any other style passes
		 // through unchanged.
		 if (themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		
		else if (themeStyle == R.style.DetailOverrides_UnpinnedNoImage) {
			themeStyle = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return themeStyle;
	}
	
	@Override
	public final void initContentAd() {
		super.initContentAd();
		findViewById(R.id.contentAdLayout);
		ContentAds.refresh();
	}
	
	@Override
	protected final String getScreenName() {
		return "Photo";
	}
    
    @Override
    protected final String getActivityTitle() {
    	return getString(R.string.Photogallery_1581618187_facce6a549_activity_title);
    }
    
    @Override
    public final String[] getActivityClasses() {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    public void onResume() {
        super.onResume();
		
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
   
    @Override
    public void onSaveInstanceState(Bundle outState) {
		
        super.onSaveInstanceState(outState);
        
        if (outState != null) {
	        // Only the caption toggle is written to the saved state here.
	        outState.putBoolean("CaptionState", captionVisible);
    	}
    }
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
    		// A missing key defaults to visible. This runs after onCreate, which has already read
    		// the same key.
    		captionVisible = savedInstanceState.getBoolean("CaptionState", true);
    	}
    	super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected final boolean shouldShowAd() {
    	return settingsHelper.shouldShowAd(this, "none");
    }
	
	@Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1581618187_facce6a549_activity_title);
        // Saved state takes precedence over the default, so recreating the activity keeps the
        // user's toggle.
        if (savedInstanceState != null) {
        	captionVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
        	captionVisible = captionsEnabled;
        }
    	viewerHelper = ViewerHelper.create(this);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the unregister call in onDestroy; registering in another lifecycle
		// callback would unbalance them.
		registerReceiver(wallpaperChangedReceiver, filter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        
    	viewPager = (PhotoViewPager) findViewById(R.id.pager);
    	// 16 dp converted to pixels for the current density, e.g. 32 px at a density of 2.0.
    	int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,  getResources().getDisplayMetrics());
    	viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        
        // Opens on the page passed in the "index_position" extra. A missing extra or -1 leaves the
        // pager on page 0.
        if (useIntentIndex) {
        	Bundle bundle = getIntent().getExtras();
        	int index = -1;
			if (bundle != null) {
				index = bundle.getInt("index_position", -1);
			}
			if (index != -1) {
				viewPager.setCurrentItem(index, false);
			}
        }
		
		findViewById(R.id.contentAdLayout);
	    
        ContentAds.refresh();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
      
        unregisterReceiver(wallpaperChangedReceiver);
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Items for disabled features are removed from the inflated menu. Share is added in code
        // instead and always shown as an action icon.
        if (menu != null) {
	        if (!captionsEnabled) {
	        	menu.removeItem(R.id.captions);
	        }
	        
	        if (!wallpaperEnabled) {
	        	menu.removeItem(R.id.set_as_wallpaper);
	        }
        }
        
        if (shareEnabled) {
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (share != null) {       
            	share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            	share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
	    	case R.id.captions:
	    		// The toggle animates on the visible page and is applied without animation to
	    		// every other cached page still alive. Pages not yet created pick up
	    		// captionVisible when getItem builds them.
	    		captionVisible = !captionVisible;
	    		int index = viewPager.getCurrentItem();
	    		setFragmentCaptionState(index, captionVisible, true);
	    		for (int i = 0; i < pagerAdapter.getCount(); i++) {
	    			Fragment cached = null;
	    			WeakReference<Fragment> weakRef = pagerAdapter.fragments.get(i);
	    			if (weakRef != null) {
	    				cached = weakRef.get();
	    			}
	    			PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
	    			if (i != index && fragment != null) {
	    				fragment.setCaptionVisible(captionVisible, false);
	    			}
	    		}
	            return true;
		        
	        case R.id.set_as_wallpaper:
	            // Goes through the permission check rather than straight to the wallpaper code,
	            // because that code writes to external storage.
	            requestStoragePermission();
	            return true;
	            
	        case R.id.share:
	            Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
	            if (shareChooser != null) {
	                startActivity(shareChooser);
	            }
	            return true;
	            
	        default:
		        return super.onOptionsItemSelected(menuItem);
		}
    }
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        
        if (wallpaperEnabled) {
        	menu.add(1, Menu.NONE, 0, R.string.photo_context_menu_wallpaper);
        }
        
        if (shareEnabled) {
	        menu.add(3, Menu.NONE, 0, R.string.photo_context_menu_share);
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override 
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        
        case 2:
        	
        	// An empty result array means the request was interrupted. Only an explicit grant goes
        	// on to set the wallpaper for the page current at that moment.
        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        		setWallpaperFromAsset(viewPager.getCurrentItem());
        	}
        	break;
      
	        default:
		    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
}
