/*
 * Adapts an AdEventListenerProvider to AdDismissListener, forwarding error and click, and adding
 * an info event on dismissal.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class AdDismissDelegate implements AdDismissListener {
    public final AdEventListenerProvider delegate;

    public AdDismissDelegate(AdEventListenerProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdDismissed() {
        // A fresh default AdTypeInfo goes out before dismiss, since the dismiss-only source
        // carries no info of its own.
        delegate.onAdInfo(new AdTypeInfo());
        delegate.onAdDismissed();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }
}
