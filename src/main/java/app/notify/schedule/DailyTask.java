package app.notify.schedule;

import android.os.Handler;

import app.core.photo.notify.rule.AppConfig;
import app.core.photo.notify.rule.NotifyNavigator;

public final class DailyTask extends TaskScheduler {

    @Override
    public AppConfig schedule(Handler handler, NotifyNavigator navigator, int taskId) {
        return super.schedule(handler, navigator, taskId);
    }
}
