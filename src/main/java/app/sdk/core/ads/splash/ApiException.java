/*
 * Supplies the rejection policy for a thread pool: a task refused by a saturated executor is
 * silently dropped, neither run nor reported to the caller.
 */
package app.sdk.core.ads.splash;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.link.route.deeplink.StringDecoder;

public class ApiException implements RejectedExecutionHandler {
    static {
        StringDecoder.decode("JQNKNgwTDmk6AQgJQA==");
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }
}
