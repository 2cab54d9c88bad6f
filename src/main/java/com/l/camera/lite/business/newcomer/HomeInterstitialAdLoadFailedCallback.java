/*
 * Zero-argument function used as the home interstitial's load-failure callback. onLoadFailed is
 * empty, so invoking it only returns Unit; the stateless INSTANCE can be shared.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeInterstitialAdLoadFailedCallback extends Lambda implements Function0 {
    public static final HomeInterstitialAdLoadFailedCallback INSTANCE = new HomeInterstitialAdLoadFailedCallback();

    public HomeInterstitialAdLoadFailedCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        onLoadFailed();
        return Unit.INSTANCE;
    }

    public final void onLoadFailed() {
    }
}
