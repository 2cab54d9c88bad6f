/*
 * Adapts an AdStateListener to AdEventListener, ignoring the real shown event and replaying shown,
 * a default info, then dismissed when the ad closes.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class AdEventDispatcher implements AdEventListener {
    public final AdStateListener delegate;

    public AdEventDispatcher(AdStateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdDismissed() {
        delegate.onAdShown();
        delegate.onAdInfo(new AdTypeInfo());
        delegate.onAdDismissed();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }
}
