/*
 * The set of app facts that AppUtils forwards almost one to one. AppConfig holds the active
 * implementation, which AppUtils sets to DefaultAppInfo's singleton, and each value is read again
 * on every AppUtils call.
 */
package app.cache;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface AppInfoProvider {
    Context getContext();

    boolean isEnabled();

    boolean isDebug();

    boolean isRooted();

    List<String> getTags();

    int getVersionCode();

    long getInstallTime();

    long getTotalMemory();

    long getFreeMemory();

    boolean isOnline();

    int getUid();

    String getVersionName();

    String getProcessName();

    int getPid();

    String getAppName();

    String getDeviceId();

    String getChannelId();

    String getAppLabel();

    boolean isAutoUpdate();

    Application getApplication();

    String getAppId();

    long getUpdateTime();

    String getSdkVersion();
}
