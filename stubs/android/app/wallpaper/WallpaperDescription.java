/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the Android 15
 * (SDK 35) classes under Robolectric lack. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its methods, so WallpaperManager cannot load under tests without it. Tests only; it holds
 * nothing, as the app never passes a description.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
