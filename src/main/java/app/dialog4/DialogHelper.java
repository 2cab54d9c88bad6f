/*
 * Picks the update dialog provider for an app, attaches analytics-reporting callbacks to it, and
 * shows it. createDialog chooses between a built-in provider for silent apps, the updater's own
 * dialogs and a default. configureDialog classifies the app's delivery route into a type label and
 * a URL or local APK path, then wraps the caller's listeners so each outcome reports an event
 * stamped with the provider's creation time and that label. showDialog runs these steps in order,
 * and configureDialog must come before show because the callbacks it installs are what the dialog
 * invokes on show, click and cancel.
 */
package app.dialog4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

import app.analytics.permission.MarketUtils;
import app.activity.prompt.UpdateChecker;
import app.download.task2.DownloadHelper;
import app.download.task2.SettingsStore;
import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.imageload2.ContextCallback;
import app.imageload2.DialogProvider;
import app.pkginfo.AppInfo;
import app.update.builder.Builder;

public class DialogHelper {


    public static DialogProvider createDialog(Activity activity, AppInfo appInfo, boolean isOpen) {

        DialogProvider dialogProvider;

        // Silent apps never consult the updater. The first constructor argument is the negation of
        // isOpen, so an open request passes false.
        if (appInfo.isSilent()) {
            dialogProvider = new AppConfig(!isOpen, true);
        } else {

            Builder responseHolder = UpdateChecker.getInstance().getUpdater();

            // isOpen selects the updater's main dialog over its fallback one.
            if (isOpen) {
                dialogProvider = responseHolder.buildDialog(activity, appInfo);
            } else {
                dialogProvider = responseHolder.buildFallbackDialog(activity, appInfo);
            }


            // Fall back to the default dialog when the updater supplies none
            if (dialogProvider == null) {
                dialogProvider = new AppContext(!isOpen, true);
            }
        }


        return dialogProvider;
    }


    public static void configureDialog(DialogProvider provider,
                                    final Context context,
                                    final String session,
                                    final ContextCallback<Context> posListener,
                                    final ContextCallback<Context> negListener,
                                    final AppInfo info) {

        // Read once so every event reported from this dialog carries the same creation timestamp,
        // which links clicks to the show event.
        long createTime = provider.getCreateTime();
        // Looked up before branching because both the download branch and the unknown branch
        // prefer a local APK path over the URL.
        File file = DownloadHelper.getInstance(context).getApkFile(info.pkgName);
        // Declared final so the anonymous callbacks below can capture them; each branch assigns
        // both exactly once.
        final String finalType;
        final String finalPath;

        // Checks run in this order, so an app that is both a Play link and downloading is labelled
        // gp and reports its URL.
        if (info.isGooglePlay()) {
            finalPath = info.url;

            finalType = "gp";

        } else if (info.isWebView()) {
            finalPath = info.url;

            finalType = "webview";

        } else if (info.isDeepLink()) {
            finalPath = info.url;

            finalType = "dp";

        } else if (info.isDownloading() || info.isInstallable()) {

            // The type depends on MarketUtils.isAppInstalled for this context, not on the download
            // state itself.
            finalType = MarketUtils.isAppInstalled(context) ? "install" : "non_install";

            // Without a cached APK file the URL is reported instead; for example, a downloading
            // app with no file yet reports info.url.
            if (file == null) {
                finalPath = info.url;
            } else {
                finalPath = file.getAbsolutePath();
            }

        } else {
            if (file == null) {
                finalPath = info.url;
            } else {
                finalPath = file.getAbsolutePath();
            }

            finalType = "unknown";
        }


        ContextCallback positiveCallback = new ContextCallback() {
            @Override
            public boolean call(Object obj) {
                return process((Context)obj);

            }

            public boolean process(Context context) {
                // The settings store is touched for the package before the caller's listener runs,
                // so this happens even if the listener throws.
                SettingsStore.touch(context, info.pkgName);
                boolean result = posListener.call(context);


                // The listener's boolean result becomes 1 or 0 in the event, and the same value is
                // returned to the dialog.
                StatsReporter.report(67305333, EventBundles.buildEvent(createTime,
                        session, finalType, "dialog", "install", (result ? 1 : 0), finalPath, info.versionCode,
                        info.pkgName, info.getLabel(context)), true);


                return result;
            }
        };



        ContextCallback negativeCallback = new ContextCallback() {
            @Override
            public boolean call(Object obj) {
                return process((Context)obj);

            }

            public boolean process(Context context) {

                boolean result = negListener.call(context);


                StatsReporter.report(67305333, EventBundles.buildEvent(createTime,
                        session, finalType, "dialog", "cancel", (result ? 1 : 0), finalPath, info.versionCode,
                        info.pkgName, info.getLabel(context)), true);


                return result;
            }
        };


        ContextCallback cancelCallback = new ContextCallback() {
            @Override
            public boolean call(Object obj) {
                return process((Context)obj);

            }

            public boolean process(Context context) {

                // Cancel reuses the negative listener and reports the same cancel action, so
                // cancels and negative clicks look identical in the events.
                boolean result = negListener.call(context);


                StatsReporter.report(67305333, EventBundles.buildEvent(createTime,
                        session, finalType, "dialog", "cancel", (result ? 1 : 0), finalPath, info.versionCode,
                        info.pkgName, info.getLabel(context)), true);


                return result;
            }
        };


        provider.setNegativeCallback(positiveCallback);
        provider.setCancelCallback(cancelCallback);
        provider.setPositiveCallback(negativeCallback);
        provider.setOnShowCallback(new ContextCallback() {
            @Override
            public boolean call(Object obj) {
                return process((Context)obj);
            }

            public boolean process(Context context) {
                // Show events carry only the timestamp, session and source, and this callback
                // always returns true.
                StatsReporter.report(67305333, EventBundles.buildShow(createTime,
                        session, "dialog"), true);

                return true;
            }
        });
    }


    public static Dialog showDialog(Activity activity,
                             AppInfo appInfo,
                             String session,
                             ContextCallback<Context> posListener,
                             ContextCallback<Context> negListener) {


        // Passing true requests the updater's main dialog rather than its fallback.
        DialogProvider provider = createDialog(activity, appInfo, true);

        configureDialog(provider, activity, session, posListener, negListener, appInfo);

        return provider.show(activity, appInfo);
    }


}
