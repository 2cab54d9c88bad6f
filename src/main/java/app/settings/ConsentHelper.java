package app.settings;

import app.analytics3.AppUtils;
import selvorix.LaunchState;

/** Whether the user has agreed to the privacy terms. */
public final class ConsentHelper {
    public static boolean isGranted() {
        return !LaunchState.INSTANCE.isPrivacyPending(AppUtils.getContext());
    }
}
