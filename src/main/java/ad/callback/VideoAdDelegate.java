/*
 * Adapts an AdStateListener to AdEventListener for video ads, forwarding shown immediately and
 * prefixing dismissal with a default info event.
 */
package ad.callback;

import ads.fullscreen.AdTypeInfo;

public final class VideoAdDelegate implements AdEventListener {
    public final AdStateListener delegate;

    public VideoAdDelegate(AdStateListener delegate){
        this.delegate = delegate;
    }

    @Override
    public final void onAdShown() {
        delegate.onAdShown();
    }

    @Override
    public final void onAdError() {
        delegate.onAdError();
    }

    @Override
    public final void onAdDismissed() {
        // AdEventListener never supplies info, so a new default AdTypeInfo is sent before
        // dismissal.
        delegate.onAdInfo(new AdTypeInfo());
        delegate.onAdDismissed();
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }
}
