package app.main.core;

import app.usercenter.model.VipManager;

/** Whether the photo edit page's video-locked watermarks come without a video: only for a VIP. */
public final class AdHelper {
    private AdHelper() {
    }

    public static boolean checkCartoon() {
        return VipManager.INSTANCE.isVip();
    }
}
