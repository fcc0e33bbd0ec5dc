package com.ixlerel.dev300203.app831370;

import android.app.ActivityManager;

/**
 * Whether this app may change the wallpaper at all.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** No wallpaper changes while the platform's monkey drives the user interface. */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
