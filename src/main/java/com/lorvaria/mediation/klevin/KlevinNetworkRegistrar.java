package com.lorvaria.mediation.klevin;

import androidx.annotation.NonNull;

import com.lorvaria.mediation.klevin.adapter.KlevinInterstitialAd;
import com.lorvaria.mediation.klevin.adapter.KlevinNativeAd;
import com.lorvaria.mediation.klevin.adapter.KlevinRewardAd;
import com.lorvaria.mediation.klevin.adapter.KlevinSplashAd;

import org.lorvaria.mediation.annotations.Adapter;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The Klevin network's registrar (written as the MeiShu and JD ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class KlevinNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return KlevinNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(KlevinInterstitialAd.class);
        registry.register(KlevinNativeAd.class);
        registry.register(KlevinRewardAd.class);
        registry.register(KlevinSplashAd.class);
    }
}
