/*
 * Tracks app sessions through activity lifecycle callbacks. On each start it counts the activity,
 * starts an Analytics session when leaving the background, and may send a session-start event.
 * That event goes out on first launch, on a new calendar day, or after more than five minutes
 * away. Each started activity gets a timestamp id kept until it stops. When a stop brings the
 * process count to zero, it sends a background bundle and either ends or records the session,
 * depending on how long ago the last background stop was. It then flushes Analytics.
 */
package app.config.remote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.service.Analytics;

import tracking.events.builder.EventBuilder;

import app.config.store.Prefs;

import app.config.store.FlagSettings;

import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that are started but not yet stopped. Zero means no activity of this
     * tracker is visible.
     */
    public AtomicInteger activeCount = new AtomicInteger(0);

    /**
     * Maps each started activity to the millisecond timestamp string used as its session id. The
     * entry is removed on stop.
     */
    public HashMap<Activity, String> activitySessions = new HashMap<>(20);
    /**
     * Time of the last stop that sent the process to the background. It is 0 before any such stop,
     * so the first gaps measured against it are large.
     */
    public long lastStopTime;

    /**
     * Holds canonical class names. isTrackable and excludeActivities both lock the class before
     * touching it.
     */
    public static HashSet<String> excludedActivities = new HashSet<>(10);

    public static boolean firstLaunch     = true;
    /**
     * Cleared only by resetSession. While false, a start after a gap of more than five minutes
     * opens a new session.
     */
    public static boolean sessionActive   = false;

    public static final synchronized boolean   isTrackable(Activity activity) {
        return (!excludedActivities.contains(activity.getClass().getCanonicalName()));
    }

    public static void register(Application app) {
        // Each call adds a separate instance with its own counter, session map and lastStopTime.
        app.registerActivityLifecycleCallbacks(new SessionTracker());
    }

    public static synchronized void excludeActivities(Class<? extends Activity>... activities) {
        for (Class activity : activities) {
            excludedActivities.add(activity.getCanonicalName());
        }
    }

    public static void resetSession() {
        sessionActive = false;
    }

    /** The uploader's thread, on which the session messages it is handed are recorded. */
    public static Handler recordHandler;
    public static String lastRecord;

    public static void attach(Context context, Looper looper) {
        // The context is unused. Only the looper decides which thread the handler runs on.
        recordHandler = new Handler(looper);
    }

    /** A session message the uploader was handed (on its thread): the last one is kept. */
    public static void record(String message) {
        lastRecord = message;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // This check runs before the increment, so only a start from zero opens an Analytics
        // session.
        if (activeCount.get() == 0) {
            Analytics.getInstance().startSession();
        }

        if (isTrackable(activity)) {

            // The order matters: first launch wins over a new day, which wins over the gap test.
            // isNewDay runs only after first launch, and it also saves the new day.
            if (firstLaunch) {
                trackActivity(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
                firstLaunch = false;
                sessionActive = true;
            } else if (isNewDay()) {
                trackActivity(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
                sessionActive = true;
            } else if (!sessionActive) {
                long timeMillis = System.currentTimeMillis();
                // Five minutes is 300000 ms, and a negative gap also counts. For example,
                // lastStopTime 1000 and now 400000 give 399000, so a new session is tracked.
                if (timeMillis - lastStopTime > 5 * 60 * 1000 || (timeMillis - lastStopTime < 0)) {
                    trackActivity(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
                    sessionActive = true;
                }
            }
        }

        // Still before the increment, so this background code is sent only with the first start
        // from zero.
        if (activeCount.get() == 0) {
            Analytics.getInstance().trackBackground(2097152);
        }

        // The new count goes to Analytics with this process id. The value returned here is not
        // used.
        queryProcessCount(activeCount.incrementAndGet());
        // Two activities started in the same millisecond get the same id.
        String sessionID = "" + System.currentTimeMillis();
        activitySessions.put(activity, sessionID);

        final EventBuilder builder = AdEventCallback.get().eventBuilder();
        builder.normalize();
        builder.withRecord(sessionID);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {

    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The local count drops first. The count Analytics returns for this process then decides
        // whether the app went to the background.
        int count = activeCount.decrementAndGet();
        String sessionID = activitySessions.remove(activity);

        if (queryProcessCount(count) == 0) {
            Bundle info = new Bundle();
            info.putInt(StringDecoder.decode(""), 512);
            Analytics.getInstance().sendBundle(info);

            long timeMillis = System.currentTimeMillis();
            long millis = timeMillis - lastStopTime;
            // A gap over 60000 ms since the previous background stop, or a negative gap, ends the
            // session. Otherwise the session is only recorded. For example, stops at 10000 and
            // 50000 give a gap of 40000, so recordSession runs.
            if (millis < 0 || millis > 60 * 1000) {
                sendSessionEnd(activity, sessionID);
            } else {
                recordSession(activity, sessionID);
            }


            Analytics.getInstance().trackBackground(2048);
            // Updated only after the gap above was measured against the previous value.
            lastStopTime = timeMillis;
            Analytics.getInstance().flush();
        } else {
            recordSession(activity, sessionID);
        }
    }

    public final void sendSessionEnd(Activity activity, String sessionId) {
        recordActivityEvent(activity, sessionId);

        Analytics.getInstance().trackBackground(1048642);
    }


    /**
     * Sends the device id, activity name and status as one bundle under the dispatch code shown.
     */
    public final void trackActivity(String activity, String status) {
        Bundle bundle = new Bundle();

        bundle.putString(StringDecoder.decode(""), AppUtils.getDeviceId());
        bundle.putString(StringDecoder.decode(""), activity);
        bundle.putString(StringDecoder.decode(""), status);

        AdEventCallback.get().dispatch(84019829, bundle);
    }

    public final void recordActivityEvent(Activity activity, String sessionId) {
        String className = activity.getClass().getCanonicalName();

        Bundle info = new Bundle();
        info.putString(StringDecoder.decode(""), className);

        final EventBuilder builder = AdEventCallback.get().eventBuilder();
        // The session id is passed in as a timestamp. The duration read back below comes from the
        // bundle that addTimestamp returns.
        builder.withTimestamp(sessionId);

        // When the flag is off, nothing is sent.
        if (FlagSettings.isEnabled()) {
            long duration = builder.addTimestamp(info).getLong(StringDecoder.decode(""));
            // ignore durations that are too short or too long
            if (duration < 300) {
                return;
            }

            // Only durations from 300 to 21600000 inclusive reach sendEvent.
            if (duration > 21600000) {
                return;
            }
            builder.sendEvent(84040821, info);
        }
    }

    public final void recordSession(Activity activity, String sessionID) {
        recordActivityEvent(activity, sessionID);
    }

    public final boolean isNewDay() {
        Calendar calendar;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("")));
        } catch (Exception ignore) {
            return false;
        }

        // Truncating to midnight gives one value per calendar day, so a differing stored value
        // means the day changed.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long timeMillis = calendar.getTimeInMillis();
        long dayTimeMillis =  Prefs.getLong(StringDecoder.decode(""), 0);

        // The new midnight is saved before returning, so only the first call on a new day returns
        // true.
        if(timeMillis != dayTimeMillis){
            Prefs.saveLong(StringDecoder.decode(""), timeMillis);
        }
        return timeMillis != dayTimeMillis;
    }

    public final int queryProcessCount(int count) {
        // The result comes from Analytics for this process id and may differ from the count passed
        // in.
        return (Analytics.getInstance().getProcessCount(android.os.Process.myPid(), count));
    }

}
