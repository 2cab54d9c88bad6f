/*
 * Adapts an AdEventListener to the AdCloseListener contract by forwarding error, dismiss and click
 * calls unchanged.
 */
package ad.callback;

/**
 * onAdImpressed is not overridden, so impressions stop here and never reach the delegate.
 */
public final class AdCloseDelegate implements AdCloseListener {
    public final AdEventListener delegate;

    public AdCloseDelegate(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdDismissed() {
        delegate.onAdDismissed();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }
}
