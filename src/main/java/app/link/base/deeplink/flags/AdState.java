package app.link.base.deeplink.flags;

import app.ad.splash.UserAttribution;
import app.analytics3.AppUtils;
import app.camera.ui.guide.GuideManager;

/** The guide pop-up's two rules (PopupController): the guide is on until it has been shown once; closing it tells a restricted (campaign) user that the feature it points at is closed to them (LaunchHelper reads "restricted" as UserAttribution.isUnnatural). */
public final class AdState {
    private AdState() {
    }

    public static boolean isActive() {
        return !GuideManager.isShown();
    }

    public static boolean shouldShowToast() {
        return UserAttribution.INSTANCE.isUnnatural(AppUtils.getContext());
    }
}
