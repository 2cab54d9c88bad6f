package app3.common.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app come back to the front: when a page starts after every page had gone to the background, the
 * callback may put the splash over it (checkRedirect); each page that comes to the front goes to checkResume.
 */
public final class SplashHelper implements Application.ActivityLifecycleCallbacks {
    private static Application registered;

    private final SplashCallback callback;
    // registered from a page in front, which is started
    private int started = 1;
    private boolean inBackground;

    public interface SplashCallback {
        void checkRedirect(Activity activity);

        void checkResume(Activity activity);
    }

    private SplashHelper(SplashCallback callback) {
        this.callback = callback;
    }

    public static synchronized void register(Application application, SplashCallback callback) {
        if (registered != application) {
            registered = application;
            application.registerActivityLifecycleCallbacks(new SplashHelper(callback));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (inBackground) {
            inBackground = false;
            callback.checkRedirect(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started <= 0 && !activity.isChangingConfigurations()) {
            started = 0;
            inBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callback.checkResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
