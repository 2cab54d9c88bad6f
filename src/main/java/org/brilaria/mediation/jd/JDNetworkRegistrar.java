package org.brilaria.mediation.jd;

import androidx.annotation.NonNull;

import org.brilaria.mediation.jd.adapter.JDBannerExpressAd;
import org.brilaria.mediation.jd.adapter.JDInterstitialExpressAd;
import org.brilaria.mediation.jd.adapter.JDNativeAd;
import org.brilaria.mediation.jd.adapter.JDNativeExpressAd;
import org.brilaria.mediation.jd.adapter.JdSplashExpressAd;
import org.lorvaria.mediation.annotations.Adapter;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The JD network's registrar (written as the MeiShu one): AdapterCollector loads it by class name and
 * it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class JDNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return JDNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(JDBannerExpressAd.class);
        registry.register(JDInterstitialExpressAd.class);
        registry.register(JDNativeAd.class);
        registry.register(JDNativeExpressAd.class);
        registry.register(JdSplashExpressAd.class);
    }
}
