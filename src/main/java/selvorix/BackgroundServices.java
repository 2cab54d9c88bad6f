package selvorix;

import android.content.Context;

/** The background work the app runs once a run after launch: the config read. */
public final class BackgroundServices {
    public static final BackgroundServices INSTANCE = new BackgroundServices();
    private boolean started;

    private BackgroundServices() {
    }

    public synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        ConfigReader.INSTANCE.refresh();
    }
}
