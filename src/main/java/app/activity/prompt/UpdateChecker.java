/*
 * Handles the app's own update checks through one shared instance, which holds the application
 * context and the UpdateOptions that init sets, and builds the API service used for remote
 * queries. init registers the instance as a receiver for Broadcasts.ACTION. onReceive then runs on
 * a background task: it turns cloud file records into DownloadInfo items, drops stored records
 * that no longer match, queues download records and reports a stats event. checkUpdate answers a
 * manual check from locally loaded package data when it can, and otherwise through the remote
 * service, routing the result to a callback, a toast or a fallback. Most members read appContext
 * or handler, so init must run first.
 */
package app.activity.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.imageload2.ImageLoader;
import app.imageload2.IntentLauncher;
import app.imageload2.ResourceCache;
import app.imageload2.WeakContextAction;
import app.activity.download.ApkCleaner;
import app.activity.prompt.DelayedLaunchPrompt;
import app.download.task2.DownloadInfo;
import app.download.task2.DownloadRecordStore;
import app.download.task2.SettingsStore;
import app.pkginfo.AppInfo;
import app.pkginfo.PackageLoader;
import app.link.route.deeplink.StringDecoder;
import base.config.AppConfig;
import app.config.Builder;
import app.notification2.NotificationHelper;
import app.pushguide.PushReceiver;
import base.push.PushStarter;
import app.filecache.ApkFiles;
import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.util3.ContextRunnable;
import app.util3.PreferenceHelper;
import app.util3.RunnableContinuation;
import app.cloud.config.Broadcasts;
import app.cloud.config.CloudFileInfo;
import app.analytics3.AppUtils;
import app.analytics.permission.PackageUtils;
import core.storage.names.NameStore;
import core.update.config.UpdateOptions;
import sdk.module.core.ModuleConfig;
import app.util.ToastUtil;
import cn.selvorix.R;

public class UpdateChecker extends BroadcastReceiver {

    /**
     * Created when the class loads, so the API client exists before init; appContext and handler
     * stay null until init succeeds.
     */
    public static UpdateChecker INSTANCE = new UpdateChecker();
    public app.config.AppConfig.AppConfigBuilder apiClient;
    public Builder apiService;
    public Context appContext;
    public UpdateOptions handler;

    /**
     * Token source of the single cleanup waiting to run; each scheduleCleanup call replaces it,
     * and cancel() stops it.
     */
    public CancellationTokenSource cancelSource;

