package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$10 extends Lambda implements Function0 {
    public static final NewcomerGuideAdsManager$10 INSTANCE = new NewcomerGuideAdsManager$10();

    public NewcomerGuideAdsManager$10() {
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
