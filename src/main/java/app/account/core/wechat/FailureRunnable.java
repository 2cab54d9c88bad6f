/*
 * Delivers a transport failure to the request's result callback on the main thread:
 * ResponseCallback.onFailure posts it, and run reports -4113 with the exception message and then
 * calls onFinish.
 */
package app.account.core.wechat;

import java.io.IOException;

public class FailureRunnable implements Runnable {
    public final ResponseCallback callback;
    public final IOException error;

    public FailureRunnable(ResponseCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback.outer.builder.callback != null) {
            callback.outer.builder.callback.onError(-4113, error.getMessage());
            callback.outer.builder.callback.onFinish();
        }
    }
}
