/*
 * Keeps two kinds of shared configuration: a lazily built ConfigBuilder holding the ConfigProvider
 * and PermissionReporter, and a singleton ConfigManager holding storage settings mirrored to the
 * "storage_config" SharedPreferences. init must run before getInstance or the setters are used,
 * because getPrefs depends on the Context that init stores in AppContextHolder; without it,
 * preferences are neither loaded nor saved. Callers chain provider and reporter on the builder
 * returned by init, then call build, which throws unless both are set.
 */
package app.core;

import android.content.Context;

import android.content.SharedPreferences;

import app.stats.events.PermissionReporter;

/**
 * 构建器模式 + 配置管理模块
 */
public class ConfigManager {

    public static ConfigBuilder builder;
    public static ConfigManager instance;
    public String treeUri;
    public boolean customStorage;

    // Storage settings: the SAF tree the user granted and whether photos go to custom storage.
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
            // If no Context is set yet, the cached instance keeps its defaults (null tree URI,
            // customStorage false) and is never reloaded afterwards.
            SharedPreferences prefs = getPrefs();
            if (prefs != null) {
                instance.treeUri = prefs.getString("tree_uri", null);
                instance.customStorage = prefs.getBoolean("custom_storage", false);
            }
        }
        return instance;
    }

    public static SharedPreferences getPrefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("storage_config", Context.MODE_PRIVATE);
    }

    public String getTreeUri() {
        return treeUri;
    }

    /**
     * Updates memory at once and saves asynchronously through apply; with no Context the value is
     * kept only in memory.
     */
    public void setTreeUri(String treeUri) {
        this.treeUri = treeUri;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString("tree_uri", treeUri).apply();
        }
    }

    public boolean isCustomStorage() {
        return customStorage;
    }

    public void setCustomStorage(boolean customStorage) {
        this.customStorage = customStorage;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putBoolean("custom_storage", customStorage).apply();
        }
    }

    public static ConfigProvider getProvider() {
        return getBuilder().provider;
    }

    public static PermissionReporter getReporter() {
        return getBuilder().reporter;
    }

    public static synchronized ConfigBuilder getBuilder() {
        if (null == builder) {
            builder = new ConfigBuilder();
        }

        return builder;
    }

    public static ConfigBuilder init(Context context) {
        if (null == builder) {
            synchronized (ConfigManager.class) {
                if (null == builder) {
                    builder = new ConfigBuilder();
                }
            }
        }
        AppContextHolder.setContext(context);
        return builder;
    }

    /**
     * 检查配置
     *
     * @throws Exception 如果配置为空，直接抛出异常
     */
    public static void checkConfig() throws Exception {
        // Throws when no builder was ever created or either field is still null;
        // ConfigBuilder.build delegates here.
        if (null == builder
                || null == builder.reporter
                || null == builder.provider)
            throw new Exception("config must not be null");
    }

    public static class ConfigBuilder {

        public ConfigProvider provider;
        public PermissionReporter reporter;

        public ConfigBuilder provider(ConfigProvider provider) {
            this.provider = provider;

            return this;
        }

        public ConfigBuilder reporter(PermissionReporter reporter) {
            this.reporter = reporter;

            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }
    }
}
