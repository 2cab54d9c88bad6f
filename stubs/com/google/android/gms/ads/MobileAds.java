package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) entry, which no package registry here serves: initialize keeps the
 * app id; the SDK's ads are answered by the placeholder ad network and show over the activity in front, which
 * the stand-in follows from the first AdMob call on.
 */
public final class MobileAds {
    private static volatile String appId;
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static Application followed;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        follow(context);
        appId = applicationId;
    }

    /** The app id the SDK was started with, or null before initialize. */
    public static String getAppId() {
        return appId;
    }

    static void follow(Context context) {
        if (context instanceof Activity) {
            front = new WeakReference<>((Activity) context);
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application && app != followed) {
            followed = (Application) app;
            followed.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) {
                    front = new WeakReference<>(activity);
                }

                public void onActivityCreated(Activity activity, Bundle state) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /** The activity in front, which an interstitial shows over. */
    static Activity frontActivity() {
        return front.get();
    }
}
