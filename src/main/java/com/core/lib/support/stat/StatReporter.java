package com.core.lib.support.stat;

import app.stats.events.StatEventsKt;

/** The VIP pages' stat events: an event's name and its values, to the app's stat events. */
public final class StatReporter {
    private StatReporter() {
    }

    /** The event [name] with its values; bit i + 1 of [mask] set: value i was left out (Kotlin's defaults' call form). */
    public static void sendDetailedEvent(String name, String v1, String v2, String v3, String v4, String v5, String v6,
            String v7, String v8, String v9, String v10, String v11, String v12, String v13, String v14, int mask, Object marker) {
        StatEventsKt.reportStat(name, new Object[]{v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14}, mask);
    }
}
