/*
 * Process-wide registry for the host callbacks the bridge handlers need. The four fields are
 * static, so INSTANCE and any other instance read and write the same slots. Each slot stays null
 * until its setter is called, and each handler that reads one checks it for null before use.
 */
package app.jsbridge.handler.callback;

public final class CountingInputStream {
    public static final CountingInputStream INSTANCE = new CountingInputStream();

    public static AdManager shareApi;

    public static AdEventCallback adEventCallback;

    public static AppContext appContext;

    public static AppConfig appConfig;

    public final AppConfig getAppConfig() {
        return appConfig;
    }

    public final  void setAppConfig(AppConfig config) {
        appConfig = config;
    }

    public final AdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    public final void setAppContext(AppContext context) {
        appContext = context;
    }

    public final AdManager getShareApi() {
        return shareApi;
    }

    public final void setShareApi(AdManager api) {
        shareApi = api;
    }

    public final AppContext getAppContext() {
        return appContext;
    }

    public final void setAdEventCallback(AdEventCallback callback) {
        adEventCallback = callback;
    }
}
