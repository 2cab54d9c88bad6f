/*
 * Ad callback adding skip and time-over events to error and click.
 */
package ad.callback;

public interface AdSkipListener extends StringDecoder {

    void onAdSkip();

    void onAdTimeOver();
}
