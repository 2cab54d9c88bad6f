/*
 * Zero-argument function run when the ad fails to load. It asks AdsManager to preload a rewarded
 * ad for the stored ids and timeout, then runs onAdFailedToShow.
 */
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

    public GettingYoungerAdLoadFailedCallback(String groMorePosId, String adPosId, long timeout, Function0<Unit> onAdFailedToShow) {
        super(0);
        this.$groMorePosId = groMorePosId;
        this.$adPosId = adPosId;
        this.$timeout = timeout;
        this.$onAdFailedToShow = onAdFailedToShow;
    }

    @Override
    public Object invoke() {
        onLoadFailed();
        return Unit.INSTANCE;
    }

    public final void onLoadFailed() {
        AdsManager adsManager = AdsManager.INSTANCE;
        String groMorePosId = this.$groMorePosId;
        // groMorePosId is passed as both the first and the third argument, matching the calls in
        // GettingYoungerAdListener.
        adsManager.preloadRewardedAd(groMorePosId, this.$adPosId, groMorePosId, this.$timeout);
        // Runs only after the preload request is issued, so the caller's failure handling comes
        // last.
        this.$onAdFailedToShow.invoke();
    }
}
