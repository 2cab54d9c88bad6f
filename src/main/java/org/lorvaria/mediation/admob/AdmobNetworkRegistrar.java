package org.lorvaria.mediation.admob;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.admob.adapter.AdmobBanner;
import org.lorvaria.mediation.admob.adapter.AdmobInterstitial;
import org.lorvaria.mediation.admob.adapter.AdmobLiteBanner;
import org.lorvaria.mediation.admob.adapter.AdmobNative;
import org.lorvaria.mediation.admob.adapter.AdmobRewardAd;
import org.lorvaria.mediation.annotations.Adapter;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The AdMob network's registrar (written as the other networks' ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class AdmobNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return AdmobNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(AdmobBanner.class);
        registry.register(AdmobInterstitial.class);
        registry.register(AdmobLiteBanner.class);
        registry.register(AdmobNative.class);
        registry.register(AdmobRewardAd.class);
    }
}
