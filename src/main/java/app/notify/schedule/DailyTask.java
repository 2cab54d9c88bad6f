/*
 * Scheduler posted as the object of message 1003; its handle only defers to TaskScheduler, so it
 * behaves identically.
 */
package app.notify.schedule;

import android.os.Handler;

import app.photo.notify.AppConfig;
import app.photo.notify.AppContext;

public final class DailyTask extends TaskScheduler {

    @Override
    public AppConfig handle(Handler handler, AppContext navigator, int taskId) {
        return super.handle(handler, navigator, taskId);
    }
}
