/*
 * Ad callback adding a shown event to the dismiss, error and click events.
 */
package ad.callback;

public interface AdEventListener extends AdDismissListener {

    void onAdShown();

}
