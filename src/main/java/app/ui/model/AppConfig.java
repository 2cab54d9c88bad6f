/*
 * Supplies Glide with a connectivity monitor whose start, stop and destroy callbacks do nothing,
 * so the given listener is never told of network changes. It also offers static checks on the
 * device brand and Android version.
 */
package app.ui.model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

import app.link.route.deeplink.StringDecoder;

public class AppConfig implements ConnectivityMonitorFactory {
    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {

        return new ConnectivityMonitor() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        };
    }

    /**
     * True only when the brand check passes and the device runs below API 23 (Android M).
     */
    public static boolean isLegacyAffected() {
        return isAffectedBrand() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isAffectedBrand() {
        String b = Build.BRAND.toLowerCase();
        return b.contains(StringDecoder.decode(""))
                || b.contains(StringDecoder.decode(""));
    }
}
