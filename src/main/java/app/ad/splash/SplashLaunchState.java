/*
 * Tracks whether the splash has run before, using a boolean stored through PrefsManager. It also
 * exposes a process-wide AtomicBoolean. Reads and writes lock the singleton so they cannot
 * interleave.
 */
package app.ad.splash;

import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics3.AppUtils;
import app.prefs2.PrefsManager;

/**
 * 闪屏启动状态
 */
public final class SplashLaunchState {


    public static final SplashLaunchState INSTANCE = new SplashLaunchState();
    /**
     * Static and shared by all callers through getLaunchFlag; nothing in this class sets it.
     */
    public static final AtomicBoolean launchHandled = new AtomicBoolean(false);

    /**
     * 是否首次
     */
    public final boolean isFirstLaunch() {
        synchronized (this) {
            // Defaults to true when the key has never been written, so a fresh install counts as a
            // first launch until markNotFirstLaunch runs.
            return PrefsManager.getBoolean(AppUtils.getContext(), "SplashActivityLaunchManager", "FirstLaunch", true);
        }
    }

    public final AtomicBoolean getLaunchFlag() {
        return launchHandled;
    }

    /**
     * 记录已不是首次启动
     */
    public final void markNotFirstLaunch() {
        synchronized (this) {
            PrefsManager.putBoolean(AppUtils.getContext(), "SplashActivityLaunchManager", "FirstLaunch", false);
        }

    }


}
