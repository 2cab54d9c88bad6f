package selvorix;

/** The app-level services that run once the launch goes on: started once a run. */
public final class AppServices {
    private static boolean started;

    private AppServices() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        EventTracker.trackEvent("app_start");
    }

    /** Reads the remote config ahead of the screens that use it. */
    public static void preload() {
        ConfigReader.INSTANCE.refresh();
    }
}
