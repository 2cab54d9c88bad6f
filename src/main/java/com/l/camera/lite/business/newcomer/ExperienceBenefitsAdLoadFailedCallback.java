package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExperienceBenefitsAdLoadFailedCallback extends Lambda implements Function0 {

    public final NewcomerGuideAdsManager.AdDialog $dialog;
    public final Function0<Unit> $onComplete;

    public ExperienceBenefitsAdLoadFailedCallback(NewcomerGuideAdsManager.AdDialog adDialog, Function0<Unit> function0) {
        super(0);
        this.$dialog = adDialog;
        this.$onComplete = function0;
    }

    @Override
    public Object invoke() {
        onLoadFailed();
        return Unit.INSTANCE;
    }

    public final void onLoadFailed() {
        this.$dialog.dismiss();
        this.$onComplete.invoke();
    }
}