    /**
     * Builds the configuration with an instance factory and creates the service that checkUpdate
     * uses for the remote query.
     */
    public UpdateChecker() {
        apiClient = new app.config.AppConfig.AppConfigBuilder(new app.config.AppConfig.InstanceFactory());
        apiService = apiClient.build().create();
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Only delegates to sendNotification; init's delayed task calls it with the current uid as the
     * target version.
     */
    public static void notifyIfNeeded(Context context, int targetVersion) {
        sendNotification(context, targetVersion);
    }

    public static Context getAppContext(UpdateChecker checker) {
        return checker.appContext;
    }

    // Clears unused files at most once a day
    public static void checkDailyUpdate(final Context context) {
        // The stored time defaults to 0, so on the first run the elapsed time exceeds a day and
        // the cleanup goes ahead.
        final long lastCheckTime = PreferenceHelper.getLong(context, StringDecoder.decode(""), 0L);
        // For example, a last check 23 hours ago returns here, while one 25 hours ago continues.
        if ((System.currentTimeMillis() - lastCheckTime) <= TimeUnit.DAYS.toMillis(1)) {
            return;
        }
        // Needs init to have set the handler; when getCurrent yields null the timestamp is left
        // alone, so the next call tries again.
        ApkCleaner uh = UpdateChecker.getInstance().getHandler().getCurrent();
        if (uh == null) return;
        uh.clearUnUsedFiles(context);
        PreferenceHelper.putLong(context, StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Reports a version-update stats event when the stored state for this app's package is
     * positive and no higher than the target version, and the package was updated within the last
     * hour.
     */
    public static void sendNotification(Context context, int targetVer) {
        final String packageName = context.getPackageName();

        int version = SettingsStore.getVersion(context, packageName);
        // A stored version of -1 means nothing was recorded for this package, so nothing is
        // reported or cleared.
        if (version == -1) return;

        int state = SettingsStore.getState(context, packageName);
        // For example, a state of 5 with targetVer 4 returns here, while state 5 with targetVer 5
        // continues.
        if (state <= 0 || targetVer < state) return;

        String processName = AppUtils.getProcessName();
        String installer = context.getPackageManager().getInstallerPackageName(packageName);
        long lastUpdateTime = PackageUtils.getLastUpdateTime(context, packageName);
        long currentTime = System.currentTimeMillis();
        // Older than one hour: only reset the stored state
        if (currentTime - lastUpdateTime > 60 * 60 * 1000) {
            SettingsStore.clearState(context, packageName);
            return;
        }
        long installTime = AppUtils.getInstallTime();
        StatsReporter.report(67285109, EventBundles.versionUpdateBundle(StringDecoder.decode(""), processName, installer, installTime, targetVer, packageName), false);
        // The state is cleared after reporting, so a later call with the same data stops at the
        // state check and reports nothing twice.
        SettingsStore.clearState(context, packageName);

        Broadcasts.requestSync(context, packageName);
    }

    /**
     * Static bridge to loadPackages, which also drops stored records whose signature no longer
     * matches.
     */
    public static List getUpdatePackages(UpdateChecker checker) {
        return checker.loadPackages();
    }

    /**
     * Pairs the download record with the installed PackageInfo; if the package is not installed,
     * the exception is swallowed and no cleanup is scheduled.
     */
    public static void recordPackage(Context context, DownloadInfo df) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(df.packageName, 0);
            AppInfo ai = new AppInfo(df, pi);
            UpdateChecker.getInstance().scheduleUpdate(context, ai);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * Runs only the daily cleanup check.
     */
    public static void checkUpdates(Context context) {
        checkDailyUpdate(context);
    }

    public UpdateOptions getHandler() {
        return handler;
    }

    /** The updater as the update dialogs read it: the options the app handed in, on its context. */
    public app.update.builder.Builder getUpdater() {
        // A new Builder is made on every call, so it picks up the current handler and context.
        return new app.update.builder.Builder(handler, appContext);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs on the Bolts background pool because loading packages and touching stores
        // read storage; onReceive returns at once.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                final String action = intent.getAction();
                // Intents with any other action are ignored.
                if (TextUtils.equals(Broadcasts.ACTION, action)) {
                    int notificationId = intent.getIntExtra(StringDecoder.decode(""), 0);
                    long fileId = intent.getLongExtra(StringDecoder.decode(""), 0L);
                    // The category is one of two decoded strings, picked by a boolean extra that
                    // defaults to false.
                    String category = StringDecoder.decode(intent.getBooleanExtra(StringDecoder.decode(""), false) ? "" : "");
                    List<DownloadInfo> packages = getUpdatePackages(UpdateChecker.this);
                    // processPackages returns the number of packages, or 0 when the list is empty.
                    int targetVer = processPackages(context, packages, category);
                    boolean contains = containsPackage(context, packages);
                    StatsReporter.report(67297653, EventBundles.endBundle(category, notificationId, fileId, targetVer, contains, 0), true);
                }
                return null;
            }
        });
    }

    public void sendUpdateBroadcast() {
        Context context = getContext();
        // setPackage limits delivery to receivers in this app.
        Intent updateIntent = new Intent(StringDecoder.decode(""));
        updateIntent.setPackage(context.getPackageName());
        context.sendBroadcast(updateIntent);
    }

