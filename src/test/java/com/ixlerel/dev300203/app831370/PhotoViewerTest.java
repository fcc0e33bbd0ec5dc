/*
 * Robolectric tests that drive Photogallery_1594647436_eb30882e7e_Content through its launch
 * intent, toolbar menu, context menu, swipes and permission callbacks. Each test calls launch(),
 * which builds and sets up the activity, keeps its controller and idles the main looper. The
 * helpers reach a page's view through the activity's pagerAdapter.fragmentCache. Share and
 * wallpaper checks compare the bytes that come out with the bytes of the matching asset under
 * GALLERY. A @Before step empties FileProvider's static cache so each test resolves roots against
 * its own files folder.
 */
package com.ixlerel.dev300203.app831370;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Asset folder holding photo1.jpg, photo2.jpg and photo3.jpg; asset() prefixes names with it.
     */
    static final String GALLERY = "Photogallery_1594647436_eb30882e7e/gallery_0/";

    /**
     * Kept so a test can recreate the same activity after launching it.
     */
    ActivityController<Photogallery_1594647436_eb30882e7e_Content> controller;

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches each authority's roots statically; Robolectric gives each test a new files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection must lift access before reading it, and the
        // static field is read with a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Null sends no index_position extra, so the activity opens its default page; e.g. launch(2)
     * asks for the third photo.
     */
    Photogallery_1594647436_eb30882e7e_Content launch(Integer indexPosition) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (indexPosition != null) {
            intent.putExtra("index_position", indexPosition.intValue());
        }
        // setup() runs create, start, postCreate, resume and visible; the idle that follows runs
        // posted work such as onDelayedAdLoad and the pager's first layout.
        controller = Robolectric.buildActivity(Photogallery_1594647436_eb30882e7e_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static View page(Photogallery_1594647436_eb30882e7e_Content activity, int position) {
        // Fails with a NullPointerException for a page the pager has not built; the tests ask only
        // for the current page or one next to it.
        return activity.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int captionVisibility(Photogallery_1594647436_eb30882e7e_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption_layout).getVisibility();
    }

    static void selectOption(Photogallery_1594647436_eb30882e7e_Content activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item with that id exists or nothing
        // handles it, so a missing menu entry fails here rather than later.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    /**
     * Drags from 10 px inside the right edge leftwards in ten steps of width/12, 20 ms apart, then
     * lifts at 220 ms. On a 480 px pager, x goes from 470 to 70, a 400 px drag. The test expects
     * ViewPager to settle on the next page. idleFor gives the settle scroll a second to finish.
     */
    static void swipeLeft(View pager) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= pager.getWidth() / 12f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Closes the stream it is given, whether it comes from assets, a file or a content resolver.
     */
    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] asset(String name) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }

    @Test
    public void launchShowsFirstPhotoWithTitleAndCaption() {
        // No extra, so page 0 shows, with its caption visible by default.
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        assertEquals("Photo Gallery", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(0, activity.pager.getCurrentItem());
        View page = page(activity, 0);
        assertEquals("Red circle", text(page, R.id.photo_title));
        assertEquals("A red circle on slate.", text(page, R.id.photo_caption));
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals(View.VISIBLE, captionVisibility(activity, 0));
    }

    @Test
    public void frameHasToolbarActionBarDetailStyleNoUpAndAdRefreshes() {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Photo Gallery", actionBar.getTitle().toString());
        // A zero masked bit means Up is off; the windowBackground check shows the detail style was
        // applied to the theme before the window was built.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.color.photo_background, background.resourceId);
        // Exactly two refresh logs are expected from launch and the idle that follows; any further
        // refresh on launch breaks this count.
        assertEquals(2, ShadowLog.getLogsForTag("AdSupport").size());
    }

    @Test
    public void indexPositionOpensThatPhoto() {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(2);
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Blue triangle", text(page(activity, 2), R.id.photo_title));
    }

    @Test
    public void swipeShowsNextPhotoAndPagesGetCaptionState() {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        // After launch at page 0, the pager has already built page 1 as a neighbour, so its
        // fragment can be reached before the swipe.
        PhotoViewerFragment next = (PhotoViewerFragment) activity.pagerAdapter.fragmentCache.get(1).get();
        // Hides only this fragment's caption without animation; after the swipe the activity is
        // expected to reapply the shared state, so page 1 shows its caption again.
        next.setCaptionVisible(false, false);
        swipeLeft(activity.pager);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Green square", text(page(activity, 1), R.id.photo_title));
        assertEquals("A green square on moss.", text(page(activity, 1), R.id.photo_caption));
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndLaterPages() {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        // First toggle hides captions: the current page fades (an animation is attached), while
        // neighbour page 1 is hidden with no animation.
        selectOption(activity, R.id.captions);
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertNotNull(page(activity, 0).findViewById(R.id.caption_layout).getAnimation());
        assertEquals(View.GONE, captionVisibility(activity, 1));
        assertNull(page(activity, 1).findViewById(R.id.caption_layout).getAnimation());
        // Jumps without smooth scrolling; the idle lets the pager build page 2, which must come up
        // hidden from the stored state.
        activity.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 2));
        // Second toggle shows captions again on every live page, page 2 and its neighbour page 1.
        selectOption(activity, R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));
    }

    @Test
    public void hiddenCaptionsSurviveRecreation() {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        selectOption(activity, R.id.captions);
        Bundle state = new Bundle();
        // Called directly to read the saved state: once captions are hidden, "CaptionState" must
        // hold false.
        activity.onSaveInstanceState(state);
        assertFalse(state.getBoolean("CaptionState"));
        // Destroys and rebuilds the activity; the photo check shows that pages built afterwards
        // still get a loader and load their image.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertEquals(View.GONE, captionVisibility(activity, 1));
        assertNotNull(((ImageView) page(activity, 0).findViewById(R.id.photo)).getDrawable());
    }

    static void assertSharesAsset(Intent chooser, String assetName) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev300203.app831370.provider", stream.getAuthority());
        assertArrayEquals(asset(assetName),
                read(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareActionSharesCurrentPhoto() throws Exception {
        // Page 1 is current, so its photo, photo2.jpg, is the one shared.
        Photogallery_1594647436_eb30882e7e_Content activity = launch(1);
        selectOption(activity, R.id.share);
        assertSharesAsset(shadowOf(activity).getNextStartedActivity(), "photo2.jpg");

        // When the private copy cannot be written, share starts nothing and the screen stays.
        File files = activity.getFilesDir();
        // File.delete() removes a folder only when it is empty, so every earlier copy goes first.
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // A plain file now sits where the files folder was, so writing the private copy inside it
        // fails.
        assertTrue(files.delete() && files.createNewFile());
        selectOption(activity, R.id.share);
        // Null means no activity was started after the failed copy.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoContextMenuOffersWallpaperAndShare() throws Exception {
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        // The long press works because the page registered its photo for the context menu; the
        // menu is read back as the latest AlertDialog.
        assertTrue(page(activity, 0).findViewById(R.id.photo).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo", shadowOf(dialog).getTitle().toString());
        ListAdapter items = dialog.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) items.getItem(0)).getTitle().toString());
        assertEquals("Share", ((MenuItem) items.getItem(1)).getTitle().toString());
        // Item 1 is Share, and page 0 is current, so photo1.jpg is expected.
        shadowOf(dialog).clickOnItem(1);
        assertSharesAsset(shadowOf(activity).getNextStartedActivity(), "photo1.jpg");
    }

    @Test
    public void grantedWallpaperExportsPhotoAndStartsSetAsChooser() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // With the permission already granted, the export runs at once with no rationale or
        // request.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1594647436_eb30882e7e_Content activity = launch(2);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Motor Cb wallpaper");
        // Two exports of the same photo must not overwrite each other: the first is wallpaper.jpg,
        // the second wallpaper1.jpg.
        String[] names = {"wallpaper.jpg", "wallpaper1.jpg"};
        for (int i = 0; i < names.length; i++) {
            selectOption(activity, R.id.set_as_wallpaper);
            File exported = new File(folder, names[i]);
            assertArrayEquals(asset("photo3.jpg"), read(new FileInputStream(exported)));
            // The i-th scan broadcast and the i-th media insert belong to the i-th export and name
            // its path.
            Intent scan = shadowOf(application).getBroadcastIntents().get(i);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(exported.getPath(), scan.getData().getPath());
            ContentValues row = shadowOf(application.getContentResolver()).getInsertStatements().get(i).getContentValues();
            assertEquals(exported.getPath(), row.getAsString(MediaStore.Images.Media.DATA));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The shadow resolver numbers inserted rows from 1, so i = 0 expects row 1 and i = 1
            // expects row 2.
            assertEquals("content://media/external/images/media/" + (i + 1), attach.getData().toString());
        }
    }

    @Test
    public void wallpaperAsksForStoragePermissionAndDenialDoesNothing() {
        Application application = RuntimeEnvironment.getApplication();
        // With a rationale requested, the app must show its explanation dialog before asking for
        // the permission.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        selectOption(activity, R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storage access is needed to save the photo before it is set as wallpaper.",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Declining the rationale must not request the permission at all.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        selectOption(activity, R.id.set_as_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Drains the started permission screen so the later null check sees only activities
        // started by the result handling.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Both a denial and an empty result, as delivered when a request is cancelled, must start
        // nothing.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Where Android asks for no rationale, the context menu's wallpaper entry requests at once.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertTrue(page(activity, 0).findViewById(R.id.photo).performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // assertNotSame shows a new request was made from the context menu, not the earlier one
        // reported again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppWallpaperIsWrittenDirectlyAndToastedOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes starting an activity fail when nothing resolves the intent, so no app can take the
        // Set as chooser and the bitmap is expected to go through WallpaperManager.
        shadowOf(application).checkActivities(true);
        Photogallery_1594647436_eb30882e7e_Content activity = launch(null);
        // A wallpaper change the user did not ask for must show no toast.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        selectOption(activity, R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one request must show only one toast, so the success message
        // is tied to a single request.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
