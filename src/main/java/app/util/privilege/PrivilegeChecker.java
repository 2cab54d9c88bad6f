/*
 * Answers privilege and ad questions from other stored state: the VIP checks all delegate to
 * VipManager.isVip, and the trial check reads the privilege start time that FreeAdvertisingDialog
 * writes. The ad check combines two switches.
 */
package app.util.privilege;

import com.filter.camera.common.pref.CommonSharedPrefs;

import selvorix.AdSdk;

import app.analytics3.AppUtils;

import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;

public final class PrivilegeChecker {
    public static final PrivilegeChecker INSTANCE = new PrivilegeChecker();

    /** The paid features are open (VIP): a paid item's tip shows the VIP badge. */
    public final boolean isVip() {
        return VipManager.INSTANCE.isVip();
    }

    /** The privilege's first three days, which VipManager.isVip counts as VIP (key_privilege_start_time). */
    public final boolean isTrial() {
        long start = CommonSharedPrefs.getLong("privilege_sp", AppUtils.getContext(), "key_privilege_start_time", 0L);
        // 259200000 ms is 3 × 24 × 3600 × 1000, three days. With no saved start the default 0
        // makes the difference far larger, so the result is false.
        return System.currentTimeMillis() - start < 259200000L;
    }

    public final boolean hasFeature() {
        return isVip();
    }

    public final boolean isAdBlocked() {
        // Ads count as blocked when either switch is off; false requires both to be enabled.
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
