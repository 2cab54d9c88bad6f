/*
 * Lazily builds one shared configuration object by loading a subclass whose name is decoded from a
 * constant, creating it reflectively and caching it in a volatile static guarded by a lock.
 * Callers then read the app key through the abstract getter.
 */
package org.lorvaria.mediation.pangolin;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

/**
 * Subclasses need a public no-argument constructor, because getInstance creates them with
 * Class.newInstance.
 */
@Keep
public abstract class PangolinConfiguration {
    @Nullable
    public static volatile PangolinConfiguration sPangolinConfiguration;

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTk=");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFwUMDw1WOQQPKVY7CwgNTCcMFQNWOw==");

    @NonNull
    public static final Object mLock = new Object();

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();

    @Keep
    @NonNull
    public static PangolinConfiguration getInstance() {
        // Double-checked locking: once the field is set, the unlocked read skips synchronization,
        // and the volatile field makes the fully built instance visible to other threads.
        if (sPangolinConfiguration == null) {
            synchronized (mLock) {
                if (sPangolinConfiguration == null) {
                    try {
                        final Class<?> pullConfigurationClass = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        final Object pangolinConfigurationObject = pullConfigurationClass.newInstance();
                        // If the loaded class does not extend this type, this throws
                        // IllegalArgumentException, which is not caught here and leaves the field
                        // null.
                        Preconditions.checkArgument(pangolinConfigurationObject instanceof PangolinConfiguration,
                                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVez0ABF46AQgEejoDBwNeIB8AHlA6AygHSTkEEkp3GjlBA1cmGQAEWjBNDgwZOh8GRFEgAQpEVDAJCAtNPAIPREk0AwYFVTwDTzpYOwoOBlA7Lg4EXzwKFBhYIQQOBA=="));
                        sPangolinConfiguration = (PangolinConfiguration) pangolinConfigurationObject;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // Checked reflection failures become unchecked, so the caller fails rather
                        // than receiving null, and a later call tries again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sPangolinConfiguration;
    }
}
