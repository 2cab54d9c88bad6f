package app.ad.splash;

import android.app.Activity;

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
        if (activity instanceof SplashActivity) return;
        UserAttribution.UserAttr userAttr = UserAttribution.INSTANCE.getAttribution(activity);
        if (userAttr == UserAttribution.UserAttr.UNNATURAL) {
            SplashActivity.Companion.start(activity);
        }
    }

    /**
     * 无操作
     */
    public static final void checkResume(Activity activity) {
    }


}
