package app.usercenter.model;

import app.analytics3.AppUtils;
import app.cloud.config.CloudStorageFacade;
import app.config7.RemoteConfig;
import app.util.date.SubscribePrefs;
import app.util.privilege.PrivilegeChecker;

public final class AdSwitch2 {

    public static final String CONFIG_FILE = "juhe_total_controll_switch_config.prop";

    public static final boolean isTotalControlOn() {
        if (RemoteConfig.isGlobalBlock()) {
            SubscribePrefs subscribePrefs = SubscribePrefs.instance;
            String channel = AppUtils.getChannel();

            boolean isSubscribed = subscribePrefs.isSubscribed(channel);
            if (isSubscribed) {
                return false;
            }
        }

        boolean isFullQuota = CloudStorageFacade.instance.getInt(CONFIG_FILE, "juhe_total_controll_switch", 0) == 1;
        return isFullQuota && AppUtils.isFirstLaunch();
    }

    public static final boolean shouldHideAd() {
        if (VipManager.instance.isVip()) { return true; }

        if (!isTotalControlOn()) { return true; }

        if (PrivilegeChecker.instance.isPrivileged()) { return true; }

        return  false;
    }

    public static final boolean canShowAd() {
        return !shouldHideAd() && !RemoteConfig.isSwitchBlocked();
    }

    public static final String getConfigFile() {
        return CONFIG_FILE;
    }
}
