package org.lorvaria.mediation.ssp;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The MeiShu network's registrar: AdapterCollector loads it by class name and it hands AdSdk the
 * network's adapters, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class MeiShuNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return MeiShuNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(MeiShuSplashNative.class);
        registry.register(MeiShuInterstitial.class);
        registry.register(MeishuReward.class);
    }
}
