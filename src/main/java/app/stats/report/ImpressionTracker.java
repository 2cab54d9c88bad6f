package app.stats.report;

import android.content.Context;

/** Counts how often each operation card of the home feed has come into view, by its id. */
public final class ImpressionTracker {
    private static final String PREFS = "feed_impressions";

    private ImpressionTracker() {
    }

    public static void trackImpression(Context context, int id) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(String.valueOf(id), prefs.getInt(String.valueOf(id), 0) + 1).apply();
    }
}
