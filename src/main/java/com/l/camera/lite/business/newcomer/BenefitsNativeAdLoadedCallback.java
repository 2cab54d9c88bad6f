/*
 * One-argument Kotlin function run when a container ad is ready. It attaches a listener that does
 * nothing and shows the ad inside the ViewGroup captured at construction.
 */
package com.l.camera.lite.business.newcomer;

import android.view.ViewGroup;

import app.ad.container.ContainerPresenter;
import ad.mediation.config.AdEventCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BenefitsNativeAdLoadedCallback extends Lambda implements Function1 {

    public final ViewGroup $container;

    public BenefitsNativeAdLoadedCallback(ViewGroup container) {
        super(1);
        this.$container = container;
    }

    @Override
    public Object invoke(Object obj) {
        // Bridge for untyped Function1 calls. An argument that is not a ContainerPresenter fails
        // the cast with ClassCastException.
        invoke((ContainerPresenter<AdEventCallback>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ContainerPresenter<AdEventCallback> ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The listener is attached before show() so it is already in place for any events that
        // showing raises.
        ad.setAdListener(new BenefitsNativeAdListener());
        ad.show(this.$container);
    }
}
