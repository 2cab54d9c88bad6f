package app.cache.base;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;

import app.config.cloud.AppConfig;
import app.config.remote.SessionStatsUploader;
import app.config.remote.SessionTracker;
import app.config.server.ConfigServer;
import app.crash.core.CrashSdk;
import app.net.BaseRequestBody;
import app.sync.ExperimentCenter;
import cn.selvorix.SplashHulkActivity;
import selvorix.AppBootstrap;

/** The cloud sync tests' set-up: the config server on this machine, a later launch, and the statics the start leaves. */
public abstract class CloudSyncTestBase {
    protected ConfigServer server;
    protected Application app;
    private Thread.UncaughtExceptionHandler uncaughtHandler;

    @Before
    public void setUpServer() throws Exception {
        server = new ConfigServer();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        resetStatics();
    }

    @After
    public void tearDownServer() throws Exception {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
        // the start also began crash capture: undo it for later tests
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        Field options = CrashSdk.class.getDeclaredField("options");
        options.setAccessible(true);
        options.set(null, null);
        Field handlers = CrashSdk.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((java.util.List<?>) handlers.get(null)).clear();
        resetStatics();
    }

    /** The once-a-run cloud config provider, the key provider, the experiments this process holds and the analytics SDK's start. */
    private static void resetStatics() throws Exception {
        AppConfig.cloudConfigSet.set(false);
        AppConfig.cloudApi = null;
        AppConfig.keyProvider = null;
        Field experiments = ExperimentCenter.class.getDeclaredField("experiments");
        experiments.setAccessible(true);
        ((Collection<?>) experiments.get(null)).clear();
        SessionStatsUploader.initialized = false;
        SessionTracker.firstLaunch = true;
        SessionTracker.sessionActive = false;
    }

    /** A later launch (terms agreed): the splash starts the app's services, the sync among them. */
    protected ActivityController<SplashHulkActivity> launch() throws Exception {
        Field initialized = AppBootstrap.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        return Robolectric.buildActivity(SplashHulkActivity.class).setup();
    }
}
