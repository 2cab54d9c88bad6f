/*
 * Holds one process-wide PermissionManagerBuilder, whose only setting is the PermissionReporter
 * used by all permission logging. getInstance and initInstance both create it lazily. The reporter
 * is set through setReporter, and build then verifies it.
 */
package app.permission.core;

import android.content.Context;

import app.stats.events.PermissionReporter;

public class PermissionManager {
    public static PermissionManagerBuilder config;


    public synchronized static PermissionManagerBuilder getInstance() {
        if (config == null) {
            config = new PermissionManagerBuilder();
        }
        return config;
    }

    public static void checkConfig() throws Exception {
        // build calls this check, so build throws when no reporter was set.
        if (config == null || config.reporter == null) {
            throw new Exception("config must not be null");
        }
    }


    public static PermissionManagerBuilder initInstance(Context context) {
        if (config == null) {
            synchronized (PermissionManager.class) {
                if (config == null) {
                    config = new PermissionManagerBuilder();
                }
            }
        }
        return config;
    }

    /**
     * Returns null until setReporter has been given a reporter; every logging call in
     * PermissionRequester goes through here.
     */
    public static PermissionReporter getReporter() {
        return getInstance().reporter;
    }

    public static class PermissionManagerBuilder {
        public PermissionReporter reporter;

        public PermissionManagerBuilder setReporter(PermissionReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }
    }
}
