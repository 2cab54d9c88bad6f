package com.tencent.klevin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.klevin.listener.InitializationListener;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Klevin (Tencent) ads SDK's entry, which no package registry serves: init keeps the app id and
 * follows the app's activities (the SDK shows its full-screen ads over the one in front); its ads are answered by
 * the placeholder ad network.
 */
public final class KlevinManager {
    private static volatile KlevinConfig config;
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static Application followed;

    private KlevinManager() {
    }

    public static void init(Context context, KlevinConfig klevinConfig, InitializationListener listener) {
        if (context instanceof Activity) {
            front = new WeakReference<>((Activity) context);
        }
        if (context.getApplicationContext() instanceof Application && context.getApplicationContext() != followed) {
            followed = (Application) context.getApplicationContext();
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
        config = klevinConfig;
        listener.onIdentifier(false, null);
        listener.onSuccess();
    }

    /** The app id the SDK was started with, or null before init. */
    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    /** The activity in front, which a full-screen ad shows over. */
    public static Activity frontActivity() {
        return front.get();
    }
}
