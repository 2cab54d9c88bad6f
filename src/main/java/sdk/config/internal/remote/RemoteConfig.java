package sdk.config.internal.remote;

/** Where the analytics SDK's uploads go: the report server's setting (a system property naming it), the path and the app key. */
public final class RemoteConfig {
    public final String serverProperty;
    public final String path;
    public final String appKey;

    public RemoteConfig(String serverProperty, String path, String appKey) {
        this.serverProperty = serverProperty;
        this.path = path;
        this.appKey = appKey;
    }
}
