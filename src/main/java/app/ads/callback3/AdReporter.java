/*
 * Holds one static report method that takes an AdListener and an AdLoadResult.
 */
package app.ads.callback3;

import ads.fullscreen.AdLoadResult;

public final class AdReporter {

    public static void report(
            AdListener listener,
            AdLoadResult adLoadResult){
    }
}
