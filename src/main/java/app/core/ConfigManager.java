package app.core;

import android.content.Context;

import app.link.route.deeplink.EventLog;

/**
 * 构建器模式 + 配置管理模块
 */
public class ConfigManager {

    public static ConfigBuilder builder;

    public static ConfigProvider getProvider() {
        return getBuilder().provider;
    }

    public static EventLog.PermissionReporter getReporter() {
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
        if (null == builder
                || null == builder.reporter
                || null == builder.provider)
            throw new Exception("config must not be null");
    }

    public static class ConfigBuilder {

        public ConfigProvider provider;
        public EventLog.PermissionReporter reporter;

        public ConfigBuilder provider(ConfigProvider provider) {
            this.provider = provider;

            return this;
        }

        public ConfigBuilder reporter(EventLog.PermissionReporter reporter) {
            this.reporter = reporter;

            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }
    }
}
