/*
 * Rate-limits splash ads by storing the time of the last impression and refusing a new one within
 * a configurable gap. Call shouldShow before displaying an ad and recordImpression after it is
 * shown. The preferences are opened lazily, once, through double-checked locking on a volatile
 * field.
 */
package app.ads.splash3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import lib.config.remote.core.data.source.AppConfig;

public final class SplashImpressionTracker {
    public static final SplashImpressionTracker INSTANCE = new SplashImpressionTracker();

    public static volatile SharedPreferences prefs;

    /**
     * Uses elapsedRealtime, which counts from boot, so stored values are only comparable with
     * readings taken since the same boot.
     */
    public final long now() {
        return SystemClock.elapsedRealtime();
    }

    public final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = prefs;
        // The second null check inside the lock stops two threads that both saw null from each
        // opening the file; volatile makes the assigned instance visible to other threads.
        if (sharedPreferences == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getApplicationContext()
                            .getSharedPreferences("SplashAdFrequency", 0);
                }
                Unit unit = Unit.INSTANCE;
            }
            sharedPreferences = prefs;
            Intrinsics.checkNotNull(sharedPreferences);
        }
        return sharedPreferences;
    }

    public final Long getLastImpressionTime(Context context) {
        Long valueOf = Long.valueOf(
                getPrefs(context).getLong("LastImpressionTimeMillis", -1L));
        boolean z = false;
        // -1 is the default for "never recorded", so it maps to null and the caller always shows
        // the ad.
        if (valueOf.longValue() != -1) {
            z = true;
        }
        if (!z) {
            return null;
        }
        return valueOf;
    }

    public final boolean shouldShow(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean z = true;
        Long lastImpressionTime = getLastImpressionTime(context);
        if (lastImpressionTime != null) {
            AppConfig appConfig = AppConfig.INSTANCE;
            Long interval = appConfig.getLong("interval.millis.splash");
            long longValue = lastImpressionTime.longValue();
            // minimum gap between splash ads when no interval is configured
            long j = 15000L;
            if (interval != null) {
                j = interval.longValue();
            }
            // For example, a last impression at 100000 and a current time of 110000 give a gap of
            // 10000. That is within the default 15000, so the ad is blocked. A negative gap, as
            // after a reboot resets the clock, fails the first test and the ad is shown.
            long now = now() - longValue;
            if (now >= 0 && now <= j) {
                z = false;
            }
        }
        return z;
    }

    public final void recordImpression(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putLong("LastImpressionTimeMillis", now());
        // apply writes asynchronously; the in-memory preferences already hold the new value for an
        // immediate shouldShow.
        edit.apply();
    }
}
