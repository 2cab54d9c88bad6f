package app.core.common.storage;

import android.os.Build;
import android.os.Environment;

public final class StorageChecker {
    // True when the app runs under scoped storage (Android 10+ without the legacy opt-out).
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
