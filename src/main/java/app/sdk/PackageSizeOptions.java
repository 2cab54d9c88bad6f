package app.sdk;

/** The device-info collector's options; its BaseTask is the run the collector's tasks belong to. */
public final class PackageSizeOptions {
    private PackageSizeOptions() {
    }

    /** The collector run that made a task. */
    public static class BaseTask {
    }
}
