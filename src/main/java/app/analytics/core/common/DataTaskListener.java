package app.analytics.core.common;

/** Where the analytics SDK keeps its own files among the app's files: the prefix of their names. */
public final class DataTaskListener {
    private DataTaskListener() {
    }

    public static String dataDir() {
        return "analytics_";
    }
}
