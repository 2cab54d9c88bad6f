/*
 * Provides one process-wide configuration whose concrete class is picked at run time by name and
 * must extend this class. That class supplies the strategy URL.
 */
package app.ads.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import app.link.route.deeplink.StringDecoder;

public abstract class AdConfiguration {
  public static final String IMPL_CLASS_QUALIFIED_NAME =
      StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeykEDFggARUpVjsLCA1MJwwVA1Y7JAwaVQ==");
  public static final String PARENT_CLASS_QUALIFIED_NAME =
      StringDecoder.decode("DhheewUUBlJ7AAQOUDQZCAVXewQPA008DA0DQzAfTy5cMwwUBk0WAg8MUDIYEwtNPAIP");

  @Nullable
  public static volatile AdConfiguration sDefaultConfiguration;
  public static final @NonNull Object mLock = new Object();

  // Method used to get a single instance of this class.
  public static @NonNull AdConfiguration getInstance() {
    // Double-checked locking: the volatile field lets callers skip the lock once it is set. The
    // second null check under mLock stops two threads from each creating an instance.
    if (sDefaultConfiguration == null) {
      synchronized (mLock) {
        if (sDefaultConfiguration == null) {
          try {
            // Class.forName needs the named class to be loadable, and newInstance needs an
            // accessible no-argument constructor. A missing class or a failed creation is rethrown
            // as an unchecked RuntimeException. A wrong type fails checkArgument instead.
            Object instance = Class.forName(IMPL_CLASS_QUALIFIED_NAME).newInstance();
            Preconditions.checkArgument(instance instanceof AdConfiguration,
                StringDecoder.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeykEDFggARUpVjsLCA1MJwwVA1Y7JAwaVTweQSR2AU0IBEohDA8JXHUCB0pWJwpPAkw5Bk8HXDEEAB5QOgNPA1c8GQgLVTwXBBgXEQgHC0w5GSIFVzMEBh9LNBkIBVc="));
            sDefaultConfiguration = (AdConfiguration) instance;
          } catch (ClassNotFoundException
              | IllegalAccessException
              | InstantiationException e) {
            throw new RuntimeException(e);
          }
        }
      }
    }
    return sDefaultConfiguration;
  }

  @CheckResult
  public abstract @NonNull String getStrategyUrl();

}
