/*
 * Adapts an AdEventListener to AdStateListener, forwarding shown, dismiss, error and click one to
 * one.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class AdEventWrapper implements AdStateListener {
    public final AdEventListener delegate;

    public AdEventWrapper(AdEventListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Info is dropped because AdEventListener has no method that could receive it.
     */
    @Override
    public final void onAdInfo(AdTypeInfo info) {
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdShown() {
        delegate.onAdShown();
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
