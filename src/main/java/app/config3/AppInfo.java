package app.config3;

/** What the report upload asks of the app's settings: the host its reports go to ("" or none: the app.net.server setting alone). */
public interface AppInfo {
    String getHost();
}
