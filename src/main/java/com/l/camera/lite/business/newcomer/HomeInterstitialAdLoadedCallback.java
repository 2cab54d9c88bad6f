/*
 * One-argument function run with a loaded ActivityPresenter. It attaches a listener that does
 * nothing and shows the ad. It captures nothing, so one INSTANCE can be shared.
 */
package com.l.camera.lite.business.newcomer;

import app.ad.activity.ActivityPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeInterstitialAdLoadedCallback extends Lambda implements Function1 {
    public static final HomeInterstitialAdLoadedCallback INSTANCE = new HomeInterstitialAdLoadedCallback();

    public HomeInterstitialAdLoadedCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ActivityPresenter) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ActivityPresenter ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The listener is attached before show() so it is in place for any events that showing
        // raises.
        ad.setAdListener(new HomeInterstitialAdListener());
        ad.show();
    }
}
