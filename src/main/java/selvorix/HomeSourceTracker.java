package selvorix;

import android.app.Activity;

/** Reports where the home page was opened from. */
public final class HomeSourceTracker {
    private HomeSourceTracker() {
    }

    public static void track(Activity activity, String page, String source) {
        EventTracker.trackEntry(page, source, activity.getClass().getSimpleName());
    }
}
