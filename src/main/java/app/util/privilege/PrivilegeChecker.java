package app.util.privilege;

import selvorix.AdSdk;

import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;

public final class PrivilegeChecker {
    public static final PrivilegeChecker INSTANCE = new PrivilegeChecker();

    /** The paid features are open (VIP): a paid item's tip shows the VIP badge. */
    public final boolean isVip() {
        return VipManager.INSTANCE.isVip();
    }

    public final boolean hasFeature() {
        return isVip();
    }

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
