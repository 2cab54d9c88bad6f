/*
 * Follows the same lazy singleton-builder pattern as DownloadConfig, but with its own separate
 * static instance holding a permission reporter and a TopicInfo. Setting fields here does not
 * affect DownloadConfig, and build checks only this class's singleton.
 */
package app.download;

import android.content.Context;
import app.paging.AppContextHolder;
import app.stats.events.PermissionReporter;

public class DownloadManager2 {
    public static Builder config = null;

    public static class Builder {
        public PermissionReporter reporter;
        public TopicInfo topicInfo;

        public Builder reporter(PermissionReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder topicInfo(TopicInfo topicInfo) {
            this.topicInfo = topicInfo;
            return this;
        }

        public void build() throws Exception {
            DownloadManager2.checkConfig();
        }
    }

    public synchronized static Builder getInstance() {
        if (config == null) {
            config = new Builder();
        }
        return config;
    }

    /**
     * Requires both topicInfo and reporter; a builder with either one unset fails here.
     */
    public static void checkConfig() throws Exception {
        Builder builder = config;
        if (builder == null || builder.topicInfo == null || builder.reporter == null) {
            throw new Exception("config must not be null");
        }
    }

    /**
     * Unlike getInstance, this path also passes the context on, so callers that need the context
     * holder should call init rather than getInstance.
     */
    public static Builder init(Context context) {
        if (config == null) {
            synchronized (DownloadManager2.class) {
                if (config == null) {
                    config = new Builder();
                }
            }
        }

        // The context holder is initialised on every call, not only on first creation.
        AppContextHolder.init(context);
        return config;
    }

    public static PermissionReporter getReporter() {
        return getInstance().reporter;
    }
}
