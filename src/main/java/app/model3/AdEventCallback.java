package app.model3;

/** What a batch uploader of the analytics SDK names for itself: its thread, the store of the events it could not send yet, and the tries a request gets. */
public abstract class AdEventCallback {

    public abstract String getThreadName();

    public abstract String getRetryQueue();

    public abstract int getMaxAttempts();
}
