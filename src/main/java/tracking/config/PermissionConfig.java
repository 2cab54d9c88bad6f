/*
 * Decides whether the permission prompt is requested automatically and, if so, marks the prompt as
 * shown one second later on the UI thread. The decision starts from the autoRequest flag, which a
 * boolean entry in the app's manifest meta-data can override on the first successful lookup. After
 * that lookup, cached stops any further reads.
 */
package tracking.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Task;

import bolts.Continuation;
import tracking.sdk.core.AppContext;
import app.analytics.permission.ProcessNameResolver;
import app.device.DeviceIdentifier;

public class PermissionConfig {
    public static boolean autoRequest = true;
    public static boolean cached;

    public static void scheduleRequest(String token) {
        // Only the main process, whose name equals the package name, goes on; any other process
        // returns at once.
        if(!ProcessNameResolver.resolveName().equalsIgnoreCase(AppContext.getContext().getPackageName())) {
            return;
        }

        if(isAutoRequestEnabled()) {
            // The delay is 1000 ms, and the continuation runs on Task.UI_THREAD_EXECUTOR rather
            // than on a background thread.
            Task
                    .delay(1000)
                    .continueWith(new Continuation<Void, Object>() {

                        @Override
                        public Object then(Task<Void> task) throws Exception {
                            DeviceIdentifier.setPromptShown(true);

                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public static void onRequest(boolean equals, boolean canPostNoti, String token) {
      scheduleRequest(null);
    }

    public static void setAutoRequest(boolean enableAutoRequest) {
        autoRequest = enableAutoRequest;
    }

    public static final boolean isAutoRequestEnabled() {
        // If the package lookup throws, cached stays false and the next call tries again.
        if(! cached) {
            try {
                Context ctx = AppContext.getContext();
                PackageInfo appInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if(appInfo != null) {
                    Bundle pkgMetaData = appInfo.applicationInfo.metaData;
                    if(pkgMetaData != null) {
                        // The current autoRequest is the default here, so a value set through
                        // setAutoRequest before the first lookup survives unless the manifest has
                        // the entry.
                        boolean autoRequestEnabled = pkgMetaData.getBoolean("Adjust.AutoRequestPermission", autoRequest);
                        if(autoRequestEnabled != autoRequest) {
                            autoRequest = autoRequestEnabled;
                        }
                    }
                }

                cached = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                // Will not handle exception case.
            }
        }

        return autoRequest;
    }
}
