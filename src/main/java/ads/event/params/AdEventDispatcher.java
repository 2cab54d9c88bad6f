/*
 * Sends events off the caller's thread: dispatch queues a task on a shared executor that sends the
 * event and then drops its params.
 */
package ads.event.params;

import app.ads.splash.ThreadPoolHelper;
import app.link.route.deeplink.StringDecoder;

public class AdEventDispatcher {
    // decoded on class load; the result is not kept
    static {
        StringDecoder.decode("");
    }

    public static void dispatch(final BaseEvent event) {
        if (event == null) {
            return;
        }
        ThreadPoolHelper.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Params are cleared only after send returns normally; any Throwable skips
                // clearing and is swallowed.
                try {
                    event.send();
                    event.clearParams();
                } catch (Throwable th) {
                    // failures while sending are ignored
                }
            }
        });
    }
}
