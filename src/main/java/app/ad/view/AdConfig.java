/*
 * Holds the cloud-backed ad settings read from the property file "a_c_l.prop" and answers whether
 * native ads are switched on. Callers reach it through AdConfig.provider.get(context), which
 * builds one shared instance on first use and stores it in the volatile static field. The instance
 * is always built from the application context, so keeping it in a static field does not pin an
 * Activity.
 */
package app.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.config.cloud.LegacyCloudConfig;

public final class AdConfig extends LegacyCloudConfig {
    public static final InstanceProvider provider = new InstanceProvider(null);
    @SuppressLint("StaticFieldLeak")
    public static volatile AdConfig instance;

    public static final class InstanceProvider {
        public InstanceProvider() {
        }

        public InstanceProvider(final DefaultConstructorMarker marker) {
            this();
        }

        public final AdConfig get(Context context) {
            Intrinsics.checkNotNullParameter(context, "c");
            AdConfig config = getInstance();
            // Double-checked locking: the first read skips the lock once the instance exists, and
            // the second read inside the lock stops two threads that both saw null from each
            // building their own copy.
            if (config == null) {
                synchronized(this) {
                    config = getInstance();
                    if (config == null) {
                        final Context c = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue((Object)c, "c.applicationContext");
                        final AdConfig instance = new AdConfig(c, null);
                        final InstanceProvider companion = AdConfig.provider;
                        setInstance(instance);
                        config = instance;
                    }
                }
            }
            return config;
        }
    }

    public AdConfig(final Context context) {
        super(context, "a_c_l.prop");
    }

    public AdConfig(final Context context, final DefaultConstructorMarker marker) {
        this(context);
    }

    public static final void setInstance(final AdConfig adConfig) {
        instance = adConfig;
    }

    public static final AdConfig getInstance() {
        return instance;
    }

    /**
     * The fallback passed to getInt is 1, so the switch reads as on unless a stored value other
     * than 1 (such as 0 or 2) is found.
     */
    public final boolean isNativeEnabled() {
        return super.getInt("n_a_c_e", 1) == 1;
    }
}
