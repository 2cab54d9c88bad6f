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

    public GettingYoungerAdLoadedCallback(Function0<Unit> function0, String str, String str2, long j, Function0<Unit> function02, Function0<Unit> function03) {
        super(1);
        this.$onAdDismissed = function0;
        this.$groMorePosId = str;
        this.$adPosId = str2;
        this.$timeout = j;
        this.$onAdFailedToShow = function02;
        this.$onAdImpression = function03;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ActivityLoader) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ActivityLoader ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        ad.setAdListener(new GettingYoungerAdListener(this.$onAdDismissed, this.$groMorePosId, this.$adPosId, this.$timeout, this.$onAdFailedToShow, this.$onAdImpression));
        ActivityLoader.showAd$default(ad, null, 1, null);
    }
}
