/*
 * Functional interface that builds an output listener T from an ad and an input listener F; the
 * constants bind each AdListenerFactory method as a ready instance.
 */
package ad.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AbstractNativeAd;
import ad.core.base.BaseAdSource;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AdProviderFactory<Ad, F extends StringDecoder, T extends StringDecoder> {

    /**
     * Interface constants are implicitly public static final, so callers pick a wrapping strategy
     * by name without calling AdListenerFactory directly.
     */
    AdProviderFactory<AdBase<?>, AdEventListenerProvider, AdDismissListener> createDismissDelegate = AdListenerFactory::createDismissDelegate;

    AdProviderFactory<AdBase<?>, AdStateListener, AdEventListener> createAdEventListener = AdListenerFactory::createAdEventListener;

    AdProviderFactory<BaseAdSource<?>, AdStateListener, AdStateListener> createStateDelegate = AdListenerFactory::createStateDelegate;

    AdProviderFactory<AbstractNativeAd<?>, AdEventListener, AdCloseListener> createCloseDelegate = AdListenerFactory::createCloseDelegate;

    AdProviderFactory<AbstractNativeAd<?>, AdDismissListener, AdCloseListener> createDismissWrapper = AdListenerFactory::createDismissWrapper;

    AdProviderFactory<BaseAdSource<?>, AdEventListener, AdStateListener> createStateWrapper = AdListenerFactory::createStateWrapper;

    AdProviderFactory<BaseAdSource<?>, AdDismissListener, AdEventListenerProvider> createListAdapter = AdListenerFactory::createListAdapter;

    /**
     * Takes the ad first and the listener to wrap second, and must return a non-null wrapper.
     */
    @NonNull
    T load(@NonNull Ad ad, @NonNull F listener);
}
