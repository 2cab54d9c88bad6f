/*
 * Callbacks that deliver a loaded AdLoadResult and signal load, failure, data and close.
 */
package app.ads.callback3;

import ads.fullscreen.AdLoadResult;
import app.ads.splash.NameValue;

public interface AdListener {
    void onAdReady(AdLoadResult adLoadResult);

    void onAdLoaded();

    void onAdFailed();

    void onAdData(NameValue nameValue);

    void onAdClosed();

}
