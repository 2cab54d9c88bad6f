package app.crash.core;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics3.AppUtils;
import app.crash.core.CrashHandlerBase.CrashAction;
import app.crash.core.extra.ConfigInfoHandler;
import app.crash.core.extra.LogFileRecovery;
import app.crash.core.extra.MemoryInfoHandler;
import app.crash.core.extra.ProgressCallback;

/**
 * Crash capture: once started, an uncaught exception goes through the handlers; unless one takes
 * it over, a report of it is kept under files/crash/ and the previous handler ends the process.
 */
public final class CrashSdk {

    public static final String DIR = "crash";

    private static final List<CrashHandlerBase> handlers = new CopyOnWriteArrayList<>();
    private static ReportUtils options;
    private static Thread.UncaughtExceptionHandler previous;

    private CrashSdk() {
    }

    /** Starts crash capture with what the app knows about itself. */
    public static void init() {
        Application app = AppUtils.getApplication();
        init(app, new ReportUtils(app, AppUtils.getAppName(), AppUtils.getVersionName(),
                AppUtils.getVersionCode(), AppUtils.isDebug()));
    }

    public static synchronized void init(Application app, ReportUtils reportOptions) {
        if (options != null) return;
        options = reportOptions;
        if (reportOptions.getCrashHandler() != null) handlers.add(reportOptions.getCrashHandler());
        handlers.add(new ConfigInfoHandler(app));
        handlers.add(new MemoryInfoHandler());
        handlers.add(new ProgressCallback(app));
        handlers.add(new LogFileRecovery(app));
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (!handleCrash(thread, ex) && previous != null) previous.uncaughtException(thread, ex);
            }
        });
    }

    public static boolean isStarted() {
        return options != null;
    }

    public static void addHandler(CrashHandlerBase handler) {
        if (handler != null) handlers.add(handler);
    }

    /** Returns true when a handler took the crash over, else keeps a report of it. */
    static boolean handleCrash(Thread thread, Throwable ex) {
        for (CrashHandlerBase handler : handlers) {
            try {
                if (handler.decideAction(thread, ex) == CrashAction.HANDLED) return true;
            } catch (Throwable ignore) {
            }
        }
        report(thread, ex);
        return false;
    }

    /** Keeps a report of an exception the app caught but wants to know of. */
    public static File reportException(Throwable ex) {
        return report(Thread.currentThread(), ex);
    }

    private static File report(Thread thread, Throwable ex) {
        if (options == null) return null;
        CrashReport2 report = new CrashReport2(new File(reportsDir(), String.valueOf(System.nanoTime())), thread, ex);
        report.getInfo().putInfo("app", options.appName);
        report.getInfo().putInfo("version", options.versionName + " (" + options.versionCode + ")");
        report.getInfo().putInfo("channel", options.getChannelId());
        for (CrashHandlerBase handler : handlers) {
            try {
                handler.onCrash(report, thread, ex);
            } catch (Throwable ignore) {
            }
        }
        try {
            return report.save();
        } catch (IOException e) {
            Log.w("CrashSdk", "report not saved", e);
            return null;
        }
    }

    public static File reportsDir() {
        return new File(options.app.getFilesDir(), DIR);
    }

    /** The saved reports, oldest first. */
    public static List<File> getReports() {
        List<File> reports = new ArrayList<>();
        File[] dirs = options == null ? null : reportsDir().listFiles();
        if (dirs == null) return reports;
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File file = new File(dir, CrashReport2.REPORT_FILE);
            if (file.isFile()) reports.add(file);
        }
        return reports;
    }
}
