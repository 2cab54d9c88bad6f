package app.analytics5;

/** The download broadcasts' actions, each under the app's package name (DownloadHandler). */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String completeAction(String packageName) {
        return packageName + ".action.DOWNLOAD_COMPLETE";
    }

    public static String startAction(String packageName) {
        return packageName + ".action.DOWNLOAD_START";
    }

    public static String openAction(String packageName) {
        return packageName + ".action.DOWNLOAD_OPEN";
    }

    public static String cancelAction(String packageName) {
        return packageName + ".action.DOWNLOAD_CANCEL";
    }
}
