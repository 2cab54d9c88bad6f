/*
 * Decides whether a splash-screen ad is shown on launch and drives its display. load() first
 * serves an ad from the AdsManager cache; on a cache miss it starts a remote request. Both paths
 * are gated by SplashImpressionTracker's frequency check. Each outcome is recorded in the shared
 * state field and reported through the onSuccess or onFailure callback. The caller then passes the
 * delivered ad to show(), whose listener logs stats, refills the cache and runs the main-activity
 * continuation. cancel() may run at any time, using a lock-guarded flag plus the loader's cancel
 * handle.
 */
package app.ad.splash;

import android.app.Application;
import android.view.ViewGroup;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.analytics3.AppUtils;
import app.imageload.Cancelable;
import app.ads.splash2.LoadCallback;
import app.ads.splash2.SplashLoader;
import common.ads.mediation.manager.AdsManager;
import ad.mediation.config.AdManager;
import ad.mediation.config.ApiException;
import ad.mediation.config.Builder;
import ad.mediation.config.CountingInputStream;
import ad.mediation.config.GdtConfig;
import ad.mediation.config.PangleConfig;

import app.ads.splash3.SplashImpressionTracker;

import app.base.core.core.core.config.AppConfig;
import app.stats.events.StatEventsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SplashAdController implements Album {

    /**
     * Marker type for the controller's progress: Idle at construction, Loading during a remote
     * request, then Ready, Unavailable or Finished, and Empty once show() runs.
     */
    public interface SplashState {}

    public static final class Idle implements SplashState { public static final Idle INSTANCE = new Idle(); }

    /**
     * Holds the handle of an in-flight remote load so cancel() can stop it; the handle is mutable
     * because load() first stores a placeholder and swaps in the real one after loadSplashAd
     * returns.
     */
    public static final class Loading implements SplashState {
        public Cancelable splashAdLoaderCancelable;

        public Loading(Cancelable splashAdLoaderCancelable) {
            this.splashAdLoaderCancelable = splashAdLoaderCancelable;
        }

        public final void setSplashAdLoaderCancelable(Cancelable splashAdLoaderCancelable) {
            this.splashAdLoaderCancelable = splashAdLoaderCancelable;
        }

        public final Cancelable getSplashAdLoaderCancelable() {
            return splashAdLoaderCancelable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loading)) {
                return false;
            }
            // Two Loading states are equal when their handles are equal.
            return Objects.equals(splashAdLoaderCancelable, ((Loading) o).splashAdLoaderCancelable);
        }

        @Override
        public int hashCode() {
            return splashAdLoaderCancelable.hashCode();
        }

        @Override
        public String toString() {
            return "Loading(splashAdLoaderCancelable=" + splashAdLoaderCancelable + ")";
        }
    }

    /**
     * Terminal state for a load that was refused; because carries a human-readable reason that
     * includes the ad position ids.
     */
    public static final class Unavailable implements SplashState { public final String because;
        public Unavailable(String because) {
            this.because = because;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Unavailable)) {
                return false;
            }
            return Objects.equals(because, ((Unavailable) o).because);
        }

        @Override
        public int hashCode() {
            return because.hashCode();
        }

        @Override
        public String toString() {
            return "Unavailable(because=" + because + ")";
        } }

    public static final class Empty implements SplashState { public static final Empty INSTANCE = new Empty(); }

    /**
     * Successful load; source is "Cache" when the ad came from the AdsManager pool and "Remote"
     * when it came from a fresh request.
     */
    public static final class Ready implements SplashState { public final SplashLoader<AdManager> ad; public final String source;
        public Ready(SplashLoader<AdManager> ad, String source) {
            this.ad = ad;
            this.source = source;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Ready)) {
                return false;
            }
            Ready other = (Ready) o;
            if (!Objects.equals(ad, other.ad)) {
                return false;
            }
            return Objects.equals(source, other.source);
        }

        @Override
        public int hashCode() {
            return ad.hashCode() * 31 + source.hashCode();
        }

        @Override
        public String toString() {
            return "Ready(ad=" + ad + ", source=" + source + ")";
        } }

    /**
     * Set when the remote request reports failure.
     */
    public static final class Finished implements SplashState { public static final Finished INSTANCE = new Finished(); }

    /**
     * Written by load(), by the remote-load callbacks and by show(), and read by cancel().
     */
    public SplashState state;
    /**
     * Once true, later load() calls return at once without invoking either callback.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Guards only the writes and reads of cancelled, not state.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Reads the ad position ids from AppConfig on every call, so a config change is picked up by
     * the next load; null or empty means the id is not configured.
     */
    public static final class AdPosIds {
        public final String getGroMoreSplashAdPosId() { return AppConfig.INSTANCE.getString("adPosId.groMore.splash"); }

        public final String getAmSplashAdPosId() { return AppConfig.INSTANCE.getString("adPosId.am.splash"); }
    }
    public static final AdPosIds ADPOS_IDS = new AdPosIds();

    public SplashAdController() {
        super();
        this.state = Idle.INSTANCE;
    }

    /**
     * Raises the flag first so a load() that has not started yet bails out. If cancel() runs
     * before loadSplashAd has returned, the handle cancelled is the placeholder stored by load().
     */
    @Override
    public void cancel() {
        lock.lock();
        try {
            cancelled.set(true);
        } finally {
            lock.unlock();
        }
        SplashState currentState = state;
        Loading loading = currentState instanceof Loading ? (Loading) currentState : null;
        if (loading != null) {
            loading.getSplashAdLoaderCancelable().cancel();
        }
    }

    @Override
    public long getTimeoutMillis() { return Optional.ofNullable(AppConfig.INSTANCE.getLong("timeout.millis.splash")).orElse(15000L); }

    @Override
    public void preload(LaunchType launchType) {
        // Preloading needs both ids; if either is missing nothing is requested. The groMore id is
        // passed twice, matching the call shape used in load().
        String groMoreSplashAdPosId = ADPOS_IDS.getGroMoreSplashAdPosId();
        if (groMoreSplashAdPosId == null || groMoreSplashAdPosId.isEmpty()) { return; }
        String amSplashAdPosId = ADPOS_IDS.getAmSplashAdPosId();
        if (amSplashAdPosId == null || amSplashAdPosId.isEmpty()) { return; }

        CountingInputStream adNetworkConfig = AppConfig.INSTANCE.getNetworkConfig();
        AdsManager.INSTANCE.preloadSplashAd(groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, adNetworkConfig);
    }

    @Override
    public void load(LaunchType launchType,
                     Function1<? super SplashLoader<AdManager>, Unit> onSuccess,
                     Function0<Unit> onFailure) {
        // A cancelled controller leaves state untouched and calls neither onSuccess nor onFailure.
        lock.lock(); try {
            if (cancelled.get()) { return; }
        } finally {
            lock.unlock();
        }

        // Without this id neither the cache lookup nor the remote request can run, so the load
        // fails immediately.
        String groMoreSplashAdPosId = ADPOS_IDS.getGroMoreSplashAdPosId();
        if (groMoreSplashAdPosId == null || groMoreSplashAdPosId.isEmpty()) {
            state = new Unavailable("没有从云控获取到groMoreSplashAdPosId");
            onFailure.invoke();
            return;
        }

        // 首先判断缓存池中有没有获取到的开屏广告
        if (AdsManager.INSTANCE.canLoadSplash(groMoreSplashAdPosId)) {
            SplashImpressionTracker tracker = SplashImpressionTracker.INSTANCE;
            Application application = AppUtils.getApplication();
            // The cached ad is served only when the impression tracker allows another show;
            // otherwise it stays in the pool and the load fails with a frequency reason.
            if (tracker.shouldShow(application)) {
                final SplashLoader<AdManager> splashAd = AdsManager.INSTANCE.getCacheSplashAd(groMoreSplashAdPosId);
                // canLoadSplash reported a cached ad, so a null here is treated as a broken
                // invariant and thrown rather than reported through onFailure.
                if (splashAd == null) {throw new IllegalStateException("getCacheSplashAd is Absent!".toString());}
                state = new Ready(splashAd, "Cache");
                onSuccess.invoke(splashAd);
            } else {
                state = new Unavailable("缓存中存在 groMoreSplashAdPosId(" + groMoreSplashAdPosId + ") 对应的开屏广告，但展示间隔频率过高，所以此次不展示");
                onFailure.invoke();
            }
            return;
        }

        String amSplashAdPosId = ADPOS_IDS.getAmSplashAdPosId();
        if (amSplashAdPosId == null || amSplashAdPosId.isEmpty()) {
            state = new Unavailable("没有从云控获取到amSplashAdPosId");
            onFailure.invoke();
            return;
        }

        CountingInputStream adNetworkConfig = AppConfig.INSTANCE.getNetworkConfig();
        // The type label is used only in the reason text of the frequency-limited branch; an
        // unmatched or null config yields "null".
        String type = adNetworkConfig instanceof PangleConfig ? "Pangolin"
                : adNetworkConfig instanceof Builder ? "Baidu"
                : adNetworkConfig instanceof ApiException ? "Kwad"
                : adNetworkConfig instanceof GdtConfig ? "GDT" : "null";
        SplashImpressionTracker tracker = SplashImpressionTracker.INSTANCE;
        Application application = AppUtils.getApplication();
        // The remote request is gated by the same frequency check as the cache path.
        if (tracker.shouldShow(application)) {
            // Placeholder handle until the loader returns the real one
            state = new Loading(Cancelable.EMPTY.getCancelable());
            Cancelable splashAdLoaderCancelable;
            // The success callback moves state to Ready with source "Remote". The failure callback
            // refills the cache for the next launch, sets Finished, then reports failure.
            splashAdLoaderCancelable = AdsManager.INSTANCE.loadSplashAd(
                groMoreSplashAdPosId,
                amSplashAdPosId,
                groMoreSplashAdPosId,
                adNetworkConfig,
                null,
                true,
                new Function1<SplashLoader<AdManager>, Unit>() {
                    @Override
                    public Unit invoke(SplashLoader<AdManager> it) {
                        state = new Ready(it, "Remote");
                        onSuccess.invoke(it);
                        return Unit.INSTANCE;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        AdsManager.INSTANCE.preloadSplashAd(groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, adNetworkConfig);
                        state = Finished.INSTANCE;
                        onFailure.invoke();
                        return Unit.INSTANCE;
                    }
                }
            );
            // The callbacks may already have replaced Loading with Ready or Finished before
            // loadSplashAd returns; the handle is stored only while the request still counts as
            // pending.
            if (state instanceof Loading) {
                ((Loading)state).setSplashAdLoaderCancelable(splashAdLoaderCancelable);
            }
        } else {
            // The reason text is null-safe about the network config, printing null for its slot
            // and app id when it is absent.
            String groMoreDespReason = "由于开屏广告展示频率限制，不请求 amSplashAdPosId("+amSplashAdPosId+"), groMoreSplashAdPosId("+groMoreSplashAdPosId+")，兜底位(thirdPartyAdPosId: " + (adNetworkConfig == null ? null : adNetworkConfig.getSlotId()) + ", appId: " + (adNetworkConfig != null ? adNetworkConfig.getAppId() : null) + ", type: " + type + " )对应的开屏广告, 但会进行预加载.";
            // No ad is shown this time, but the cache is still filled so a later launch can serve
            // one once the frequency limit allows it.
            AdsManager.INSTANCE.preloadSplashAd(groMoreSplashAdPosId, amSplashAdPosId, groMoreSplashAdPosId, adNetworkConfig);
            state = new Unavailable(groMoreDespReason);
            onFailure.invoke();
        }
    }

    /**
     * Setting Empty marks the loaded ad as consumed. The listener is attached before showAd so
     * callbacks fired during display are received. The stats event is sent after showAd returns.
     */
    @Override
    public void show(ViewGroup container,
                     SplashLoader<AdManager> ad,
                     Function0<Unit> startMainActivityRunner) {
        state = Empty.INSTANCE;
        ad.setAdListener(new LoadCallback() {

            @Override
            public void onAdImpression() {
                // On impression the ad's own placement, slot and request info are used to preload
                // a replacement. recordImpression then feeds the interval check that shouldShow
                // applies in later loads.
                reportSplashEvent(1, "ad_show");
                AdsManager.INSTANCE.preloadSplashAd(ad.getPlacementId(), ad.getAdSlotId(), ad.getPlacementId(), ad.getConfig().getRequestInfo());
                SplashImpressionTracker tracker = SplashImpressionTracker.INSTANCE;
                Application application = AppUtils.getApplication();
                tracker.recordImpression(application);
            }

            @Override
            public void onAdClicked() {
                reportAdClick("ad_click", 1, "clicked");
            }

            // onLoaded, onAdDismissed and onAdFailedToShow each invoke startMainActivityRunner.
            @Override
            public void onLoaded() {
                startMainActivityRunner.invoke();
            }

            @Override
            public void onAdDismissed() {
                reportAdClick("ad_click", 1, "onAdDismissed");
                startMainActivityRunner.invoke();
            }

            @Override
            public void onAdFailedToShow() {
                reportAdClick("ad_click", 1, "onAdFailedToShow");
                // A failed show also refills the cache so the next launch has a candidate.
                AdsManager.INSTANCE.preloadSplashAd(ad.getPlacementId(), ad.getAdSlotId(), ad.getPlacementId(), ad.getConfig().getRequestInfo());
                startMainActivityRunner.invoke();
            }
        }
        );
        ad.showAd(container);
        StatEventsKt.sendAdEvent(
            "splash_screen",
            ad.getAdSlotId(),
            "S"
        );
    }

    /**
     * Used for clicks, dismissals and show failures; errorReason distinguishes them and isSuccess
     * is sent as its decimal string.
     */
    public final void reportAdClick(String eventType, int isSuccess, String errorReason) {
        StatEventsKt.logEvent(
            "splash_screen",
            null,
            eventType,
            errorReason,
            String.valueOf(isSuccess),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            129024,
            null
        );
    }

    /**
     * Sends a show event through logShow with the same string encoding of isSuccess; only the
     * impression callback calls it.
     */
    public final void reportSplashEvent(int isSuccess, String errorReason) {
        StatEventsKt.logShow(
            "splash_screen",
            null,
            errorReason,
            String.valueOf(isSuccess),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            1984,
            null
        );
    }

}
