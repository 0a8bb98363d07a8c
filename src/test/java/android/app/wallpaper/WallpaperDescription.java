package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its signatures; the SDK 35
 * jar lacks it, so the host needs this empty stand-in to shadow WallpaperManager at all.
 */
public final class WallpaperDescription {
}
