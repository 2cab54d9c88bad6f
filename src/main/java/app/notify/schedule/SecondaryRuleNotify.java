/*
 * Subclass of TaskScheduler whose handle passes its three arguments unchanged to the parent and
 * returns the parent's AppConfig.
 */
package app.notify.schedule;

import android.os.Handler;

import app.photo.notify.AppConfig;
import app.photo.notify.AppContext;

public final class SecondaryRuleNotify extends TaskScheduler {

    @Override
    public AppConfig handle(Handler h, AppContext context, int networkType) {
       return super.handle(h, context, networkType);
    }
}
