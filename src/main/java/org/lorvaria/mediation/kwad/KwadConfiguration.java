/*
 * Supplies the Kwad app key through a process-wide singleton whose concrete subclass is loaded by
 * class name at runtime; getInstance creates it lazily under mLock.
 */
package org.lorvaria.mediation.kwad;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

@Keep
public abstract class KwadConfiguration {
    @Nullable
    public static volatile KwadConfiguration sKwadConfiguration;

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("");
    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    @Keep
    @NonNull
    public static KwadConfiguration getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the inner check stops two threads from both creating one.
        if (sKwadConfiguration == null) {
            synchronized (KwadConfiguration.mLock) {
                if (sKwadConfiguration == null) {
                    final Object obj;
                    try {
                        // Needs a public no-arg constructor; reflective failures are rethrown
                        // unchecked, and a loaded class that is not a KwadConfiguration fails the
                        // check below.
                        obj = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();
                    } catch (final ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                    Preconditions.checkArgument(obj instanceof KwadConfiguration, StringDecoder.decode(""));
                    sKwadConfiguration = (KwadConfiguration) obj;
                }
            }
        }
        return sKwadConfiguration;
    }

    @Keep
    @CheckResult
    @NonNull
    public abstract String getAppKey();

    @NonNull
    public static final Object mLock;

    static {
        mLock = new Object();
    }
}
