package android.app.wallpaper;

/**
 * Stands in for the Android 16 framework class that Robolectric 4.18.1's ShadowWallpaperManager
 * declares fields of; the SDK 35 framework jar has none, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
