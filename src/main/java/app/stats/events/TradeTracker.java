package app.stats.events;

import android.os.Bundle;

import base.analytics.core.Analytics;
import base.analytics.core.tracking.event.api.Tracker;

public class TradeTracker {
    public static Tracker tracker = Analytics.createTracker("trade_module");

    public static void track(int flag, Bundle param) {
        Tracker current = tracker;
        if (current != null) {
            current.logBundle(flag, param);
        }
    }
}
