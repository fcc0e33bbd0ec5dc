/*
 * Shows a gallery of photos bundled in the app's assets as a swipeable pager, with options to
 * share the current photo, set it as wallpaper and toggle captions. The pager adapter builds one
 * fragment per entry of a photo-file string array and keeps weak references to them, so caption
 * changes can reach fragments that are already on screen. Sharing copies the asset into internal
 * storage and sends a provider URI. Setting a wallpaper first checks the storage permission, then
 * exports the asset to public Pictures storage and offers it to other apps through the media
 * store, or streams it straight to the wallpaper manager. A receiver registered in onCreate and
 * unregistered in onDestroy confirms a directly set wallpaper.
 */
package com.ixlerel.dev300203.app831370;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Photogallery_1594647436_eb30882e7e_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Starts at -1; no code in this class updates it, and the pager's own current item is used
     * wherever a position is needed.
     */
    int currentPosition = -1;

    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean restoreIndexFromIntent = true;

    /**
     * Fixed when the activity is constructed; it hides the wallpaper menu entries and makes both
     * wallpaper methods return at once.
     */
    private boolean wallpaperAllowed = !WallpaperSupport.isRestricted();
    private boolean shareAllowed = true;
    private boolean captionsDefault = true;
    /**
     * Registered for wallpaper-change broadcasts in onCreate and unregistered in onDestroy;
     * unregistering a receiver that was never registered throws IllegalArgumentException, so the
     * two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a wallpaper stream is handed to WallpaperManager and cleared by the receiver
     * or on failure, so only changes made here produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Live caption state; it is saved and restored under "CaptionState" and passed to each new
     * fragment.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

    private PhotoLoader photoLoader = null;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned forms; any other style id passes
        // through unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast fires for any wallpaper change, so the flag keeps changes made by
            // other apps from showing the toast here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isEnabled(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1594647436_eb30882e7e_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1594647436_eb30882e7e_activity_title);
        // A saved state wins over the default, which keeps the caption choice across rotation;
        // onRestoreInstanceState later reads the same key again.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        photoLoader = PhotoLoader.from(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen; at a density of 2.0 this gives a
        // 32-pixel gap between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (restoreIndexFromIntent) {
            Bundle bundle = getIntent().getExtras();
            // A missing bundle or a missing extra both yield -1, which leaves the pager on its
            // first page.
            int indexPosition = bundle != null ? bundle.getInt("index_position", -1) : -1;
            if (indexPosition != -1) {
                // Passing false jumps straight to the page with no scroll animation.
                this.pager.setCurrentItem(indexPosition, false);
            }
        }
        findViewById(R.id.contentAdLayout); AdSupport.refresh();
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout); AdSupport.refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items come from the menu resource and are removed when their feature is off; the
            // share item is instead added in code only when sharing is on.
            if (!captionsDefault) menu.removeItem(R.id.captions);
            if (!wallpaperAllowed) menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareAllowed) {
            // Added with the R.id.share id so onOptionsItemSelected handles it like an inflated
            // item.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // A null chooser means the asset copy failed or sharing is off, and then nothing
                // is launched.
                final Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;
            case R.id.captions:
                // The current page changes with animation; the loop below updates the other cached
                // fragments without it, and fragments made later get the new value through
                // getItem.
                this.captionsVisible = !captionsVisible;
                final int position = this.pager.getCurrentItem();
                updateFragmentCaptions(position, this.captionsVisible, true);
                for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
                    Fragment cached = null;
                    final WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(idx);
                    if (reference != null) {
                        // Entries are weak references, so a fragment that was collected or
                        // destroyed comes back as null and is skipped.
                        cached = reference.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (idx != position && fragment != null) fragment.setCaptionVisible(captionsVisible, false);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int permissionRequestCode;

    private void requestWallpaperPermission() {
        // Stored in a field because the rationale dialog's listener reads it later, when the user
        // taps OK.
        this.permissionRequestCode = 2;
        // With the permission already granted the wallpaper is set at once; otherwise the result
        // arrives in onRequestPermissionsResult under code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setWallpaperFromAssets(this.pager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final String message = getString(R.string.file_save_permission_request);
            // The same listener serves both buttons, so it must check for BUTTON_POSITIVE; Cancel
            // just closes the dialog with no request.
            showPermissionRationale(message, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(Photogallery_1594647436_eb30882e7e_Content.this,
                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                permissionRequestCode);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, so the wallpaper is set
                // only on an explicit grant of the first permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAssets(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The key must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before calling super, so the restored value is already in place when the superclass
        // restores the views.
        if (savedInstanceState != null) this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setWallpaperFromAssets(int position) {
        if (!wallpaperAllowed) return;
        // On any device at Gingerbread or later this branch is taken, so the direct stream below
        // runs only on older devices without chooser support.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperCompat.supportsChooser()) {
            setWallpaperViaIntent(position);
            return;
        }

        final String imagePath = getPhotoPath(position);
        if (imagePath != "") {
            try {
                // Raised before setStream because the change broadcast can arrive before this
                // method returns.
                wallpaperPending = true;
                final InputStream imgIS = getResources().getAssets().open(imagePath);
                WallpaperManager.getInstance(this).setStream(imgIS);
                imgIS.close();
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setWallpaperViaIntent(int position) {
        if (!wallpaperAllowed) return;

        final String imagePath = getPhotoPath(position);
        if (imagePath != "") {
            // Exports to public storage because other apps must be able to read the file; a null
            // URI means the copy failed.
            final Uri uri = exportPhoto(position, wallpaperAllowed);
            if (uri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            final Uri storageUri = findMediaUri(this, new File(uri.getPath()));
            if (storageUri != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(storageUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Read and write grants let the receiving app open the image through the content
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // The chooser is started as a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // When no app can take the image, a compatibility fallback is used if there is
                    // one; otherwise the asset is streamed straight to WallpaperManager, as in
                    // setWallpaperFromAssets.
                    if (WallpaperCompat.hasFallback()) {
                        WallpaperCompat.openFallback(this);
                    } else {
                        try {
                            if (imagePath != "") {
                                try {
                                    wallpaperPending = true;
                                    final InputStream imgIS = getResources().getAssets().open(imagePath);
                                    WallpaperManager.getInstance(this).setStream(imgIS);
                                    imgIS.close();
                                    getActivityTitleForAnalytics();
                                } catch (IOException imgIOEx) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch(NullPointerException e_) {
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhoto(int position, boolean targeted) {
        final String imagePath = getPhotoPath(position);
        Uri imgUri = null;

        if (imagePath != "") {
            File imgFile = null;
            Uri fileUri = Uri.parse(imagePath);

            if (fileUri != null) {
                final String originalFileName = fileUri.getLastPathSegment();
                // The suffix keeps its dot; for "beach.jpg" it is ".jpg".
                String fileSuffix = originalFileName.substring(originalFileName.lastIndexOf("."));
                String defaultName = originalFileName;

                if (targeted) {
                    // For a wallpaper the base name is always "wallpaper", so "beach.jpg" is
                    // exported as wallpaper.jpg, or wallpaper1.jpg if that name is taken.
                    defaultName = "wallpaper";
                    if (originalFileName != null && !"".equals(originalFileName)) {
                        fileSuffix = originalFileName.substring(originalFileName.lastIndexOf("."));
                    } else {
                        fileSuffix = ".jpg";
                    }
                } else {
                    if (originalFileName == null || "".equals(originalFileName)) {
                        defaultName = "image";
                        fileSuffix = ".jpg";
                    }
                }

                File path;
                // Froyo added the public Pictures directory; older versions build the same path by
                // hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Motor Cb wallpaper");
                } else {
                    path = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Motor Cb wallpaper");
                }

                if(!path.exists()) {
                    path.mkdirs();
                }

                String pathName = path.getAbsolutePath();

                if (pathName != null) {
                    pathName = buildUniqueFileUri(pathName, defaultName, fileSuffix);
                }
                if (pathName != null) {
                    imgUri = Uri.parse(pathName);
                    if (imgUri != null) {
                        imgFile = new File(imgUri.getPath());
                    }
                }

                if (imgFile != null) {
                    try {
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(imagePath);
                        copyAsset(fileDescriptor, imgFile);
                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and in the media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        imgUri = null;
                    }
                }
            }
        }

        return imgUri;
    }

    /**
     * Returns the media store content URI of an image file: an existing row is found by matching
     * its DATA path, otherwise a new row is inserted if the file exists, and null is returned if
     * neither works.
     */
    private static Uri findMediaUri(Context context, File file) {
        Uri mediaUri = null;
        final String path = file.getAbsolutePath();
        final String[] projection = new String[] {
                MediaStore.Images.Media._ID
        };
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final String[] selectionArgs = new String[] {
                path
        };
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // A row with id 42 gives the external images content URI with "/42" appended.
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closed in both branches, and also when the query found no rows.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    /**
     * Streams an asset into the destination file through an 8 KB buffer; I/O errors are printed
     * and rethrown, and the streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor fileDescriptor, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] dataBuffer = new byte[8192];
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

            int read;
            while ((read = inputStream.read(dataBuffer)) != -1) {
                outputStream.write(dataBuffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String buildUniqueFileUri(String storagePath, String defaultName, String fileSuffix) {
        String originalFileName = defaultName + fileSuffix;
        File file = new File(storagePath, originalFileName);
        for (int i = 1; file.exists(); i++) {
            originalFileName = defaultName + i + fileSuffix;
            file = new File(storagePath, originalFileName);
        }
        return "file://" + storagePath + File.separator + originalFileName;
    }

    /**
     * Returns an ACTION_SEND intent for the photo at the position, or null when sharing is off,
     * the position has no photo or any step of the copy throws.
     */
    private Intent createShareIntent(int position) {
        if (!shareAllowed) return null;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        final String filePath = getPhotoPath(position);
        if (filePath != "") {
            final String fileSuffix = filePath.substring(filePath.lastIndexOf("."));
            // Named with the current time in milliseconds plus the asset's suffix, so repeated
            // shares get distinct names.
            File file = new File(getFilesDir(), System.currentTimeMillis() + fileSuffix);
            InputStream is = null;
            OutputStream os = null;
            try {
                is = getAssets().open(filePath);
                byte[] buf = new byte[1024];
                os = new FileOutputStream(file);
                int sz;
                while ((sz = is.read(buf, 0, buf.length)) > 0) {
                    os.write(buf, 0, sz);
                }
                os.close();
                is.close();
                // The authority is the package name plus ".provider" and must match the provider
                // declared for this app; the read grant lets the receiver open the URI.
                final Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                return intent;
            } catch (Exception e){
                return null;
            } finally {
                try {
                    if (is != null) is.close();
                    // Both streams were already closed on success; closing again here covers the
                    // exception path, and errors while closing are ignored.
                    if (os != null) os.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int position) {
        if (shareAllowed) {
            final Intent intent = createShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Gives the asset path of the photo at the position, or an empty path when the position is out
     * of range or its entry is empty.
     */
    private String getPhotoPath(int position) {
        String filePath = "";
        final Resources resources = getResources();
        final String[] photoPaths = resources.getStringArray(R.array.Photogallery_1594647436_eb30882e7e_photo_files);
        if (position >= 0 && position < photoPaths.length && photoPaths[position] != "") {
            // Photo names are stored relative to this asset folder; PhotoPagerAdapter.getItem
            // builds the same prefix.
            filePath = "Photogallery_1594647436_eb30882e7e/gallery_0/" + photoPaths[position];
        }
        return filePath;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
            // Items are told apart by group id (1 wallpaper, 3 share) because both use item id 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        final int position = this.pager.getCurrentItem();
        if (position != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        requestWallpaperPermission();
                    }
                    return true;
                // Group 2 is consumed without doing anything, since no item is added to it here.
                case 2:
                    return true;
                case 3:
                    if (shareAllowed) {
                        final Intent shareChooser = createShareChooser(position);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(menuItem);
            }
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, the page at the position and the one after it can both be visible, so
        // both get the current caption state; updateFragmentCaptions ignores positions past the
        // end.
        updateFragmentCaptions(position, this.captionsVisible, false);
        updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.d = null;
        updateFragmentCaptions(position, this.captionsVisible, false);
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Calls instantiateItem, which gives the fragment already attached at that position or builds
     * one through getItem, so callers can reach pages that are not yet shown.
     */
    private void updateFragmentCaptions(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo and records each instantiated fragment in
     * fragmentCache so the activity can reach it later.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keep this map from holding fragments that the adapter has destroyed;
         * destroyItem clears the reference but leaves the key in place.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                // The three arrays are read in parallel by position, and getCount uses the length
                // of the file array, so the title and caption arrays need at least as many
                // entries.
                final String[] photoPaths = resources.getStringArray(R.array.Photogallery_1594647436_eb30882e7e_photo_files);
                final String[] photoTitles = resources.getStringArray(R.array.Photogallery_1594647436_eb30882e7e_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1594647436_eb30882e7e_photo_captions);
                if (photoPaths != null && photoTitles != null && photoCaptions != null)
                    return PhotoViewerFragment.newInstance("Photogallery_1594647436_eb30882e7e/gallery_0/" + photoPaths[position],
                            photoTitles[position],
                            photoCaptions[position],
                            Photogallery_1594647436_eb30882e7e_Content.this.captionsVisible,
                            photoLoader);
            }
            return null;
        }

        @Override
        public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1594647436_eb30882e7e_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> weakReference = fragmentCache.get(position);
                // A new fragment at the same position replaces the old entry, so the old reference
                // is cleared first.
                if (weakReference != null) {
                    weakReference.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> weakReference = fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }
}
