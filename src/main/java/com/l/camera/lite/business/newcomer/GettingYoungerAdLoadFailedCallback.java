package com.l.camera.lite.business.newcomer;

import common.ads.mediation.manager.AdsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GettingYoungerAdLoadFailedCallback extends Lambda implements Function0 {

    public final String $groMorePosId;
    public final String $adPosId;
    public final long $timeout;
    public final Function0<Unit> $onAdFailedToShow;

    public GettingYoungerAdLoadFailedCallback(String str, String str2, long j, Function0<Unit> function0) {
        super(0);
        this.$groMorePosId = str;
        this.$adPosId = str2;
        this.$timeout = j;
        this.$onAdFailedToShow = function0;
    }

    @Override
    public Object invoke() {
        onLoadFailed();
        return Unit.INSTANCE;
    }

    public final void onLoadFailed() {
        AdsManager adsManager = AdsManager.INSTANCE;
        String groMorePosId = this.$groMorePosId;
        adsManager.preloadRewardedAd(groMorePosId, this.$adPosId, groMorePosId, this.$timeout);
        this.$onAdFailedToShow.invoke();
    }
}
