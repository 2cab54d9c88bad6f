package app.ad.splash;

import android.view.ViewGroup;

import ad.mediation.config.AdManager;
import app.ads.splash2.SplashLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The splash screen's ad: loaded for a launch type within its time-out, shown in the splash's frame, preloaded for the next launch. */
public interface Album {
    void cancel();

    /** How long the splash waits for its ad (and runs its progress), in milliseconds. */
    long getTimeoutMillis();

    void preload(LaunchType launchType);

    void load(LaunchType launchType, Function1<? super SplashLoader<AdManager>, Unit> onSuccess, Function0<Unit> onFailure);

    void show(ViewGroup container, SplashLoader<AdManager> ad, Function0<Unit> startMainActivityRunner);
}
