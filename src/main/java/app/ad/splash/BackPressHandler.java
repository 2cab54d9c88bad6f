package app.ad.splash;

import app.analytics3.AppUtils;
import app3.common.core.util.SplashHelper;

/** Once the attribution is known: a campaign user sees the splash (and its ad) again when the app comes back to the front. */
public final class BackPressHandler {
    private BackPressHandler() {
    }

    public static void attach(UserAttribution.UserAttr attr) {
        if (attr == UserAttribution.UserAttr.UNNATURAL) {
            SplashHelper.register(AppUtils.getApplication(), ActivityCallbacks.INSTANCE);
        }
    }
}
