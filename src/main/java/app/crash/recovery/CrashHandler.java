/*
 * Installs a process-wide uncaught-exception handler that records crashes, passes them to a list
 * of pluggable handlers from the config, and launches either an upload activity or a recovery
 * service with the crash data. install runs once, from the main thread, and builds the singleton.
 * It then calls initialize, which swaps in this handler (optionally wrapped), creates the helper
 * and posts deferred work: a version check, scheduling, a background native-module load and a
 * delayed cache cleanup. When a thread dies, uncaughtException asks handleException for an action.
 * handleException tracks the time since the previous crash in preferences, polls the handlers and
 * either reports the crash or escalates. Caught exceptions enter through reportError and
 * reportInternal and reach the same reporter.
 */
package app.crash.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

import app.CrashInstaller;
import app.base2.CrashConfig;
import app.crash.CrashInfo;
import app.enums.IoUtils;
import app.link.route.deeplink.StringDecoder;
import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashHandlerBase.CrashAction;
import app.crash.core.ReportUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set once by install so that a second call does nothing; it is never reset.
     */
    public static boolean initialized;
    public final Context context;
    /**
     * Wall-clock seconds recorded when initialize runs; stays -1 before that.
     */
    public static long startTime = -1;

    /**
     * Set in initialize to the uptime in seconds.
     */
    public static long lastVersionCode = -1;
    /**
     * Singleton created by install; reportError and the background native load read it, so both
     * need install to have run first.
     */
    @VisibleForTesting
    public static CrashHandler instance;
    /**
     * Taken from the config at construction; handleAll, notifyHandlers and createLog each iterate
     * it in list order, so it must not be null.
     */
    public List<CrashHandlerBase> handlers;

    /**
     * Result of the preference check in the posted init task; it chooses between scheduling the
     * reporter and saving the launch time, and decides whether caches are trimmed 30 s later.
     */
    public static boolean versionChanged;

    public CrashRecoveryHelper helper;

    /**
     * The default handler that was set before initialize replaced it; handleException forwards
     * repeated fast crashes to it unless it is itself a CrashHandler, which would lead back here.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * A sequence number which represents how many crashes happened in current
     * process.
     */
    @VisibleForTesting
    public int crashCount;

    /**
     * Supplies the handlers, the report flags and every field copied into each CrashInfo.
     */
    public CrashConfig config;

    /**
     * Skips installation when the configured process name matches the excluded process; otherwise
     * defers to install, which adds the main-thread and once-only checks.
     */
    public static void checkAndInstall(CrashConfig config) {
        if (isTargetProcess(config.getProcessName())) {
            return;
        }
        install(config);
    }

    /**
     * Install crash handler.
     */
    public static void install(CrashConfig config) {
        // Calls from other threads return silently and leave initialized false, so a later
        // main-thread call still installs.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag is set before construction, so a reentrant call during initialize cannot create
        // a second instance.
        initialized = true;
        instance = new CrashHandler(config.getApplication(), config);
        instance.initialize();
    }

    /**
     * Wraps whatever default handler is currently set, which may be one set after initialize,
     * using the existing instance's config.
     */
    public static void wrapDefaultHandler() {
        Thread.UncaughtExceptionHandler oldHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        // With no default handler there is nothing to wrap, so it only logs and leaves the default
        // unset.
        if (oldHandler == null) {
            Log.w(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }

        if (instance == null || instance.config == null) {
            Log.w(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Missing an instance is tolerated only in the excluded process, where install was
            // skipped; in any other process it throws AssertionError.
            if (!isTargetProcess(null)) {
                throw new AssertionError(StringDecoder.decode(""));
            }
            return;
        }

        // The class name only selects which warning is logged; both branches go on to wrap the
        // handler.
        String oldClassName = oldHandler.getClass().getName();
        if (oldClassName.contains(StringDecoder.decode(""))) {
            Log.w(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + oldClassName);
        } else {
            Log.w(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + oldClassName);
        }

        Thread.UncaughtExceptionHandler
                handler = CrashInstaller.AdEventCallback.wrapDefault(oldHandler,
                instance.config);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static Context getContext(CrashHandler instance) {
        return instance.context;
    }

    public static CrashConfig getConfig(CrashHandler instance) {
        return instance.config;
    }

    /**
     * Copies server, key and version fields from the config into a new CrashInfo and attaches the
     * log; only the signature depends on the mode, and deviceInfo holds the version code as text.
     */
    public static CrashInfo buildCrashInfo(IoUtils.Mode mode,
                                           CrashLog log, CrashConfig config) {
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.serverUrl = config.getServerUrl();
        crashInfo.appKey = config.getAppKey();
        crashInfo.signature = IoUtils.getSignature(config.getAppPackageName(), mode);
        crashInfo.versionName = config.getVersionName();
        crashInfo.deviceInfo = String.valueOf(config.getVersionCode());
        crashInfo.extra = ReportUtils.buildExtra(config);
        crashInfo.description = ReportUtils.describe(config);
        crashInfo.log = log;
        return crashInfo;
    }

    /**
     * Static entry for caught exceptions; instance must already have been set by install.
     */
    public static void reportError(Throwable throwable) {
        CrashHandler.instance.reportInternal(throwable);
    }

    public static void reportFrom(CrashHandler instance, CrashLog log, IoUtils.Mode mode) {
        instance.startReporter(log, mode);
    }

    public static CrashRecoveryHelper getReporter(CrashHandler instance) {
        return instance.helper;
    }

    public static void runNativeLoad(CrashHandler instance) {
        instance.loadNativeModule();
    }

    /**
     * Whether the given process, or the current one when null, is the process
     * in which the handler is not installed.
     */
    public static boolean isTargetProcess(@Nullable String processName) {
        // A null name means the current process, resolved through IoUtils.
        if (processName == null) {
            processName = IoUtils.currentProcessName();
        }
        // An empty or unresolved name never counts as the target, so the handler still installs in
        // that case.
        return !TextUtils.isEmpty(processName) &&
                (StringDecoder.decode("").equals(processName));
    }

    public CrashHandler(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
        handlers = config.getHandlers();
    }

    /**
     * Builds the CrashInfo and stores it as a single extra, so the receiving activity or service
     * gets the whole report from one key.
     */
    public static void putReportInIntent(Intent intent, IoUtils.Mode mode,
                                         CrashLog log, CrashConfig config) {
        CrashInfo info = buildCrashInfo(mode, log, config);
        intent.putExtra(StringDecoder.decode(""), info);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.dataSize();
    }

    public final void startReporter(CrashLog log, IoUtils.Mode mode) {
        // The activity is used only when the config allows it and the mode is not AUTO; everything
        // else goes to the background service. handleException passes ACTIVITY, while
        // reportInternal passes SERVICE or AUTO.
        if (config.shouldShowActivity() && mode != IoUtils.Mode.AUTO) {
            Intent intent = new Intent(context, CrashUploadActivity.class);
            // NEW_TASK is required because the context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            putReportInIntent(intent, mode, log, config);
            try {
                context.startActivity(intent);
                // markReported runs only if the start call did not throw; any failure is
                // swallowed, so this method never throws on the crash path.
                helper.markReported();
            } catch (Throwable ignore) {
            }
        } else {
            Intent intent = new Intent(context, CrashRecoveryService.class);
            putReportInIntent(intent, mode, log, config);
            try {
                context.startService(intent);
                helper.markReported();
            } catch (Throwable ignore) {

            }
        }
    }

    public final void initialize() {
        startTime = System.currentTimeMillis() / 1000;
        lastVersionCode = SystemClock.uptimeMillis() / 1000;
        // Captured before replacement so that handleException can still delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // With a proxy enabled, the installed handler is a wrapper around this instance built from
        // the proxy config; otherwise this object is installed directly.
        Thread.setDefaultUncaughtExceptionHandler(config.isProxyEnabled() ?
                CrashInstaller.AdEventCallback.wrapHandler(CrashHandler.this,
                        config.getProxyConfig()) : CrashHandler.this);
        helper = new CrashRecoveryHelper(context, config);
        // Initialize after the handler is installed.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper moves the preference reads and scheduling past the current
        // startup work, while the handler already catches crashes in between.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int versionCode = getConfig(CrashHandler.this).getVersionCode();
                versionChanged = AppPrefs.isVersionChanged(getContext(CrashHandler.this),
                        getConfig(CrashHandler.this).getVersionName(), versionCode);
                // Same version as the last run: the reporter is scheduled after 5000 ms; after a
                // version change only the launch time is saved.
                if (!versionChanged) {
                    getReporter(CrashHandler.this).schedule(5000L);
                } else {
                    AppPrefs.saveLaunchTime(getContext(CrashHandler.this),
                            System.currentTimeMillis());
                }
                // Native loading runs off the main thread and reads the static instance, which
                // install has set before this task can run.
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        runNativeLoad(CrashHandler.instance);
                        return null;
                    }
                });
                // Cleanup runs 30 s after the posted task; trimming is added only after a version
                // change, and any error is swallowed.
                Task.delay(TimeUnit.SECONDS.toMillis(30))
                        .continueWith(new Continuation<Void, Void>() {
                            @Override
                            public Void then(Task<Void> task) throws Exception {
                                try {
                                    CacheDirs.cleanup(getContext(CrashHandler.this));
                                    if (versionChanged) {
                                        CacheDirs.trim(getContext(CrashHandler.this));
                                    }
                                } catch (Throwable ignore) {
                                }
                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Loads an optional module by reflection, if it is present.
     */
    public final void loadNativeModule() {
        try {
            // A missing class is silently ignored; any other reflection or init failure goes to
            // ignore, which does nothing.
            Class nativeHookClass = Class.forName(StringDecoder.decode(""));
            Method initMethod = nativeHookClass.getDeclaredMethod(StringDecoder.decode(""), Context.class,
                    String.class, String.class);
            // Invoked with the class as receiver, which suits a static method; passes the context,
            // the absolute cache root path and the current process name.
            initMethod.invoke(nativeHookClass, context,
                    CacheDirs.getRootDir(context).getAbsolutePath(),
                    IoUtils.currentProcessName());
        } catch (ClassNotFoundException ignore) {
        } catch (Throwable throwable) {
            ignore(throwable);
        }
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        Log.e(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The thread may be null, in which case the exception is logged without a thread id.
        if (t != null) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("") + t.getId(), e);
        } else {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
        // KILL is the fallback, so the process is still killed if handleException itself throws.
        CrashAction
                action = CrashAction.KILL;
        try {
            action = handleException(t, e);
        } catch (Throwable handlerError) {
            // A failing handler is dispatched only as metadata (process name and error class), and
            // only when reporting is enabled; failures while dispatching are swallowed.
            if (config.isReportEnabled()) {
                try {
                    Bundle args = new Bundle();
                    args.putString(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    args.putString(StringDecoder.decode(""),
                            IoUtils.currentProcessName());
                    args.putString(StringDecoder.decode(""),
                            handlerError.getClass().getName());
                    ActionDispatcher.dispatch(67247477, args);
                } catch (Throwable ignore) {

                }
            }
        }
        Log.e(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // KILL ends the process at once, DELAY_KILL sleeps 3000 ms first with interruption
        // ignored, and SKIP returns so the thread dies normally.
        switch (action) {
            case KILL:
                Process.killProcess(Process.myPid());
                break;
            case DELAY_KILL:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignore) {
                }
                Process.killProcess(Process.myPid());
                break;
            case SKIP:
                break;
        }
    }

    /**
     * Every handler is asked, even after one has decided, and a handler that throws counts as
     * DELAY_KILL. Any KILL vote kills the process right after the loop; otherwise any SKIP vote
     * wins, and the default is DELAY_KILL. For example, votes [SKIP, DELAY_KILL] return SKIP,
     * while [SKIP, KILL] never return.
     */
    public final CrashAction handleAll(Thread thread, Throwable throwable) {
        boolean kill = false;
        boolean skip = false;
        for (CrashHandlerBase handler : handlers) {
            CrashAction action = CrashAction.DELAY_KILL;
            try {
                action = handler.handle(thread, throwable);
            } catch (Throwable ignore) {

            }
            switch (action) {
                case SKIP:
                    skip = true;
                    break;
                case KILL:
                    kill = true;
                    break;
            }
        }
        if (kill) {
            Process.killProcess(Process.myPid());
        }
        return skip ? CrashAction.SKIP : CrashAction.DELAY_KILL;
    }

    @VisibleForTesting
    public CrashAction handleException(Thread t, Throwable e) {
        // The previous crash time (0 when absent) is read before the new time overwrites it.
        long crashTime = System.currentTimeMillis();
        long lastCrashTime = AppPrefs.getLong3(context,
                StringDecoder.decode(""), 0L);
        AppPrefs.saveCrashTime(context, crashTime);
        // A crash within 10000 ms of the last one is fast; for example, crashes at 100000 and
        // 106000 differ by 6000 ms. With no stored time the difference is the whole epoch time, so
        // a first crash is never fast.
        boolean fastCrash = (crashTime - lastCrashTime) <= 10000;
        reportLaunch(crashTime - lastCrashTime, fastCrash);
        CrashAction action = handleAll(t, e);
        // A handler's SKIP bypasses both reporting and crashCount.
        if (action == CrashAction.SKIP) {
            return action;
        }
        crashCount++;
        // A null throwable or a fast crash produces no report. The first non-skipped crash in the
        // process kills at once; later ones go to the previous default handler and are then
        // skipped, so a fast crash after an earlier reported crash takes the second path.
        if ((e == null) || (fastCrash)) {
            if (crashCount == 1) {
                return CrashAction.KILL;
            } else {
                if (defaultHandler != null && !(defaultHandler
                        instanceof CrashHandler)) {
                    defaultHandler.uncaughtException(t, e);
                }
                return CrashAction.SKIP;
            }
        } else {
            // Normal path: build the log, launch the reporter, persist the log, then let the
            // handlers run afterReport; uncaughtException kills the process after the delay.
            CrashLog representation = createLog(t, e);
            startReporter(representation, IoUtils.Mode.ACTIVITY);
            saveReportToDisk(representation);
            notifyHandlers();
        }
        return CrashAction.DELAY_KILL;
    }

    public final void notifyHandlers() {
        for (CrashHandlerBase base : handlers) {
            try {
                base.afterReport();
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Saves the log into a directory named after the crashed thread under the cache dir; any
     * failure, including a log without a thread, is swallowed.
     */
    public final void saveReportToDisk(CrashLog representation) {
        try {
            String pn = representation.getThread().getName();
            File dir = CacheDirs.getDir(context, true);
            File save = new File(dir, pn);
            if (save.exists() || (save.mkdir())) {
                try {
                    // The encoded bytes are optional and their failure is caught separately, so
                    // the FileSet bytes below are still written.
                    byte[] zip = representation.getFiles()
                            .getBytes(StringDecoder.decode(""));
                    if (zip != null) {
                        IoUtils.writeBytes(zip, new File(save,
                                StringDecoder.decode("")));
                    }
                } catch (Throwable ignore) {

                }
                IoUtils.writeBytes(((CrashLog.FileSet) representation.getFiles()).toBytes(),
                        new File(save, StringDecoder.decode("")));
            }
        } catch (Throwable ignore) {

        }
    }

    @VisibleForTesting
    public void reportLaunch(long offset, boolean fastCrash) {
        String processName = IoUtils.currentProcessName();
        String key = StringDecoder.decode("") + processName;
        int count = AppPrefs.getInt(context, key, 0);
        count = fastCrash ? (count + 1) : 0;
        AppPrefs.putInt(context, key, count);
        if (count <= 10) {
            try {
                Bundle args = new Bundle();
                args.putString(StringDecoder.decode(""), processName);
                args.putLong(StringDecoder.decode(""), offset);
                ActionDispatcher.dispatch(67301749, args);
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * Reports a caught exception.
     */
    public final void reportInternal(final Throwable e) {
        // Exceptions whose class name has the matching prefix are reported at once on the calling
        // thread through the service. Others are reported only when crash reporting is enabled in
        // preferences; they go out in the background in AUTO mode, and the reporter is rescheduled
        // after 20000 ms.
        if (e.getClass().getName().startsWith(StringDecoder.decode(""))) {
            Thread thread = Thread.currentThread();
            CrashLog report = createLog(thread, e);
            startReporter(report, IoUtils.Mode.SERVICE);
        } else if (AppPrefs.isCrashReportEnabled(context)) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // No thread is passed, so the handlers receive null in onCrash.
                    CrashLog report = CrashHandler.this.createLog(null, e);
                    reportFrom(CrashHandler.this, report, IoUtils.Mode.AUTO);
                    getReporter(CrashHandler.this).schedule(20000L);
                    return null;
                }
            });
        }
    }

    /**
     * Does nothing; loadNativeModule routes non-missing-class failures here.
     */
    public static void ignore(Throwable throwable) {
    }

    @VisibleForTesting
    public CrashLog createLog(Thread thread, Throwable e) {
        CrashLog log = CrashReportFactory.create(context, e);
        for (CrashHandlerBase base : handlers) {
            try {
                base.onCrash(log, thread, e);
            } catch (Throwable ignore) {
            }
        }
        return log;
    }
}
