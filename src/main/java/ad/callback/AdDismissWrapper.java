/*
 * Adapts an AdDismissListener to AdCloseListener by forwarding error, dismiss and click;
 * impressions fall to the interface's empty default and are dropped.
 */
package ad.callback;

public final class AdDismissWrapper implements AdCloseListener {
    public final AdDismissListener delegate;

    public AdDismissWrapper(AdDismissListener delegate) {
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
