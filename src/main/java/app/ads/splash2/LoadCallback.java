/*
 * SplashLoader's listener type; it adds onLoaded to AdListener, whose onAdFailedToShow
 * SplashLoader calls when a show is refused.
 */
package app.ads.splash2;

import ads.loader.AdListener;

public interface LoadCallback extends AdListener {
    void onLoaded();

}
