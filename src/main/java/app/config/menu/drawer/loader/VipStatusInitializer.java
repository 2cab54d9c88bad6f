package app.config.menu.drawer.loader;

import kotlin.jvm.functions.Function0;

import app.usercenter.model.VipManager;

/** Reads whether the user is a VIP (AdHelperKt's isVip, read once). */
final class VipStatusInitializer implements Function0<Boolean> {
    static final VipStatusInitializer INSTANCE = new VipStatusInitializer();

    @Override
    public Boolean invoke() {
        return VipManager.INSTANCE.isVip();
    }
}
