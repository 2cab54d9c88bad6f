package app.activity.prompt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the app's activities for the update checker: the one in front, to show an answer on. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static Application registered;
    private static WeakReference<Activity> current = new WeakReference<>(null);
    public static int startedCount;

    public static synchronized void init(Application app) {
        if (registered != app) {
            registered = app;
            app.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public static Activity getActivity() {
        Activity activity = current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
