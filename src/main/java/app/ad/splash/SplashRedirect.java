/*
 * Decides when an activity should hand control to SplashActivity, based on the attribution that
 * UserAttribution returns.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Intent;

import cn.minomex.SplashActivity;

/**
 * Splash 跳转
 */
public final class SplashRedirect {


    /**
     * 非 SplashActivity 且用户属性为 UNNATURAL 时跳转到 SplashActivity
     *
     * @param activity 当前 activity
     */
    public static final void redirectIfUnnatural(Activity activity) {
        // The splash itself is skipped, otherwise it would start itself again and loop.
        if (activity instanceof SplashActivity) return;
        UserAttribution.UserAttr userAttr = UserAttribution.INSTANCE.getAttribution(activity);
        if (userAttr == UserAttribution.UserAttr.UNNATURAL) {
            SplashActivity.Companion.start(activity);
        }
    }

    /**
     * The second home opened before the user's attribution is known (the app started from another launcher): its
     * splash runs first, finds the attribution, then opens the home again.
     *
     * @return whether the splash took over
     */
    public static final boolean redirectIfUnknown(Activity activity) {
        // A null attribution means it is not yet known; any non-null value, UNNATURAL included,
        // leaves the activity in place.
        if (UserAttribution.INSTANCE.getAttribution(activity) != null) return false;
        // Copies this activity's intent, so its action and extras reach the splash and the home
        // can be reopened with the same data.
        SplashActivity.Companion.start(activity, new Intent(activity.getIntent()));
        // Finishes the current home so that only the one the splash reopens stays on the back
        // stack.
        activity.finish();
        return true;
    }

    /**
     * 无操作
     */
    public static final void checkResume(Activity activity) {
    }


}
