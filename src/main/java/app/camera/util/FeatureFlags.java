package app.camera.util;

import android.os.Build;

public final class FeatureFlags {
    // Storage Access Framework document trees exist from Lollipop on.
    public static boolean scopedStorageEnabled = Build.VERSION.SDK_INT >= 21;
    // MediaStore takes width and height columns from Jelly Bean on.
    public static boolean dimensionsEnabled = Build.VERSION.SDK_INT >= 16;
    // file:// URIs may not leave the app from Nougat on; scoped storage from Android 10.
    public static boolean useFileProvider = Build.VERSION.SDK_INT >= 24;
    public static boolean useSafUri = Build.VERSION.SDK_INT >= 29;
    // Jelly Bean APIs (removeOnGlobalLayoutListener, auto-focus move callbacks, media scanning on save)
    public static boolean enabled = Build.VERSION.SDK_INT >= 16;
}
