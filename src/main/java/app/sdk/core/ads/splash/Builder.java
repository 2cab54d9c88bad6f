/*
 * Holds one process-wide Builder that records the current Activity and the Application, so other
 * code can reach them without passing them around; getInstance creates it lazily on first use.
 */
package app.sdk.core.ads.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.link.route.deeplink.StringDecoder;

@SuppressLint({"LongLogTag"})
public class Builder {
    public static Application application;
    public static Builder instance;
    // Never null itself, but it starts out wrapping null, so callers must check get() for a live
    // Activity.
    @NonNull
    public WeakReference<Activity> activity = new WeakReference<>(null);

    static {
        StringDecoder.decode("KR9VPkMgCU08GwgeQBkEBw9aLA4ND3Q0AwANXCc=");
    }

    @NonNull
    public static synchronized Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    public WeakReference<Activity> getActivity() {
        return this.activity;
    }

    // A null argument is ignored and the previous Activity is kept; otherwise the old reference is
    // cleared before it is replaced.
    public void setActivity(@Nullable Activity activity) {
        if (activity != null) {
            if (this.activity != null) {
                this.activity.clear();
            }
            this.activity = new WeakReference<>(activity);
        }
    }

    public void setApplication(Application application) {
        Builder.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
