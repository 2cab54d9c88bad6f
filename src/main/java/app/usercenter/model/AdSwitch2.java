/*
 * Decides whether ads may be shown by combining subscription state, a cloud-stored switch,
 * first-launch status, VIP status and an ad-block privilege. isTotalControlOn feeds shouldHideAd,
 * and canShowAd combines shouldHideAd with a remote switch. The remaining one-line methods only
 * forward to these three.
 */
package app.usercenter.model;

import app.analytics3.AppUtils;
import app.cloud.config.CloudStorageFacade;
import app.config7.RemoteConfig;
import app.util.date.SubscribePrefs;
import app.util.privilege.PrivilegeChecker;

public final class AdSwitch2 {

    /**
     * Cloud storage file from which isTotalControlOn reads its switch key; getConfigFile returns
     * the same name.
     */
    public static final String CONFIG_FILE = "juhe_total_controll_switch_config.prop";

    public static final boolean isTotalControlOn() {
        // A subscribed user under a global block gets false at once, and the cloud read is
        // skipped; in every other case the cloud switch decides.
        if (RemoteConfig.isGlobalBlock()) {
            SubscribePrefs.Companion subscribePrefs = SubscribePrefs.Companion;
            String channel = AppUtils.getChannel();

            boolean isSubscribed = subscribePrefs.isSubscribed(AppUtils.getContext());
            if (isSubscribed) {
                return false;
            }
        }

        // A missing key yields the default 0, so the switch counts as off; only a stored 1 counts,
        // and then only on first launch.
        boolean isFullQuota = CloudStorageFacade.instance.getInt(CONFIG_FILE, "juhe_total_controll_switch", 0) == 1;
        return isFullQuota && AppUtils.isFirstLaunch();
    }

    public static final boolean shouldHideAd() {
        // The checks stop at the first true, so for a VIP the cloud lookup never runs.
        if (VipManager.INSTANCE.isVip()) { return true; }

        if (!isTotalControlOn()) { return true; }

        if (PrivilegeChecker.INSTANCE.isAdBlocked()) { return true; }

        return  false;
    }

    public static final boolean canShowAd() {
        return !shouldHideAd() && !RemoteConfig.isSwitchBlocked();
    }

    public static final String getConfigFile() {
        return CONFIG_FILE;
    }

    /** The callers' names: hidden when VIP, when the cloud's total switch is off, or ad-free. */
    public static boolean isEnabled() { return shouldHideAd(); }
    public static boolean isActive() { return shouldHideAd(); }
    public static boolean isBlocked() { return shouldHideAd(); }
    public static boolean isDisabled() { return shouldHideAd(); }
    public static boolean isDisabledByDefault() { return shouldHideAd(); }
    public static boolean shouldSkipAd() { return shouldHideAd(); }
    public static boolean isShowNativeAd() { return canShowAd(); }
    public static boolean shouldShowAd() { return canShowAd(); }
    public static boolean isAdEnabled() { return isTotalControlOn(); }
}
