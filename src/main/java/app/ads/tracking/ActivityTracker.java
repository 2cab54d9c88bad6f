package app.ads.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.splash.ActivityUtils;
import app.ads.splash.AdManager;

/** Posts the app's activity resumes and destroys to the native ads (AdManager). */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager.getInstance().post(ActivityUtils.getActivityClassName(activity), AdManager.Type.RESUME);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdManager.getInstance().post(ActivityUtils.getActivityClassName(activity), AdManager.Type.DESTROY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
