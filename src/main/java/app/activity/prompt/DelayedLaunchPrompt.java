package app.activity.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.imageload2.prompt.AdEventCallback;

/**
 * Offers, once the app's first screen is up, an update that was downloaded before (the checker's
 * tryApply with the update prompt).
 */
public class DelayedLaunchPrompt implements Application.ActivityLifecycleCallbacks {
    public final Context context;

    public DelayedLaunchPrompt(Context context) {
        this.context = context;
    }

    public static void register(Context context) {
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new DelayedLaunchPrompt(app));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ((Application) context).unregisterActivityLifecycleCallbacks(this);
        UpdateChecker.getInstance().tryApply(context, context.getPackageName(), new AdEventCallback(context));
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
