package cn.minomex.userguide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.usercenter.model.AdSwitch2;

public final class UserBenefitsActivity$adEnabled$2 extends Lambda implements Function0 {
    public static final UserBenefitsActivity$adEnabled$2 INSTANCE = new UserBenefitsActivity$adEnabled$2();

    @Override
    public Object invoke() {
        return isEnabled();
    }

    public final boolean isEnabled() {
        return AdSwitch2.canShowAd();
    }

    public UserBenefitsActivity$adEnabled$2() {
        super(0);
    }
}
