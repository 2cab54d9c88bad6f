/*
 * Locates the app-supplied GDT configuration at runtime and caches it as a process-wide singleton.
 * getInstance loads the class named by IMPL_CLASS_QUALIFIED_NAME through reflection, creates it
 * with its no-argument constructor, and checks that it is a GDTConfiguration before caching it.
 * Subclasses only supply getAppKey, which the initializer reads before the SDK starts. The
 * volatile field and mLock together implement double-checked locking, so concurrent first calls
 * create a single instance.
 */
package org.lorvaria.mediation.gdtunion;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

/**
 * A {@link GDTConfiguration} for {@code gdt} sdk, which is
 * a <b>required</b> service to be implemented by third-party integrators.
 */
@Keep
public abstract class GDTConfiguration {
    /**
     * This field is volatile so a thread that sees it non-null outside the lock also sees a fully
     * constructed instance.
     */
    @Nullable
    public static volatile GDTConfiguration sGDTConfiguration;
    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyolPno6AwcDXiAfAB5QOgMoB0k5");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXewoFHkw7BA4EFxIpNSlWOwsIDUwnDBUDVjs=");

    @NonNull
    public static final Object mLock = new Object();

    /**
     * @return a singleton instance of the {@link GDTConfiguration} implementation
     *     provided by third-party integrators.
     */
    @Keep
    @NonNull
    public static GDTConfiguration getInstance() {
        // The unlocked check keeps the common path lock-free. The second check inside the lock
        // stops two racing threads from each creating an instance.
        if (sGDTConfiguration == null) {
            synchronized (mLock) {
                if (sGDTConfiguration == null) {
                    try {
                        @SuppressWarnings("unchecked")
                        final Class<GDTConfiguration> adManagerConfigClass = (Class<GDTConfiguration>) Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        // newInstance needs an accessible no-argument constructor. Without one,
                        // the reflective exceptions caught below are raised.
                        Object instance = adManagerConfigClass.newInstance();
                        // A class that loads but is not a GDTConfiguration fails with an
                        // IllegalArgumentException. That exception is not caught here and reaches
                        // the caller.
                        Preconditions.checkArgument(instance instanceof GDTConfiguration,
                                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyolPno6AwcDXiAfAB5QOgMoB0k5BBJKdxo5QQNXJhkABFowTQ4MGTofBkRRIAEKRFQwCQgLTTwCD0ReMRkUBFA6A08tfQEuDgRfPAoUGFghBA4E"));
                        sGDTConfiguration = (GDTConfiguration) instance;
                    } catch (final ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // Lookup failures are rethrown unchecked and nothing is cached, so the
                        // next call tries again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sGDTConfiguration;
    }


    /**
     * Returns the app key of the {@code gdt} sdk.
     *
     * @return the app key (never {@code null})
     */
    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppKey();
}
