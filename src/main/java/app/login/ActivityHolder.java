/*
 * Wraps a Context that must be an Activity and forwards screen starts and permission requests
 * straight to it, so their results arrive in that Activity's callbacks.
 */
package app.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

public class ActivityHolder implements AppContext {

    public Activity activity;

    public ActivityHolder(Context c) {
        // The cast throws ClassCastException when the Context is not an Activity, such as an
        // application context.
        this.activity = (Activity) c;
    }

    @Override
    public Context getContext() {
        return activity;
    }


    public void startActivity(Intent i) {
        activity.startActivity(i);
    }

    public void startActivityForResult(Intent intent, int code) {
        activity.startActivityForResult(intent, code);
    }

    /**
     * Activity.requestPermissions exists only from API 23, so callers must check the SDK level
     * first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
