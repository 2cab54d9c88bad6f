/*
 * Exposes AdSwitch2's ad-display check as a zero-argument Kotlin function, with one shared
 * instance for callers expecting a Function0.
 */
package cn.minomex.userguide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.usercenter.model.AdSwitch2;

public final class AdEnabledLookup extends Lambda implements Function0 {
    public static final AdEnabledLookup INSTANCE = new AdEnabledLookup();

    @Override
    public Object invoke() {
        return isEnabled();
    }

    public final boolean isEnabled() {
        return AdSwitch2.canShowAd();
    }

    public AdEnabledLookup() {
        // Arity zero matches Function0.
        super(0);
    }
}
