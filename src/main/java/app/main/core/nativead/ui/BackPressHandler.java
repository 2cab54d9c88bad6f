/*
 * Holds a static back-press handle method over an AdManager listener and an InterstitialAd2.
 */
package app.main.core.nativead.ui;

import ads.fullscreen.InterstitialAd2;

public final class BackPressHandler {
    public static void handle(AdError2.AdManager listener, InterstitialAd2 ad) {
    }
}
