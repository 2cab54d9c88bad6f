/*
 * Wraps an EventTracker created from the token trade_module and forwards flag-keyed Bundles to it.
 * The field is public, so it is read once into a local. The send is skipped when that local is
 * null.
 */
package app.stats.events;

import android.os.Bundle;

import tracking.events.builder.EventTracker;

public class TradeTracker {
    public static EventTracker tracker = EventTracker.createFromToken("trade_module");

    public static void track(int flag, Bundle param) {
        EventTracker current = tracker;
        if (current != null) {
            current.sendWithBundle(flag, param);
        }
    }
}
