package com.ixlerel.dev300203.app831370;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Wallpaper paths that depend on the platform version.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /** The "set as" chooser path: ACTION_ATTACH_DATA on a MediaStore image row (API 5 on). */
    public static boolean supportsChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** Where WallpaperManager (API 5) is missing, the system picker stands in for the direct write. */
    public static boolean hasFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /** Opens the system's own wallpaper picker. */
    public static void openFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
