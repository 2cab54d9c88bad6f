/*
 * Adapts an ad listener to one completion callback: the stored function runs on onAdFailedToShow
 * and on onAdDismissed. Clicks and impressions are ignored.
 */
package com.l.camera.lite.business.newcomer;

import ads.loader.AdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdEndListener implements AdListener {

    public final Function0<Unit> $onComplete;

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }

    public AdEndListener(Function0<Unit> onComplete) {
        this.$onComplete = onComplete;
    }

    @Override
    public void onAdFailedToShow() {
        this.$onComplete.invoke();
    }

    @Override
    public void onAdDismissed() {
        this.$onComplete.invoke();
    }
}
