/*
 * Splash load callback: AdLoadCallback plus a loaded event carrying a NameValue.
 */
package ad.callback;

import androidx.annotation.NonNull;

import app.ads.splash.NameValue;

public interface AdSplashCallback extends AdLoadCallback {
    void onSplashLoaded(@NonNull NameValue info);
}
