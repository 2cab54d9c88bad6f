/*
 * Wraps android.util.Log so every line gets a tag with a shared prefix and a message prefixed with
 * the process name and the current thread. The static enabled flag gates all output, so nothing is
 * logged until setEnabled(true). The $default helpers are Kotlin default-argument bridges that
 * substitute a null throwable. initialized is only written through Companion and is not read in
 * this class.
 */
package app.imageload;

import android.util.Log;

import app.analytics.permission.ProcessNameResolver;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class Logger {
    public static final Logger INSTANCE = new Logger();
    public static final Companion Companion = new Companion();
    /**
     * Static, so setEnabled on any Logger object affects every log call.
     */
    public static boolean enabled;
    /** Whether the ad mediation has started (MediationInitializer sets it). */
    public static boolean initialized;

    public static final class Companion {
        public final void setInitialized(boolean value) {
            initialized = value;
        }
    }

    public final String buildTag(String tag) {
        return Intrinsics.stringPlus(StringDecoder.decode(""),
                tag);
    }

    public final String formatMessage(String message) {
        String prefix = StringDecoder.decode("");
        // Thread.toString includes the thread's name, priority and group, which tells apart lines
        // from concurrent threads.
        return prefix + ProcessNameResolver.resolve() + StringDecoder.decode("") + Thread.currentThread() + StringDecoder.decode("") + message;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void info(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        // The check comes before buildTag and formatMessage, so a disabled logger does no string
        // building and no process-name lookup.
        if (enabled) {
            Log.i(this.buildTag(tag), this.formatMessage(message));
        }
    }

    public final void d(String tag, String message) {
        // Delegates with a null throwable, and Log.d then prints no stack trace.
        d(tag, message, null);
    }

    public static void d$default(Logger logger, String tag, String message, Throwable err, int i, Object obj) {
        // Bit 4 of the mask marks the third parameter as omitted. For example, a mask of 4
        // discards the passed err and logs with null.
        if ((i & 4) != 0) {
            err = null;
        }
        logger.d(tag, message, err);
    }

    public final void d(String tag, String message, Throwable err) {
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        if (enabled) {
            Log.d(this.buildTag(tag), this.formatMessage(message), err);
        }
    }

    public static void warn$default(Logger logger, String tag, String message, Throwable err, int i, Object obj) {
        if ((i & 4) != 0) {
            err = null;
        }
        logger.warn(tag, message, err);
    }

    public final void warn(String tag, String message, Throwable err) {
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        if (enabled) {
            Log.w(this.buildTag(tag), this.formatMessage(message), err);
        }
    }

    public static void error$default(Logger logger, String tag, String message, Throwable err, int i, Object obj) {
        if ((i & 4) != 0) {
            err = null;
        }
        logger.error(tag, message, err);
    }

    public final void error(String tag, String message, Throwable err) {
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        if (enabled) {
            Log.e(this.buildTag(tag), this.formatMessage(message), err);
        }
    }
}
