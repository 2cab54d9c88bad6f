/*
 * Wraps an AdStateListener, forwarding info, error and click directly but holding the shown event
 * back until dismissal.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class AdContainer implements AdStateListener {
    public final AdStateListener delegate;

    public AdContainer(AdStateListener container) {
        this.delegate = container;
    }

    @Override
    public final void onAdInfo(AdTypeInfo info) {
        delegate.onAdInfo(info);
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onAdDismissed() {
        // Shown is replayed first so the delegate always sees shown then dismissed, in that order,
        // once per dismiss.
        delegate.onAdShown();
        delegate.onAdDismissed();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }
}
