package common.async;

/** Keeps the app id that a tracker submits for the analytics SDK (EventTracker.submitTokenAsync). */
public final class AppIdSubmitter {
    private static final AppIdSubmitter instance = new AppIdSubmitter();

    public volatile String appId;

    public static AppIdSubmitter getInstance() {
        return instance;
    }

    public void submit(String appId) {
        this.appId = appId;
    }
}
