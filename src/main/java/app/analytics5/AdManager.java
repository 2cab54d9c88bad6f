package app.analytics5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad download manager: the listeners of every download's events (getSettings) and of one download's,
 * by its id (getListeners), the app a download's notification opens (getAppInfo), and refresh, which
 * takes the download engine's (ScanSettings) waiting and failed downloads up again.
 */
public class AdManager {
    private static AdManager instance;

    private final Context context;
    private final List<AdEventCallback> settings = new CopyOnWriteArrayList<>();
    private final Map<String, List<AdEventCallback>> listeners = new ConcurrentHashMap<>();

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager instance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public List<AdEventCallback> getSettings() {
        return settings;
    }

    public Map<String, List<AdEventCallback>> getListeners() {
        return listeners;
    }

    /** This app with the page its launcher opens, or null when it has none. */
    public AppContext getAppInfo() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return null;
        }
        AppContext app = new AppContext();
        try {
            app.activityClass = Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return app;
    }

    /** Starts again the downloads that wait for their network (waiting) and those that failed (failed). */
    public void refresh(boolean waiting, boolean failed) {
        ScanSettings.instance(context).restart(waiting, failed);
    }

    public static class AppContext {
        public Class<?> activityClass;
    }
}
