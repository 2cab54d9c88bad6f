/*
 * Full ad state callback: info, dismiss, error and click plus a shown event.
 */
package ad.callback;

public interface AdStateListener extends AdEventListenerProvider {

    void onAdShown();
}
