/*
 * Callbacks for an ad's load, impression, failure, close and name-value data.
 */
package app.ads.callback3;

import app.ads.splash.NameValue;

public interface AdImpressionListener {
    void onAdLoaded();
    void onAdImpression();
    void onAdFailed();
    void onAdClose();
    void onAdData(NameValue nameValue);
}
