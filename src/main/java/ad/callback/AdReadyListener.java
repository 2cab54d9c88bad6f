/*
 * Native ad view load listener that also reports readiness with a NameValue.
 */
package ad.callback;

import androidx.annotation.NonNull;

import app.ads.splash.NameValue;

public interface AdReadyListener extends EditMode {
    void onAdReady(@NonNull NameValue info);
}
