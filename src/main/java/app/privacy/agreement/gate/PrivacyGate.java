package app.privacy.agreement.gate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps the app behind the privacy agreement: until it is agreed, an activity other than the
 * launcher and the allowed ones is closed and the splash is started instead.
 */
public final class PrivacyGate {
    private static PrivacyCallback listener;

    private PrivacyGate() {
    }

    public interface PrivacyCallback {
        Class<? extends Activity>[] getAllowedActivities();

        void onSplash(Context context);

        boolean isAgreed();

        void onPrivacyAgreed();
    }

    public static void setListener(PrivacyCallback callback) {
        listener = callback;
    }

    public static void onApplicationCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (listener == null || listener.isAgreed() || isAllowed(activity)) {
                    return;
                }
                activity.finish();
                listener.onSplash(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Called at start when the agreement was given in an earlier run. */
    public static void onAgreedCreate(Application application) {
    }

    /** Called when the user agrees during this run. */
    public static void agree() {
        if (listener != null) {
            listener.onPrivacyAgreed();
        }
    }

    private static boolean isAllowed(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null && launch.getComponent() != null
                && launch.getComponent().getClassName().equals(activity.getClass().getName())) {
            return true;
        }
        for (Class<? extends Activity> allowed : listener.getAllowedActivities()) {
            if (allowed.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }
}
