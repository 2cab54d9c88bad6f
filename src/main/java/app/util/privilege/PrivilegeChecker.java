package app.util.privilege;

import selvorix.AdSdk;

import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;

public final class PrivilegeChecker {
    public static final PrivilegeChecker INSTANCE = new PrivilegeChecker();

    public final boolean isAdBlocked() {
        if (!AdSwitch2.isAdEnabled()) {
            return true;
        }
        if (!AdSdk.isAdsEnabled()) {
            return true;
        }
        return false;
    }

    /** Whether the user holds the VIP privilege (the template panels' VIP or buy tip). */
    public final boolean isPrivileged() {
        return VipManager.INSTANCE.isVip();
    }
}