    public final void scheduleCleanup(final Context context, final AppInfo info) {
        // Cleanup applies only when a state is recorded and no newer version is available;
        // otherwise any cleanup already waiting keeps running.
        if (info.state != -1 && !info.hasNewerVersion()) {
            if (cancelSource != null) {
                // Cancelling the earlier token keeps at most one cleanup waiting; two calls five
                // minutes apart leave one cleanup, due ten minutes after the second call.
                cancelSource.cancel();
            }
            cancelSource = new CancellationTokenSource();
            // The cleanup deletes the APK, cancels the related notifications and clears the image
            // loader cache if the handler has a loader.
            ContextRunnable cleaner = new ContextRunnable(context) {
                @Override
                public void execute(Context ctx) {
                    ApkFiles.deleteApk(ctx, info);
                    NotificationHelper.cancelAll(ctx, info);
                    ImageLoader loader = getHandler().getLoader();
                    if (loader != null) {
                        loader.clear(ctx);
                    }
                }
            };
            // Clean up after ten minutes unless a newer cleanup replaces this one
            Task.delay(TimeUnit.MINUTES.toMillis(10)).continueWith(
                    new RunnableContinuation(cleaner),
                    Task.BACKGROUND_EXECUTOR,
                    cancelSource.getToken()
            );
        }
    }

