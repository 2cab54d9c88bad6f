package ad.view.guard.mediation.lifecycle.impression;

import android.os.SystemClock;

/** Counts the native ad impressions of this run and remembers when the last one was. */
public final class ImpressionMonitor {
    public static int count;
    public static long lastImpressionTime;

    public static synchronized void onImpressionRecorded() {
        count++;
        lastImpressionTime = SystemClock.elapsedRealtime();
    }
}
