package org.lorvaria.mediation.gromore;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gromore.adapter.GroMoreBannerAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreFullScreenInterstitialAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialFullAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawExpressAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeExpressAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreRewardAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreSplashAd;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The GroMore network's registrar (written as the MeiShu and JD ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class GroMoreNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return GroMoreNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(GroMoreBannerAd.class);
        registry.register(GroMoreFullScreenInterstitialAd.class);
        registry.register(GroMoreInterstitialAd.class);
        registry.register(GroMoreInterstitialFullAd.class);
        registry.register(GroMoreNativeAd.class);
        registry.register(GroMoreNativeDrawAd.class);
        registry.register(GroMoreNativeDrawExpressAd.class);
        registry.register(GroMoreNativeExpressAd.class);
        registry.register(GroMoreRewardAd.class);
        registry.register(GroMoreSplashAd.class);
    }
}
