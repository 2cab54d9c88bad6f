/*
 * Holds one process-wide builder that stores a result callback and a permission reporter. init or
 * getInstance creates it lazily, the fluent setters fill it, and build validates it. The static
 * getters read the fields back and return null until they are set.
 */
package app.download;

import android.content.Context;
import app.paging.AppContextHolder;
import app.stats.events.PermissionReporter;

public class DownloadConfig {
    public static class Builder {
        public ResultCallback callback;
        public PermissionReporter reporter;

        public Builder callback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder reporter(PermissionReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /**
         * Validates the shared static config, not this object, so a separately constructed Builder
         * passes or fails based on the singleton's fields.
         */
        public void build() throws Exception {
            DownloadConfig.checkConfig();
        }
    }

    public static DownloadConfig.Builder config = null;

    public synchronized static DownloadConfig.Builder getInstance() {
        if (config == null) {
            config = new DownloadConfig.Builder();
        }
        return config;
    }

    public static ResultCallback getCallback() {
        return getInstance().callback;
    }

    public static void checkConfig() throws Exception {
        DownloadConfig.Builder config = DownloadConfig.config;
        // All three must be present; if any one is missing, this throws.
        if (config == null || config.reporter == null || config.callback == null) {
            throw new Exception("config must not be null");
        }
    }

    public static PermissionReporter getReporter() {
        return getInstance().reporter;
    }

    /**
     * Double-checked creation that also hands the context to AppContextHolder. A config already
     * made by getInstance skips that step.
     */
    public static DownloadConfig.Builder init(Context context) {
        if (config == null) {
            synchronized (DownloadConfig.class) {
                if (config == null) {
                    config = new DownloadConfig.Builder();
                    // The context holder is initialised only when the config is first created.
                    AppContextHolder.init(context);
                }
            }
        }
        return config;
    }
}
