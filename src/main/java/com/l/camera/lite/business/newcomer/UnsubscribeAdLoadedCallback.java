/*
 * One-argument function run with the loaded ActivityLoader. It closes the loading dialog, then
 * shows the ad with an AdEndListener, so onComplete runs when the ad is dismissed or fails to
 * show.
 */
package com.l.camera.lite.business.newcomer;

import app.ads.activity.ActivityLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnsubscribeAdLoadedCallback extends Lambda implements Function1 {

    public final NewcomerGuideAdsManager.AdDialog $dialog;
    public final Function0<Unit> $onComplete;

    public UnsubscribeAdLoadedCallback(NewcomerGuideAdsManager.AdDialog dialog, Function0<Unit> onComplete) {
        super(1);
        this.$dialog = dialog;
        this.$onComplete = onComplete;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ActivityLoader) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ActivityLoader ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        this.$dialog.dismiss();
        // AdEndListener ignores clicks and impressions; only the two terminal events reach
        // onComplete.
        ad.setAdListener(new AdEndListener(this.$onComplete));
        // Mask 1 marks the first parameter of showAd as defaulted.
        ActivityLoader.showAd$default(ad, null, 1, null);
    }
}
