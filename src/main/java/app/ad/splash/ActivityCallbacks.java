/*
 * Singleton SplashHelper.SplashCallback that hands each activity check to SplashRedirect: the
 * redirect check goes to redirectIfUnnatural and the resume check goes to a method that does
 * nothing.
 */
package app.ad.splash;

import android.app.Activity;

import app3.common.core.util.SplashHelper;

/**
 * Activity 回调，转发给 SplashRedirect
 */
public final class ActivityCallbacks implements SplashHelper.SplashCallback {

    public static final ActivityCallbacks INSTANCE = new ActivityCallbacks();

    @Override
    public void checkRedirect(Activity activity) {
        SplashRedirect.redirectIfUnnatural(activity);
    }

    @Override
    public void checkResume(Activity activity) {
        SplashRedirect.checkResume(activity);
    }
}
