/*
 * Ad callback carrying an AdTypeInfo event alongside dismiss, error and click.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public interface AdEventListenerProvider extends StringDecoder {

    void onAdInfo(AdTypeInfo info);

    void onAdDismissed();

}
