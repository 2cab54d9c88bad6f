/*
 * Adapts an AdDismissListener to AdEventListenerProvider, forwarding error, dismiss and click.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class BaseListAdapter implements AdEventListenerProvider {
    public final AdDismissListener delegate;

    public BaseListAdapter(AdDismissListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Info events are discarded since AdDismissListener has no method to receive them;
     * AdDismissDelegate covers the reverse direction.
     */
    @Override
    public final void onAdInfo(AdTypeInfo info) {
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
