/*
 * Holds one AppContext in a static field, written and read through INSTANCE, and it stays null
 * until setAppContext runs.
 */
package app.lib.base.module.cache.ui.home;

import app.lib.base.module.cache.data.home.context.AppContext;

public final class AppConfig {
    public static AppContext appContext;
    public static final AppConfig INSTANCE = new AppConfig();

    public final void setAppContext(AppContext value) {
        appContext = value;
    }

    public final AppContext getAppContext() {
        return appContext;
    }
}
