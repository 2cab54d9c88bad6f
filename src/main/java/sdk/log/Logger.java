/*
 * Central logging front end: static level helpers feed log(), which sends each message to logcat,
 * to a file-backed writer when the configured level mask allows it, and to an optional external
 * LogWriter with sensitive text masked. A lazily created singleton holds the file writer, built in
 * init() from AdManager settings and a log file chosen by getLogFile(). The first log() after
 * creation also emits a build and version line at level 32. reset() closes the file writer and
 * drops the singleton so the next call rebuilds it.
 */
package sdk.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import sdk.common.Global;

/**
 * 实现各种等级的日志方法
 * 日志等级为位标志：1 verbose，2 debug，4 info，8 warn，16 error
 */
public class Logger {

    public static Logger instance = null;
    public AppConfig fileWriter = null;
    public LogWriter logWriter = null;

    /**
     * Set when a new singleton is created and cleared once the version line is written; it stays
     * set while build info is empty, so later calls retry.
     */
    public static boolean needsVersionLog = false;

    public static Logger getInstance() {

        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();

                    // instance is assigned before init runs, so an error logged from getLogFile
                    // during init reaches this same object while its fileWriter is still null.
                    instance.init();

                    needsVersionLog = true;
                }
            }
        }

        return instance;
    }

    public static void reset() {
        synchronized (Logger.class) {
            // getInstance creates and initialises a logger if none exists, so close always has an
            // object to act on.
            getInstance().close();
            if (instance != null) {
                instance = null;
            }
        }
    }


    public static File getLogFile() {
        File logFile = null;
        String str = AdManager.logPath;
        try {
            LogUtils.StorageInfo adsManager = LogUtils.StorageHelper.getStorageInfo();
            // External storage is used only when its free space exceeds AdManager.minStorageSize;
            // otherwise the same relative path is placed under the app's files directory.
            if (adsManager != null && adsManager.getAvailableSize() > AdManager.minStorageSize) {
                logFile = new File(Environment.getExternalStorageDirectory(), str);
            } else {
                logFile = new File(Global.getFilesDir(), str);
            }
        } catch (Throwable t) {
            errorWithThrowable("openSDK_LOG", "getLogFilePath:", t);
            logFile = null;
        }

        return logFile;
    }

    public void close() {
        if (fileWriter != null) {
            // Pending entries are flushed before quit; nulling the field makes a second close a
            // no-op.
            fileWriter.flush();
            fileWriter.quit();
            fileWriter = null;
        }
    }

    public final void init() {

        File file = getLogFile();
        int maxCached = 10;

        AdEventCallback callback = new AdEventCallback(file, AdManager.maxFile, AdManager.maxLine, AdManager.timeGap,
                AdManager.level, AdManager.maxQueue, maxCached, AdManager.maxRetry, AdManager.rspTimeout);

        this.fileWriter = new AppConfig(callback);
    }

    public final String maskSensitive(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // Any match replaces the whole message, not just the matching part; only the external
        // writer receives this masked text.
        if (LogUtils.containsSensitiveData(message)) {
            return "xxxxxx";
        }
        return message;
    }


    public void log(int level, String tag, String message, Throwable t) {

        if (needsVersionLog) {
            String buildInfo = Global.getBuildInfo();
            if (!TextUtils.isEmpty(buildInfo)) {
                final String versionInfo = buildInfo + " SDK_VERSION:3.5.7.lite";

                // Without a file writer the call returns here, before logcat, so the message goes
                // nowhere and the flag stays set.
                if (fileWriter == null) {
                    return;
                }

                LogcatWriter.instance.log(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionInfo, null);
                fileWriter.log(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", versionInfo, null);

                needsVersionLog = false;
            }
        }

        LogcatWriter.instance.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);

        // Only the file copy is filtered by the level mask; logcat receives every message
        // regardless.
        if (LogUtils.LevelFilter.isEnabled(AdManager.logLevelMask, level)) {
            // A null fileWriter ends the call here, so the external writer is skipped as well.
            if (fileWriter == null) {
                return;
            }

            fileWriter.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);
        }

        if (logWriter != null) {
            try {
                logWriter.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, maskSensitive(message), t);
            } catch (Exception e) {
                Log.e(tag, "Exception", e);
            }
        }
    }

    public static final void verbose(String name, String message) {
        getInstance().log(1, name, message, null);
    }

    public static final void debug(String name, String message) {
        getInstance().log(2, name, message, null);
    }

    public static final void info(String name, String message) {
        getInstance().log(4, name, message, null);
    }

    public static final void warn(String name, String message) {
        getInstance().log(8, name, message, null);
    }

    public static final void error(String name, String message) {
        getInstance().log(16, name, message, null);
    }

    public static final void debugWithThrowable(String name, String message, Throwable t) {
        getInstance().log(2, name, message, t);
    }

    public static final void infoWithThrowable(String name, String message, Throwable t) {
        getInstance().log(4, name, message, t);
    }

    public static final void errorWithThrowable(String name, String message, Throwable t) {
        getInstance().log(16, name, message, t);
    }
}
