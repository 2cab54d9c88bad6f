package app.analytics3;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import app.cache.AppMarker;
import app.cache.DefaultAppInfo;
import app.config.cloud.ConfigHolder;
import app.config.cloud.ConfigHolder.CloudConfig;
import app.config.cloud.LegacyCloudConfig;
import app.strings.EncodedStrings;
import app.analytics.permission.ResourceUtil;

public class AppUtils {

    public static Context getContext() {
        return ConfigHolder.getProvider().getContext();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isDebug() {
        return ConfigHolder.getProvider().isDebug();
    }

    public static int getPid() {
        return ConfigHolder.getProvider().getPid();
    }

    public static long getTotalMemory() {
        return ConfigHolder.getProvider().getTotalMemory();
    }

    public static boolean hasCartoon() {
        return EncodedStrings.check();
    }

    public static void init(Application application, int appId, String appName, boolean debug, String appKey,
                            int versionCode, int logLevel) {
        ConfigHolder.checkInstance(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().init(application, appId, appName, debug, appKey, versionCode, logLevel);
    }

    public static List<String> getTags() {
        return ConfigHolder.getProvider().getTags();
    }

    public static boolean isEnabled() {
        return ConfigHolder.getProvider().isEnabled();
    }

    /**
     * 应用的label
     */
    public static String getAppLabel() {
        return ConfigHolder.getProvider().getAppLabel();
    }

    public static boolean isOnline() {
        return ConfigHolder.getProvider().isOnline();
    }

    public static long getUpdateTime() {
        return ConfigHolder.getProvider().getUpdateTime();
    }

    public static String getCloudString(String key, String def) {
        CloudConfig config = ConfigHolder.getCloudConfig();
        return config != null ? config.getString(key, def) : def;
    }

    public static long getFreeMemory() {
        return ConfigHolder.getProvider().getFreeMemory();
    }

    public static void registerMarker(AppMarker marker) {
        DefaultAppInfo.getInstance().registerMarker(marker);
    }

    public static String getProcessName() {
        return ConfigHolder.getProvider().getProcessName();
    }

    public static String getVersionName() {
        return ConfigHolder.getProvider().getVersionName();
    }

    public static long getInstallTime() {
        return ConfigHolder.getProvider().getInstallTime();
    }

    public static String getAppId() {
        return ConfigHolder.getProvider().getAppId();
    }

    public static LegacyCloudConfig getLegacyConfig() {
        return null;
    }

    public static void dispatchCloudFileUpdate(CloudFileListener listener, String... fileNames) {
        CloudConfig cloudConfig = ConfigHolder.getCloudConfig();
        if (cloudConfig != null) {
            cloudConfig.dispatchUpdate(listener, fileNames);
        }
    }

    public static boolean isRooted() {
        return ConfigHolder.getProvider().isRooted();
    }

    public static Application getApplication() {
        return ConfigHolder.getProvider().getApplication();
    }

    public static int getUid() {
        return ConfigHolder.getProvider().getUid();
    }

    public static String getAppName() {
        return ConfigHolder.getProvider().getAppName();
    }

    public static String getDeviceId() {
        return ConfigHolder.getProvider().getDeviceId();
    }

    /**
     * 从assets读取名字为baseName的Properties文件，然后通过名字key得到里面对应的值
     * 如果读不到，将返回默认值defaultValue
     */
    public static String getConfigProperty(String baseName, String key, String defaultValue) {
        CloudConfig cloudConfig = ConfigHolder.getCloudConfig();
        if (cloudConfig != null) {
            return cloudConfig.getProperty(baseName, key, defaultValue);
        }
        InputStream propertyIn = null;
        try {
            propertyIn = getContext().getAssets().open(baseName);
            Properties properties = new Properties();
            properties.load(propertyIn);
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            return defaultValue;
        } finally {
            ResourceUtil.close(propertyIn);
        }
    }

    public static boolean isAutoUpdate() {
        return ConfigHolder.getProvider().isAutoUpdate();
    }

    public static int getVersionCode() {
        return ConfigHolder.getProvider().getVersionCode();
    }

    public static void setContext(Context context) {
        ConfigHolder.checkInstance(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().setContext(context);
    }

    public static void addEventListener(ConfigHolder.EventListener listener) {
        ConfigHolder.addEventListener(listener);
    }

    public static String getChannelId() {
        return ConfigHolder.getProvider().getChannelId();
    }

    public static void notifyResult(String eventName, int status, Bundle extras) {
        ConfigHolder.ResultListener listener = ConfigHolder.getResultListener();
        if (listener == null) {
            return;
        }
        listener.onResult(eventName, status, extras);
    }

    public static String getSdkVersion() {
        return ConfigHolder.getProvider().getSdkVersion();
    }

    public interface CloudFileListener {
        void onCloudFileUpdated(String name);
    }
}
