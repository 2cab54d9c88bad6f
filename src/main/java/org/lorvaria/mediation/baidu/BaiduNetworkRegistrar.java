package org.lorvaria.mediation.baidu;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;
import org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;
import org.lorvaria.mediation.baidu.adapter.BaiduRewardAd;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;

/**
 * The Baidu network's registrar (written as the MeiShu and JD ones): AdapterCollector loads it by class
 * name and it hands AdSdk the network's adapters in the build, which start on the thread its annotation names.
 */
@Adapter(Adapter.ThreadMode.MainThread)
public final class BaiduNetworkRegistrar implements NetworkRegistrar {
    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return BaiduNetworkRegistrar.class.getAnnotation(Adapter.class).value();
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry registry) {
        registry.register(BaiduExpressInterstitialAd.class);
        registry.register(BaiduInterstitialFullScreenAd.class);
        registry.register(BaiduNativeExpressAd.class);
        registry.register(BaiduNativeExpressNewAd.class);
        registry.register(BaiduRewardAd.class);
    }
}
