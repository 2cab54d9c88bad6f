package app.gallery.main.impl.defaults;

import android.content.Context;

import app.stats.events.StatEventsKt;

/** Reports which kind of picker page was opened. */
public final class PageTracker {
    public static final PageTracker INSTANCE = new PageTracker();

    public final void report(Context context, int pageType) {
        StatEventsKt.reportStat("media_select_page", new Object[]{pageType}, 0);
    }
}
