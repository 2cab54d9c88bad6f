/*
 * Static factories that choose which adapter bridges one listener interface to another; each
 * method's first argument is the ad or source the listener is for. Only createAdEventListener and
 * createStateDelegate branch on that argument; the others ignore it and always build the same
 * adapter around the given listener.
 */
package ad.callback;

import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AbstractNativeAd;
import ad.core.base.BaseAdSource;

public final class AdListenerFactory {

    public static AdEventListener createAdEventListener(AdBase config, AdStateListener listener) {
        // Video ads get VideoAdDelegate, which forwards shown as it happens; others get
        // AdEventDispatcher, which holds shown back until dismissal.
        if (config.isVideoType()) return new VideoAdDelegate(listener);
        return new AdEventDispatcher(listener);
    }

    public static AdStateListener createStateWrapper(BaseAdSource adSource, AdEventListener listener) {
        return new AdEventWrapper(listener);
    }

    public static AdStateListener createStateDelegate(BaseAdSource adSource, AdStateListener listener) {
        // With video-completion support events pass straight through AdStateDelegate; otherwise
        // AdContainer defers shown until dismissal.
        if (adSource.isVideoCompletionCallbackSupported()) return new AdStateDelegate(listener);
        return new AdContainer(listener);
    }

    public static AdCloseListener createCloseDelegate(AbstractNativeAd adWrap, AdEventListener listener) {
        return new AdCloseDelegate(listener);
    }

    public static AdCloseListener createDismissWrapper(AbstractNativeAd adWrap, AdDismissListener listener) {
        return new AdDismissWrapper(listener);
    }

    public static AdDismissListener createDismissDelegate(AdBase config, AdEventListenerProvider delegate) {
        return new AdDismissDelegate(delegate);
    }

    public static AdEventListenerProvider createListAdapter(BaseAdSource adSource, AdDismissListener listener) {
        return new BaseListAdapter(listener);
    }
}
