/*
 * Zero-argument function run when the unsubscribe ad fails to load. It closes the loading dialog
 * and then runs onComplete.
 */
package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnsubscribeAdLoadFailedCallback extends Lambda implements Function0 {

    public final NewcomerGuideAdsManager.AdDialog $dialog;
    public final Function0<Unit> $onComplete;

    public UnsubscribeAdLoadFailedCallback(NewcomerGuideAdsManager.AdDialog dialog, Function0<Unit> onComplete) {
        super(0);
        this.$dialog = dialog;
        this.$onComplete = onComplete;
    }

    @Override
    public Object invoke() {
        onLoadFailed();
        return Unit.INSTANCE;
    }

    public final void onLoadFailed() {
        // Dismiss comes first, so the dialog is gone before the caller's completion logic runs.
        this.$dialog.dismiss();
        this.$onComplete.invoke();
    }
}
