/*
 * Guards selected messages of the handler returned by HandlerReflection, so that certain
 * exceptions thrown while handling them end the process instead of propagating. install() fetches
 * that handler, attaches a HandlerCallback that wraps it, and logs the outcome when DebugMode is
 * enabled. Android's Handler asks its callback before its own handleMessage, so HandlerCallback
 * sees every message first. For the codes chosen per API level, it runs handler.handleMessage
 * itself inside a try block and returns true; for all other codes or API levels, it returns false
 * so the handler carries on unchanged. A caught WindowManager.BadTokenException always kills the
 * process, while other runtime exceptions kill it only when their message contains a decoded
 * marker text and are rethrown otherwise.
 */
package core.debug.hook.crash;

import static android.os.Process.killProcess;
import static android.os.Process.myPid;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.link.route.deeplink.StringDecoder;

import core.debug.hook.DebugMode;
import compat.handler.reflect.HandlerCallbackSetter;
import compat.handler.reflect.HandlerReflection;

public final class Builder {

    /**
     * Single shared instance; the class keeps no state of its own, so install() is the only entry
     * point callers need.
     */
    public static final Builder INSTANCE = new Builder();

    public final void install() {
        // May be null, in which case no callback is installed and the log below reports the failed
        // branch.
        Handler mHandler = HandlerReflection.INSTANCE.getMainHandler();
        // The && short-circuits, so setCallback is only attempted on a non-null handler, and the
        // flag is true only when both the lookup and the setter succeeded. The callback wraps the
        // very handler it is attached to.
        boolean handler = mHandler != null && HandlerCallbackSetter.INSTANCE.setCallback(mHandler, new HandlerCallback(mHandler));
        // Logging is the only thing gated by DebugMode; the hook itself is installed either way.
        if (DebugMode.INSTANCE.isEnabled()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + (handler ? StringDecoder.decode("") : StringDecoder.decode("")) + '.');
        }
    }

    /**
     * Handler.Callback wrapper that owns no state beyond the handler it guards. Returning true
     * tells Handler.dispatchMessage to skip its own handleMessage, so guarded messages are handled
     * exactly once, inside this class.
     */
    public static final class HandlerCallback implements Handler.Callback {

        /**
         * Calling handleMessage on this handler, not dispatchMessage, bypasses the callback and so
         * never re-enters this class.
         */
        public final Handler handler;

        public HandlerCallback(Handler mHandler) {
            // Fails fast with an exception when mHandler is null, before the field is set.
            Intrinsics.checkNotNullParameter(mHandler, StringDecoder.decode(""));
            handler = mHandler;
        }

        // Picks the message codes to guard for the running API level; other messages go on to the handler as usual.
        @Override
        public boolean handleMessage(Message msg) {
            boolean result;
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
            // Only API levels 21 to 30 have a branch. For example, on API 31 every message reaches
            // the default case and is passed through untouched.
            switch (Build.VERSION.SDK_INT) {
                case 21:
                case 22: {
                    result = handleSdk21(msg);
                    break;
                }
                case 23: {
                    result = handleSdk23(msg);
                    break;
                }
                case 24: {
                    result = handleSdk24(msg);
                    break;
                }
                case 25: {
                    result = handleSdk25(msg);
                    break;
                }
                case 26: {
                    result = handleSdk26(msg);
                    break;
                }
                case 27: {
                    result = handleSdk27(msg);
                    break;
                }
                case 28: {
                    result = handleSdk28(msg);
                    break;
                }
                case 29: {
                    result = handleSdk29(msg);
                    break;
                }
                case 30: {
                    result = handleSdk30(msg);
                    break;
                }
                default: {
                    // false means "not consumed", so the handler's normal handleMessage runs
                    // without any try block around it.
                    result = false;
                    break;
                }
            }
            return result;
        }

        /**
         * Also used for API 22. It guards codes 100 and 126 against runtime exceptions and code
         * 109 against IllegalArgumentException only.
         */
        public final boolean handleSdk21(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 126:
                {
                    // Running the handler here rather than returning false is what places its work
                    // inside the catch blocks below.
                    try {
                        handler.handleMessage(msg);
                        return true; // 返回 true，消息已处理完毕，不再向回调分发 Message
                    } catch (WindowManager.BadTokenException e) {
                        // Kills the current process; the following return only matters if
                        // execution continues briefly before the process ends.
                        killProcess(myPid());
                        return true;
                    } catch (RuntimeException e) {
                        if (StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            killProcess(myPid());
                            return true;
                        }
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        return true;
                    }
                }
                // Reached only by switch selection, never by fall-through from the block above,
                // because every path in that block returns or throws.
                case 109:
                    try {
                        handler.handleMessage(msg);
                        return true; // 返回 true，消息已处理完毕，不再向回调分发 Message
                    } catch (IllegalArgumentException e) {
                        // Other exception types from this code are not caught here and propagate
                        // unchanged, as does an IllegalArgumentException without the marker.
                        if (StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            killProcess(myPid());
                            return true;
                        }
                        throw e;
                    }
                // Any other code on API 21/22 goes back to the handler's normal path unguarded.
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Same pattern as 24 to 26: codes 100 and 126 are guarded, BadTokenException always kills,
         * and other runtime exceptions kill only on a marker match. Results go through the result
         * variable rather than early returns, but the outcome matches handleSdk21's first block.
         */
        public final boolean handleSdk23(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 126:
                {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        // A non-matching exception is rethrown as is, leaving the Looper to see
                        // the same failure it would see without this hook.
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Identical in behaviour to handleSdk23; kept as its own method so one API level can be
         * changed without touching the others.
         */
        public final boolean handleSdk24(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 126:
                {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Identical in behaviour to handleSdk23, for API 25.
         */
        public final boolean handleSdk25(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 126:
                {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Identical in behaviour to handleSdk23, for API 26.
         */
        public final boolean handleSdk26(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 126:
                {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Widens the guarded set to include code 110 and adds a separate NullPointerException
         * check. For example, a 110 message throwing a NullPointerException whose text lacks its
         * marker is rethrown, while a BadTokenException kills.
         */
        public final boolean handleSdk27(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 100:
                case 110:
                case 126:
                        {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (NullPointerException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * The guarded codes change to 110 and 159, so 100 and 126 pass through unguarded on this
         * level. The catch logic matches handleSdk27.
         */
        public final boolean handleSdk28(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 110:
                case 159:
                        {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (NullPointerException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Same codes and catch logic as handleSdk28, for API 29.
         */
        public final boolean handleSdk29(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 110:
                case 159:
                        {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (NullPointerException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

        /**
         * Only code 159 is guarded, and the separate NullPointerException clause is gone. A
         * NullPointerException is therefore judged by the general RuntimeException marker only.
         */
        public final boolean handleSdk30(Message msg) {
            boolean result = false;
            switch (msg.what) {
                case 159:
                        {
                    try {
                        handler.handleMessage(msg);
                        result = true;
                    } catch (WindowManager.BadTokenException e) {
                        killProcess(myPid());
                        result = true;
                    } catch (RuntimeException e) {
                        if (!StringsKt.contains(e.getMessage() == null ? "" : e.getMessage(), StringDecoder.decode(""), false)) {
                            throw e;
                        }
                        killProcess(myPid());
                        result = true;
                    }
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        }

    }

}
