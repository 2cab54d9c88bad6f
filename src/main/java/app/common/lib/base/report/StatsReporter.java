package app.common.lib.base.report;

import app.stats.events.TemplateTracker;

/** Reports a page event (name, page, where the page was opened from) to the app's analytics. */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void onEvent(String event, String page, String source) {
        TemplateTracker.logSimple(event, page, source);
    }
}
