package android.app.wallpaper;

/**
 * Test support: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods, so
 * WallpaperManager cannot load on the SDK 35 the tests run on without it. Nothing creates one.
 */
public final class WallpaperDescription {
}
