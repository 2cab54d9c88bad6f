/*
 * Supplies one process-wide BaiduConfiguration whose concrete subclass is found by name at run
 * time, without a compile-time reference to it. getInstance creates it lazily once, and callers
 * then read the app key through getAppKey.
 */
package org.lorvaria.mediation.baidu;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

@Keep
public abstract class BaiduConfiguration {

    public static final String IMPL_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    public static final String PARENT_CLASS_QUALIFIED_NAME = StringDecoder.decode("");

    @NonNull
    public static final Object mLock = new Object();

    @Nullable
    public static volatile BaiduConfiguration sBaiduConfiguration;

    @NonNull
    @Keep
    public static BaiduConfiguration getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check under mLock stops two threads from both
        // creating one. Once set, the instance is never replaced.
        if (sBaiduConfiguration == null) {
            synchronized (mLock) {
                if (sBaiduConfiguration == null) {
                    try {
                        Class<?> clazz = Class.forName(IMPL_CLASS_QUALIFIED_NAME);
                        // newInstance needs an accessible no-argument constructor. Reflection
                        // failures are rethrown as RuntimeException, and a non-subclass fails
                        // checkArgument with IllegalArgumentException; both leave the field null,
                        // so a later call tries again.
                        final Object obj = clazz.newInstance();
                        Preconditions.checkArgument(obj instanceof BaiduConfiguration, StringDecoder.decode(""));
                        sBaiduConfiguration = (BaiduConfiguration) obj;
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return sBaiduConfiguration;
    }

    @CheckResult
    @NonNull
    @Keep
    public abstract String getAppKey();
}