    public void checkUpdate(Context context, final String tag, @NonNull final ResourceCache cache, final WeakContextAction<List<DownloadInfo>> callback, @NonNull final WeakContextAction<Context> fallback) {
        AppConfig.getInstance(context);
        // The local check comes first; when it already shows a newer version, the callback gets a
        // one-item list, the cache stores the AppInfo, and no remote query is made.
        Pair<AppInfo, DownloadInfo> result = PackageLoader.loadPackage(context, tag);
        if (result != null) {
            AppInfo old = result.first;
            if (old.state != -1) {
                // The toast appears whenever a state is recorded, even when the method then goes
                // on to the remote query.
                ToastUtil.show(context.getApplicationContext(), StringDecoder.decode(""));
            }
            if (old.hasNewerVersion()) {
                List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
                downloadInfos.add(result.second);
                if (callback != null) {
                    callback.call(downloadInfos);
                }
                cache.cache(old);
                return;
            }
        }
        // Routes the remote result by error code: 0 with a list goes to the callback and a cache
        // reload, -1 shows the failure toast, and any other code, or 0 with a null list, runs the
        // fallback.
        final WeakContextAction<Pair<Integer, List<DownloadInfo>>> action = new WeakContextAction<Pair<Integer, List<DownloadInfo>>>(context.getApplicationContext()) {
            @Override
            public void runWith(Context ctx, Pair<Integer, List<DownloadInfo>> callbackInfo) {
                if (callbackInfo.second != null && callbackInfo.first == 0) {
                    if (callback != null) {
                        callback.call(callbackInfo.second);
                    }
                    // An empty list stores null through AppConfig and skips the cache.
                    if (callbackInfo.second == null || callbackInfo.second.isEmpty()) {
                        AppConfig.putNull(ctx, null);
                        return;
                    }
                    // The package is loaded again because loadPackages, run on success, may have
                    // changed stored data.
                    Pair<AppInfo, DownloadInfo> updated = PackageLoader.loadPackage(ctx, tag);
                    if (updated == null) {
                        AppConfig.putNull(ctx, null);
                        return;
                    }
                    cache.cache(updated.first);
                } else if (callbackInfo.first == -1) {
                    final Context applicationContext = ctx.getApplicationContext();
                    // The toast is posted on the UI thread executor because Toast must be shown
                    // from the main thread.
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Toast.makeText(applicationContext, applicationContext.getString(R.string.app_update_manual_check_fail_toast), Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    fallback.call(ctx);
                }
            }
        };
        this.apiService.checkUpdate(context, StringDecoder.decode(""), new Builder.Callback() {
            @Override
            public void onComplete(boolean success, int errorCode, Object object) {
                if (success) {
                    // The returned list is discarded; the call is made for loadPackages' removal
                    // of mismatched records.
                    UpdateChecker.getUpdatePackages(UpdateChecker.this);
                }
                List results = null;
                // A result that is not a List becomes null, which with error code 0 sends the flow
                // to the fallback.
                if (object != null && (object instanceof List)) {
                    results = (List) object;
                }
                // When the action can no longer run, the result is shown on the activity
                // ActivityTracker reports; with no activity the result is dropped.
                if (action.isAlive()) {
                    action.call(new Pair(Integer.valueOf(errorCode), results));
                    return;
                }
                Activity activity = ActivityTracker.getActivity();
                if (activity != null) {
                    action.show(activity, new Pair(Integer.valueOf(errorCode), results));
                }
            }
        });
    }

    public Context getContext() {
        return AppUtils.getContext();
    }

    public boolean containsPackage(Context context, List<DownloadInfo> packages) {
        // Linear scan: true as soon as any entry names this app's own package.
        for (DownloadInfo df : packages) {
            if (df.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at once without a newer version; otherwise it tries the handler, then the
     * settings launcher, then the URL launcher, and the first one that returns true wins.
     */
    public boolean shouldUpdate(Context context, AppInfo ai) {
        if (!ai.hasNewerVersion()) {
            return false;
        }
        UpdateOptions handler = this.handler;
        if (handler != null && handler.getContext(context, ai)) {
            return true;
        }
        IntentLauncher checker = new IntentLauncher.SettingsLauncher();
        if (checker.launch(context, ai, ai.fileUrl)) {
            return true;
        }
        IntentLauncher fallback = new IntentLauncher.UrlLauncher();
        return fallback.launch(context, ai, ai.fileUrl);
    }

    /**
     * Returns the AppInfo only when the download record store holds a key for the loaded package;
     * in every other case it returns null.
     */
    public AppInfo findPendingUpdate(Context context, String rt) {
        Pair<AppInfo, DownloadInfo> result = PackageLoader.loadPackage(context, rt);
        if (result == null) {
            return null;
        }
        DownloadInfo df = result.second;
        DownloadRecordStore.TaskKey key = DownloadRecordStore.keyOf(df);
        if (!DownloadRecordStore.getInstance(context).contains(key)) {
            return null;
        }
        return result.first;
    }

    public void init(Application app, UpdateOptions h) {
        // A null application or null options makes init return without changes, leaving the
        // instance uninitialised.
        if (app == null) {
            return;
        }
        if (h == null) {
            return;
        }
        if (h.getLoader() == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // The context and handler are set before the tracker and the delayed task start, because
        // the task reads appContext.
        this.appContext = app;
        this.handler = h;
        ActivityTracker.init(app);
        // The receiver registration, the launch prompt and the delayed task happen only when
        // AppUtils.isDebug() is true; PushReceiver.init always runs.
        if (AppUtils.isDebug()) {
            PushStarter.start(app);
            Task.delay(TimeUnit.SECONDS.toSeconds(1)).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> voidTask) throws Exception {
                    int uid = AppUtils.getUid();
                    int savedUid = PreferenceHelper.getInt(appContext, StringDecoder.decode(""), 0);
                    // The saved uid defaults to 0, so on first launch any nonzero uid differs and
                    // the check runs.
                    if (savedUid != uid) {
                        long installTime = AppUtils.getInstallTime();
                        // The event is reported only when the install time is positive and below
                        // the uid.
                        if (installTime < uid && installTime > 0) {
                            String appName = AppUtils.getProcessName();
                            String installer = PackageUtils.getInstallerPackage(appContext);
                            StatsReporter.report(67285109, EventBundles.versionUpdateBundle(StringDecoder.decode(""), appName, installer, installTime, uid, appContext.getPackageName()), false);
                            notifyIfNeeded(appContext, uid);
                        }
                        // Storing the uid means later inits skip this block until the uid changes.
                        PreferenceHelper.putInt(appContext, StringDecoder.decode(""), uid);
                    }
                    UpdateChecker.checkUpdates(appContext);
                    DownloadInfo info = SettingsStore.getInfo(app, app.getPackageName());
                    // A retries value above -1 makes the stored record go through recordPackage,
                    // which may schedule a cleanup.
                    if (info.retries > -1) {
                        recordPackage(app, info);
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
            // Registered after the delayed task is queued; onReceive handles only
            // Broadcasts.ACTION.
            app.registerReceiver(this, new IntentFilter(Broadcasts.ACTION));
            DelayedLaunchPrompt.register(this.appContext);
        }
        PushReceiver.init(app);
    }

    public boolean tryApply(Context context, String rt, @NonNull ResourceCache cache) {
        // Returns true and caches the AppInfo only when the locally loaded package has a newer
        // version; it makes no network call.
        Pair<AppInfo, DownloadInfo> target = PackageLoader.loadPackage(context, rt);
        if (target == null) {
            return false;
        }
        AppInfo ai = target.first;
        AppInfo ai1 = target.first;
        boolean z = (ai1 != null && ai1.hasNewerVersion());
        if (!z) {
            return false;
        }
        cache.cache(ai);
        return true;
    }

    public final List<DownloadInfo> loadPackages() {
        // Every cloud file becomes a DownloadInfo in the returned list, including files whose
        // stored records are dropped below.
        List<CloudFileInfo> cloudFiles = Broadcasts.loadFiles(this.appContext);
        List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
        for (CloudFileInfo cloudInfo : cloudFiles) {
            DownloadInfo df = new DownloadInfo(cloudInfo);
            downloads.add(df);

            String packageName = df.packageName;
            String name = SettingsStore.getName(packageName);
            String signature = SettingsStore.getHash(this.appContext, packageName);
            String packageSign = SettingsStore.getSignature(df);
            // The record's signature is compared with the hash stored for the package name; on a
            // mismatch, the download records and settings are removed and the name is stored.
            boolean eq = packageSign.equals(signature);
            // Stored data no longer matches: drop the old records
            if (!eq) {
                DownloadRecordStore drs = DownloadRecordStore.getInstance(this.appContext);
                drs.remove(this.appContext, packageName);
                NameStore.storeName(this.appContext, name);
                SettingsStore.remove(this.appContext, df);
            }
        }
        return downloads;
    }

    /**
     * Own-package entries get a download record directly, and if any other package is present the
     * whole list is sorted and retried. For example, three packages including this app's return 3,
     * add one record, and retry all three.
     */
    public int processPackages(Context context, List<DownloadInfo> packages, String category) {
        int targetVer = 0;
        DownloadRecordStore drs = DownloadRecordStore.getInstance(context);
        if (!packages.isEmpty()) {
            targetVer = packages.size();
            boolean hasOther = false;
            for (DownloadInfo df : packages) {
                if (df.packageName.equals(context.getPackageName())) {
                    drs.add(df.packageName, category);
                } else {
                    hasOther = true;
                }
            }
            if (hasOther) {
                drs.sort(packages);
                drs.retryAll(packages, category);
            }
        } else {
            // An empty list clears the stored state and still adds a record for this app's own
            // package; the method then returns 0.
            SettingsStore.clearState(context, context.getPackageName());
            drs.add(context.getPackageName(), category);
        }
        return targetVer;
    }

    public void scheduleUpdate(Context context, AppInfo apk) {
        // Only delegates; the cleanup runs only under the conditions scheduleCleanup checks.
        scheduleCleanup(context, apk);
    }


    /** The app's update module config (null before init). */
    public ModuleConfig getConfig() {
        return handler == null ? null : handler.getConfig();
    }

    /** Drops the cleanup that is waiting. */
    public void cancel() {
        if (cancelSource != null) {
            cancelSource.cancel();
        }
    }

    /**
     * An action that shows the no-update toast through the application context; it uses only the
     * context, not the passed data.
     */
    public static class NoUpdateNotifier extends WeakContextAction<Context> {
        public NoUpdateNotifier(Context context) {
            super(context);
        }

        @Override
        public void runWith(Context context, Context data) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.app_update_manual_check_no_update_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
