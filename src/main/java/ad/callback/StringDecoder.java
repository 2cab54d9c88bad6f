/*
 * Root ad callback shared by most listeners here: error and click events.
 */
package ad.callback;

public interface StringDecoder {

    void onAdError();

    void onAdClicked();

}
