package com.bramerel.edit.free;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.ad.splash.UserAttribution;
import selvorix.LaunchState;

/**
 * The program's Application. It creates the Tinker application delegate (a
 * {@link TinkerBaseApplication}) and drives it through the application's life cycle, and it hands
 * the application context to the rest of the code.
 */
public class CameraApp extends Application {
    /** Delay before the main screen runs its startup checks, in milliseconds. */
    public static final long FIRST_START_DELAY = 1000L;
    /** When the app was registered as awake after the privacy agreement. */
    public static long registerWakeTime;
    public static Context appContext;
    private static CameraApp instance;

    public static final Companion Companion = new Companion();

    private TinkerBaseApplication delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
        app.core.AppContextHolder.setContext(this);
        delegate = new AppLike(this);
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    public static Context getGlobalContext() {
        return appContext;
    }

    public static CameraApp getInstance() {
        return instance;
    }

    public static CameraApp instance() {
        return instance;
    }

    public static Context appContext() {
        return appContext;
    }

    /** Asked by the cloud watcher in debug builds; no keep-alive service is in the tree, so it starts none. */
    public static void initKeepAlive() {
    }

    public static final class Companion {
        public CameraApp getInstance() {
            return instance;
        }

        public Application getApp() {
            return instance;
        }

        public Context getGlobalContext() {
            return appContext;
        }

        public Context getAppContext() {
            return appContext;
        }

        public Context getContext() {
            return appContext;
        }

        public Context get() {
            return appContext;
        }

        public Context prepare() {
            return appContext;
        }

        public Context initialize() {
            return appContext;
        }
    }

    /** The concrete application delegate: splash, attribution and privacy state of this app. */
    static final class AppLike extends TinkerBaseApplication {
        AppLike(Application application) {
            super(application, 0, false, android.os.SystemClock.elapsedRealtime(), System.currentTimeMillis(), null);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // the hot-fix loader: Tinker with this app's reporters and patch handler
            app.tinker.loader.TinkerInstaller.install(this);
            // the permission requests' event reporter (app.permission.core)
            app.permission.core.PermissionManager.initInstance(getApplication()).setReporter(new app.stats.events.PermissionReporterImpl());
            // in-app links (xapplink://cn.selvorix/<route>): the route table opens them through RouterActivity
            app.deeplink2.DeepLinkNavigator.Companion.init(app.link.route.deeplink.activity.DeepLinkRouter.INSTANCE.createHandler());
        }

        @Override
        public UserAttribution.UserAttr getAttribution(Context context) {
            return UserAttribution.INSTANCE.getAttribution(context);
        }

        @Override
        public boolean isPrivacyAgreementAgreed() {
            return !LaunchState.INSTANCE.isPrivacyPending(getApplication());
        }

        @Override
        public void startSplashActivity() {
            // the launcher activity is the splash
            Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
    }
}
