package app.stats.report;

import android.content.Context;

import app.link.route.deeplink.feed.item.AppContext;

/** Counts how often each operation card of the home feed has come into view, by its id: the feed's own count (AppContext). */
public final class ImpressionTracker {
    private ImpressionTracker() {
    }

    public static void trackImpression(Context context, int id) {
        AppContext.incrementCount(context, id);
    }
}
