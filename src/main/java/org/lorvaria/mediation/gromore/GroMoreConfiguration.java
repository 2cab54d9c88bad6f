/*
 * Supplies the GroMore app id through one process-wide instance, whose concrete class is named by
 * IMPL_CLASS_QUALIFIED_NAME and created by reflection on first use. getInstance uses
 * double-checked locking on mLock with a volatile field, so concurrent first callers create only
 * one instance, and later calls return the cached object without taking the lock.
 */
package org.lorvaria.mediation.gromore;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

@Keep
public abstract class GroMoreConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    @CheckResult
    @Keep
    @NonNull
    public abstract String getAppId();

    /**
     * Being volatile means a thread that sees a non-null reference also sees the fully constructed
     * object.
     */
    @Nullable
    public static volatile GroMoreConfiguration sGroMoreConfiguration;

    @NonNull
    public static final Object mLock = new Object();

    @Keep
    @NonNull
    public static GroMoreConfiguration getInstance() {
        if (sGroMoreConfiguration == null) {
            synchronized (mLock) {
                if (sGroMoreConfiguration== null) {
                    try {
                        // the implementation is looked up by its class name at runtime
                        Class<?> vendorClass = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        Object vendorObject = vendorClass.newInstance();

                        // A found class that does not extend this one fails here with
                        // IllegalArgumentException before anything is cached, so every later call
                        // tries again.
                        Preconditions.checkArgument(vendorObject instanceof GroMoreConfiguration,
                                StringDecoder.decode(""));

                        sGroMoreConfiguration = (GroMoreConfiguration) vendorObject;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        // Reflection failures are rethrown unchecked and leave the field null.
                        throw new RuntimeException(e);
                    }
                }
            }

        }

        return sGroMoreConfiguration;
    }
}
