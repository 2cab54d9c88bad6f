package ad.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.resources.ad.core.base.AppConfig;
import app.resources.ad.core.guard.AdWrap;
import ad.core.base.BaseAdSource;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AdProviderFactory<Ad, F extends StringDecoder, T extends StringDecoder> {

    AdProviderFactory<AppConfig<?>, AdEventListenerProvider, AdDismissListener> createDismissDelegate = AdListenerFactory::createDismissDelegate;

    AdProviderFactory<AppConfig<?>, AdStateListener, AdEventListener> createAdEventListener = AdListenerFactory::createAdEventListener;

    AdProviderFactory<BaseAdSource<?>, AdStateListener, AdStateListener> createStateDelegate = AdListenerFactory::createStateDelegate;

    AdProviderFactory<AdWrap<?>, AdEventListener, AdCloseListener> createCloseDelegate = AdListenerFactory::createCloseDelegate;

    AdProviderFactory<AdWrap<?>, AdDismissListener, AdCloseListener> createDismissWrapper = AdListenerFactory::createDismissWrapper;

    AdProviderFactory<BaseAdSource<?>, AdEventListener, AdStateListener> createStateWrapper = AdListenerFactory::createStateWrapper;

    AdProviderFactory<BaseAdSource<?>, AdDismissListener, AdEventListenerProvider> createListAdapter = AdListenerFactory::createListAdapter;

    @NonNull
    T load(@NonNull Ad ad, @NonNull F listener);
}
