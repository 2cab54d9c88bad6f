/*
 * Hands a crash to an optional listener: when the listener accepts the thread and throwable,
 * decideAction reports HANDLED, and onCrash later calls the listener's afterCrash hook.
 */
package app.crash.core.extra;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashListener;
import app.crash.core.CrashReport2;

/**
 * 将后续自定义回调加入到崩溃结束时。
 */
public class ChainedCrashHandler extends CrashHandlerBase {

    /**
     * 回调监听
     */
    public CrashListener listener;

    @Override
    public CrashAction decideAction(Thread thread, Throwable ex) {
        // A null listener, or one that declines, always falls through to DEFAULT.
        if (listener != null && listener.canHandle(thread, ex)) {
            // 对于支持的异常，接管。
            return CrashAction.HANDLED;
        } else {
            return CrashAction.DEFAULT;
        }
    }

    @Override
    public void onCrash(CrashReport2 crashReport, Thread thread, Throwable ex) {
        if (listener != null) {
            listener.afterCrash();
        }
    }

}
