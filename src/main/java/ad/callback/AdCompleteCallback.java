/*
 * Load listener for InterstitialAd2 results that also reports completion with a NameValue.
 */
package ad.callback;

import androidx.annotation.NonNull;

import app.ads.splash.NameValue;

public interface AdCompleteCallback extends AdEventCallback {
    void onAdComplete(@NonNull NameValue info);
}
