/*
 * Pass-through AdStateListener that forwards every event to the wrapped listener unchanged and in
 * the order it arrives.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class AdStateDelegate implements AdStateListener {
    public final AdStateListener delegate;

    public AdStateDelegate(AdStateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdInfo(AdTypeInfo info) {
        delegate.onAdInfo(info);
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    /**
     * Unlike AdContainer, shown is forwarded at once, so the delegate sees it when the ad appears
     * rather than on dismissal.
     */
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
