package org.lorvaria.mediation.pangolin;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawAd;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawExpressAd;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedExpressAd;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The Pangolin network's registrar (written as the other networks' ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class PangolinNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return PangolinNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(PangolinNativeDrawAd.class);
        registry.register(PangolinNativeDrawExpressAd.class);
        registry.register(PangolinNativeFeedExpressAd.class);
    }
}
