package org.lorvaria.mediation.gdtunion;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialFullScreenAd;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The GDT network's registrar (written as the MeiShu and JD ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class GDTNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return GDTNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(GDTUnionInterstitialFullScreenAd.class);
    }
}
