package app.sync;

public enum ActivityOwner {
    USER_TAGS_UPDATED(true, true),
    MANUAL_CHECK_APP_UPDATE(true, false),
    MANUAL_SYNC(true, 2),
    INIT(false, 3),
    TRY_TICK(false, 3),
    PERIODIC_TICK(false, 3),
    NETWORK_CHANGED(false, 3),
    APP_FOREGROUND(false, 3),
    MSG_TIMER(true, true),
    APP_BACKGROUND(false, 3);

    public final boolean retryable;
    public final boolean foreground;

    ActivityOwner(boolean retryable, boolean foreground) {
        this.retryable = retryable;
        this.foreground = foreground;
    }

    ActivityOwner(boolean retryable, int x) {
        this((x & 1) == 0 ? retryable : false, false);
    }
}
