package app.util.privilege;

import selvorix.AdSdk;

import app.usercenter.model.AdSwitch2;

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
}
