package app.crash.core;

import android.app.Application;

import app.ads.nativefeed.AnrLogger;

/** What the crash reports say about the app, and the app's own crash handler. */
public class ReportUtils {

    public final Application app;
    public final String appName;
    public final String versionName;
    public final int versionCode;
    public final boolean debug;
    private CrashHandlerBase crashHandler;
    private AnrLogger anrLogger;

    public ReportUtils(Application app, String appName, String versionName, int versionCode, boolean debug) {
        this.app = app;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.debug = debug;
    }

    public String getChannelId() {
        return null;
    }

    public String getServerUrl() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public void setCrashHandler(CrashHandlerBase crashHandler) {
        this.crashHandler = crashHandler;
    }

    public CrashHandlerBase getCrashHandler() {
        return crashHandler;
    }

    public void setAnrLogger(AnrLogger anrLogger) {
        this.anrLogger = anrLogger;
    }
}
