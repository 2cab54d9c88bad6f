package app2.app.feed.ui;

import android.app.Activity;

import app.stats.events.StatEventsKt;

/** Reports that a feed page came into view, with the screen that shows it. */
public final class PageTracker {
    public static final PageTracker INSTANCE = new PageTracker();

    private PageTracker() {
    }

    public final void track(Activity activity) {
        if (activity == null) {
            return;
        }
        StatEventsKt.reportStat("feed_page_show", new Object[]{activity.getClass().getSimpleName()}, 0);
    }
}
