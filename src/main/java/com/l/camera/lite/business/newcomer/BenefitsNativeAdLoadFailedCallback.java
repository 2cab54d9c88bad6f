/*
 * Zero-argument Kotlin function used as a load-failure callback. Invoking it calls onLoadFailed,
 * which does nothing, and returns Unit. It holds no state, so the single INSTANCE can be shared.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BenefitsNativeAdLoadFailedCallback extends Lambda implements Function0 {
    public static final BenefitsNativeAdLoadFailedCallback INSTANCE = new BenefitsNativeAdLoadFailedCallback();

    public BenefitsNativeAdLoadFailedCallback() {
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
