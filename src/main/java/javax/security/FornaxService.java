/*
 * Declares one check, fornax, that reports whether a given context passes; Companion points every
 * caller at the single shared CompanionHolder instance, whose static block runs once when that
 * class is first initialized.
 */
package javax.security;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;

import java.util.concurrent.locks.ReentrantLock;

@Keep
public interface FornaxService {
    CompanionHolder Companion = CompanionHolder.INSTANCE;

    @Keep
    @CheckResult
    boolean fornax(Context context);

    final class CompanionHolder {
        public static final CompanionHolder INSTANCE = new CompanionHolder();

        // the lock is created but not kept
        static {
            new ReentrantLock();
        }
    }
}
