package org.lorvaria.mediation.kwad;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.kwad.adapter.KwadDrawNativeVideoAd;
import org.lorvaria.mediation.kwad.adapter.KwadInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadInterstitialVideoAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd;
import org.lorvaria.mediation.kwad.adapter.KwadNewInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadRewardAd;
import org.lorvaria.mediation.kwad.adapter.KwadSplashAd;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The Kuaishou (Kwad) network's registrar (written as the MeiShu and JD ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class KwadNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return KwadNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(KwadDrawNativeVideoAd.class);
        registry.register(KwadInterstitialAd.class);
        registry.register(KwadInterstitialVideoAd.class);
        registry.register(KwadNativeAd.class);
        registry.register(KwadNativeExpressAd.class);
        registry.register(KwadNewInterstitialAd.class);
        registry.register(KwadRewardAd.class);
        registry.register(KwadSplashAd.class);
    }
}
