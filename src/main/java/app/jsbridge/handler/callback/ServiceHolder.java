package app.jsbridge.handler.callback;

/** The host's bridge services, as the actions read them: the ones registered in CountingInputStream. */
public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder();

    private ServiceHolder() {
    }

    public AppConfig getConfig() {
        return CountingInputStream.INSTANCE.getAppConfig();
    }

    public AppContext getAppContext() {
        return CountingInputStream.INSTANCE.getAppContext();
    }
}
