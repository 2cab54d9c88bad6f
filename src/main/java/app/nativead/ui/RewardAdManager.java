package app.nativead.ui;

import app.analytics3.AppUtils;
import app.stats.events.StatEvents;
import selvorix.AdPreloader;

/** The rewarded ads of the unlock dialogs: their events, and the ad requested ahead for a placement. */
public class RewardAdManager {

    public static void reportEvent(String name) {
        StatEvents.logEvent(name, 0, null);
    }

    public static void reportGroup(String name) {
        StatEvents.logEvent(name, 0, null);
    }

    /** Requests the placement's rewarded ad before the user asks for it; a request already made stands. */
    public static void preload(String placement) {
        AdPreloader.preload(AppUtils.getContext(), placement);
    }
}
