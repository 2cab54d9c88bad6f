/*
 * One-argument function run with the loaded ActivityLoader. It builds a GettingYoungerAdListener
 * from the six captured values and shows the ad. Unlike the ExperienceBenefits and Unsubscribe
 * loaded callbacks, it has no dialog to close.
 */
package com.l.camera.lite.business.newcomer;

import app.ads.activity.ActivityLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GettingYoungerAdLoadedCallback extends Lambda implements Function1 {

    public final String $adPosId;
    public final String $groMorePosId;
    public final Function0<Unit> $onAdDismissed;
    public final Function0<Unit> $onAdFailedToShow;
    public final Function0<Unit> $onAdImpression;
    public final long $timeout;

    public GettingYoungerAdLoadedCallback(Function0<Unit> onAdDismissed, String groMorePosId, String adPosId, long timeout, Function0<Unit> onAdFailedToShow, Function0<Unit> onAdImpression) {
        super(1);
        this.$onAdDismissed = onAdDismissed;
        this.$groMorePosId = groMorePosId;
        this.$adPosId = adPosId;
        this.$timeout = timeout;
        this.$onAdFailedToShow = onAdFailedToShow;
        this.$onAdImpression = onAdImpression;
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped bridge: an argument that is not an ActivityLoader fails the cast, and the result
        // is always Unit.
        invoke((ActivityLoader) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ActivityLoader ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Argument order must match the listener's constructor: dismissed callback, groMore id, ad
        // id, timeout, failed callback, impression callback. The two ids share a type and so do
        // the three callbacks, so a swap would still compile.
        ad.setAdListener(new GettingYoungerAdListener(this.$onAdDismissed, this.$groMorePosId, this.$adPosId, this.$timeout, this.$onAdFailedToShow, this.$onAdImpression));
        // Mask 1 marks showAd's first parameter as defaulted, so the null passed there is not
        // used.
        ActivityLoader.showAd$default(ad, null, 1, null);
    }
}
