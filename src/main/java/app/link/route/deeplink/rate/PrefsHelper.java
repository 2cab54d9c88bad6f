package app.link.route.deeplink.rate;

import android.content.Context;

/** The home feed's stored flags: whether its guide (the hand over the first card) has been shown. */
public final class PrefsHelper {
    private static final String PREFS = "feed_prefs";
    private static final String KEY_GUIDE_SHOWN = "feed_guide_shown";

    private PrefsHelper() {
    }

    public static boolean isGuideShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }
}
