package com.l.camera.lite.business.newcomer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewcomerGuideAdsManager$3 extends Lambda implements Function0 {
    public static final NewcomerGuideAdsManager$3 INSTANCE = new NewcomerGuideAdsManager$3();

    public NewcomerGuideAdsManager$3() {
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
