/*
 * Base loader that turns an ad unit id and an option builder into ads delivered to an
 * AdDataListener. The constructor copies the option flags into a shared AdRequestParams, lets the
 * subclass adjust it and build the Album, and only then is the loader usable. load() runs ordered
 * precondition checks and then requestAd, which waits on CacheLoader for a strategy, verifies it,
 * logs the outcome, and on success lets dispatchResult fetch items through the album. Errors and
 * wrapped ads reach the listener through posts to the main looper.
 */
package sdk.ads.core.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.AdSwitch;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

import sdk.ads.core.ad.LoadRequest;
import sdk.ads.core.api.Builder;
import app.ads.tracking.mediation.AdReportKit.AdDataListener;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.DeviceIdUtils;
import app.ads.splash.NameValue;
import ads.base.AdController;
import sdk.ads.core.api.raw.RawAd;
import sdk.ads.core.base.model.AdStrategy;
import app.model.MediaItem2;
import ad.callback.AdCompleteCallback;
import sdk.ads.core.callback.AdResultCallback;
import ad.callback.AdSplashCallback;
import sdk.ads.core.callback.CameraListener;
import sdk.ads.core.config.AdSession;
import sdk.ads.core.config.AdUnit;
import sdk.ads.core.env.AdManager;
import sdk.ads.core.format.AdStyle;
import ads.event.params.ActivityEvent;
import sdk.ads.core.stats.AdLog;
import ads.event.params.BaseEvent;
import ads.event.params.EventTracker;

import shared.config.core.ad.StringDecoder;

/**
 * 所有广告加载器的基类
 *
 * @param <AdOption> 广告选项类型
 * @param <WrapperAd> 广告包装类型
 */
@SuppressLint("LongLogTag")
public abstract class BaseAdLoader<AdOption extends Builder, WrapperAd extends AdExpiryChecker> {

    /**
     * Every notifyError callback and every cached-result delivery is posted here, so those
     * listener calls run on the main thread whatever thread the loader or album reports on.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context rather than the one passed in, so the loader does not keep an
     * Activity reachable.
     */
    public Context context;

    /**
     * Built from the context passed to the constructor, not from the application context stored
     * above.
     */
    @NonNull
    public final CacheLoader cacheLoader;

    /**
     * Created last in the constructor by the subclass; isReady reads its emptiness.
     */
    @NonNull
    public final Album album;
    @NonNull
    public final AdUnit adUnit;
    /**
     * Shared request state: filled in the constructor, then updated with context, body and failure
     * reason each time a strategy loads; its cancelled flag is what reportLoad and the
     * verification logs record.
     */
    @NonNull
    public final AdRequestParams requestParams;
    /**
     * Set only by cancel() and read only when dispatchResult posts album.refresh; it is separate
     * from requestParams.cancelled, which comes from the option.
     */
    public boolean cancelled = false;
    /**
     * May be null; every use checks it before calling.
     */
    public AdDataListener listener;
    public AdOption adOption;
    public boolean testMode = false;

    static {
        StringDecoder.decode("KR9VPkMgCEohHwAJTRQJLQVYMQgTJ14n");
        new Handler(Looper.getMainLooper());
    }

    /**
     * Order matters: the params are filled before configureRequest, and createAlbum runs last so
     * it sees the configured params. createStyle and configureRequest run while the subclass
     * constructor has not yet run, so they must not rely on subclass fields.
     */
    public BaseAdLoader(Context context, String adUnitId, AdOption option) {
        this.context = context.getApplicationContext();
        this.adUnit = new AdUnit(adUnitId);
        this.testMode = option.isTestMode();
        this.adOption = option;
        this.cacheLoader = new CacheLoader(context);

        this.requestParams = new AdRequestParams();
        // orNull gives null for an absent id; checkPreconditions catches that, because
        // TextUtils.isEmpty is true for null.
        this.requestParams.unitId = (String) adUnit.getAdUnitId().orNull();
        this.requestParams.adUnit = adUnit;

        this.requestParams.deepLink = option.isSupportDeepLink();
        this.requestParams.clickable = option.isClickable();
        this.requestParams.rewardable = option.isRewardable();
        this.requestParams.minDurationMs = option.getMinDurationMs();
        this.requestParams.bidTimeout = option.getBidTimeout();
        this.requestParams.adCount = option.getAdCount();
        this.requestParams.payload = option.getStage();
        this.requestParams.adFormat = createStyle();
        this.requestParams.cancelled = option.isCancelled();

        configureRequest(requestParams, option);

        this.album = createAlbum(context, option, requestParams);
    }

    public static String getId() {
        return DeviceIdUtils.getId();
    }

    public void setListener(AdDataListener listener) {
        this.listener = listener;
    }

    /**
     * Only marks the flag; an in-flight cache load or fetch keeps running.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * The refresh is posted to the main thread while fetch is called at once on the caller's
     * thread, so fetch is invoked before the posted refresh has necessarily run.
     */
    public final void dispatchResult(final AdStrategy strategy) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                album.refresh(strategy, cancelled);
            }
        });
        album.fetch(new BaseListAdapter() {
            @Override
            public void onFailed(NameValue error, MediaItem2 item, boolean fromNetwork) {
                // fromNetwork becomes notifyReady, so onReady is sent only for network failures.
                notifyError(error, fromNetwork, item);
            }

            @Override
            public void onItem(MediaItem2 item) {
                // Not posted; the listener gets items on whatever thread the album calls from.
                if (listener != null) {
                    listener.onItem(item);
                }
            }

            @Override
            public void onCacheResult(final RawAd rawAd, final boolean fromCache) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping runs on the main thread; a null wrapper is turned into a NO_AD
                        // failure.
                        final WrapperAd wrapper = wrapAd(rawAd);

                        if (wrapper != null) {
                            deliverAd(wrapper, fromCache);
                        } else {
                            NameValue error = new NameValue(AdLoadConfig.NO_AD.value, AdLoadConfig.NO_AD.message);
                            // Resolves to this adapter's own onFailed, so the failure goes through
                            // notifyError with notifyReady true.
                            onFailed(error, null, true);
                        }
                    }
                });
            }
        });
    }

    public void load() {
        AdSession.get().refresh();

        // Captured before the checks, so a reported duration includes the time spent in them.
        final long startTime = SystemClock.elapsedRealtime();

        if (!checkPreconditions(startTime)) {
            return;
        }

        requestAd(startTime);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty unit id, network, switch
     * OFF, privacy limit, zero frequency count. Each failure notifies the listener with
     * notifyReady true, logs a load event and returns false.
     */
    public final boolean checkPreconditions(long startTime) {
        if (TextUtils.isEmpty((String) adUnit.getAdUnitId().orNull())) {
            NameValue error = new NameValue(AdLoadConfig.UNIT_ID_EMPTY.value,
                    AdLoadConfig.UNIT_ID_EMPTY.message);
            notifyError(error, true, null);
            reportLoad(error, startTime);

            return false;
        }

        // An unavailable network is reported with the NOT_INITIALIZED code.
        if (!AdManager.isNetworkAvailable()) {
            NameValue error = new NameValue(AdLoadConfig.NOT_INITIALIZED.value,
                    AdLoadConfig.NOT_INITIALIZED.message);
            notifyError(error, true, null);
            reportLoad(error, startTime);

            return false;
        }

        if (AdSwitch.र्रा(adUnit.getSwitchKey()) == AdSwitch.State.OFF) {
            NameValue error = new NameValue(AdLoadConfig.SWITCH_OFF.value,
                    AdLoadConfig.SWITCH_OFF.message);
            notifyError(error, true, null);
            reportLoad(error, startTime);

            return false;
        }

        if (AdManager.isPrivacyLimited()) {
            NameValue error = new NameValue(AdLoadConfig.PRIVACY_LIMIT.value,
                    AdLoadConfig.PRIVACY_LIMIT.message);
            notifyError(error, true, null);
            reportLoad(error, startTime);

            return false;
        }

        // Only an exact zero fails here; a negative count passes.
        if (AdController.getCount() == 0) {
            NameValue error = new NameValue(AdLoadConfig.FREQUENCY_LIMIT.value,
                    AdLoadConfig.FREQUENCY_LIMIT.message);
            notifyError(error, true, null);
            reportLoad(error, startTime);

            return false;
        }

        return true;
    }

    /**
     * The callback is registered before loadWithFallback starts, so the load it begins reports
     * back to this callback.
     */
    public final void requestAd(final long startTime) {
        final LoadRequest request = new LoadRequest(adUnit.getSwitchKey(), testMode);
        request.setClientId(getId());

        AdLog.log(requestParams.unitId, request.getId(),
                StringDecoder.decode("IAhKIR8ACU0UCS0FWDEIEydeJ04UGl00GQQrXQYZEwtNMAoY"));

        cacheLoader.load(new CacheLoader.LoadCallback() {
            @Override
            public void onLoaded(AdStrategy result) {
                // The inner strategy's values are copied into the shared params before
                // verification, so they are set even when verification fails.
                final AdStrategy strategy = result.getAdRequest();

                requestParams.context = strategy.getContext();
                requestParams.setBody((String) strategy.getCacheKey().orNull());
                requestParams.setFailureReason((String) strategy.getTitle().orNull());
                strategy.setStartTime(startTime);

                // Only a verified strategy is dispatched; both outcomes are reported
                if (AdStrategyVerifier.ररद्पशप(strategy,
                        verified -> {
                            // Both verifier callbacks only log, and they skip logging when the
                            // day-of-month check is out of bounds; whether the strategy is
                            // dispatched depends solely on the verifier's return value.
                            if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                                return;
                            }

                            final AdRequestParams params = new AdRequestParams();

                            params.cacheKey = strategy.getPlacementId();
                            params.unitId = strategy.getUnitId();
                            // Field mapping from the verified result; keep it in step with the
                            // rejected branch, which puts the error's cache key into resultCode
                            // and a fixed 1 into parseStartTime.
                            params.resultCode = verified.getAdCount();
                            params.requestTime = verified.getRequestTime();
                            params.parseStartTime = verified.getFailureCode();
                            params.loadDuration = verified.getLoadDuration();
                            params.cancelled = requestParams.cancelled;

                            // Elapsed time since load(); for example, a start of 10_000 and a
                            // current value of 10_350 give 350 ms.
                            final long duration = SystemClock.elapsedRealtime() - startTime;
                            final String sourceTag = AdLoadConfig.STRATEGY_LOG.value;

                            ActivityEvent event = new ActivityEvent();
                            event.record(params, duration, sourceTag, false, null, AdSourceType.ACCEPTED, 0.0D);
                            EventTracker.track(event);
                        },
                        error -> {
                            if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.NO_SIM_ALEX_LOG)) {
                                return;
                            }

                            final AdRequestParams params = new AdRequestParams();

                            params.cacheKey = strategy.getPlacementId();
                            params.unitId = strategy.getUnitId();
                            params.resultCode = error.getCacheKey();
                            params.requestTime = error.getFailureCode();
                            // Fixed at 1 on rejection, where the accepted branch uses the verified
                            // failure code.
                            params.parseStartTime = 1;
                            params.loadDuration = error.getLoadDuration();
                            params.cancelled = requestParams.cancelled;

                            final long duration = SystemClock.elapsedRealtime() - startTime;
                            final String sourceTag = AdLoadConfig.STRATEGY_LOG.value;

                            ActivityEvent event = new ActivityEvent();
                            event.record(params, duration, sourceTag, false, null, AdSourceType.REJECTED, 0.0D);
                            EventTracker.track(event);
                        })) {
                    // A false verification becomes NO_FILL through this callback's onFailed, which
                    // notifies the listener and logs the load.
                    dispatchResult(strategy);
                } else {
                    onFailed(new NameValue(AdLoadConfig.NO_FILL.value,
                            AdLoadConfig.NO_FILL.message));
                }
            }

            @Override
            public void onFailed(NameValue error) {
                notifyError(error, true, null);
                reportLoad(error, startTime);
            }
        });

        // A fresh style is built for each load instead of reusing requestParams.adFormat.
        cacheLoader.loadWithFallback(request, createStyle());
    }

    /**
     * Called on the main thread from dispatchResult; subclasses may override it to change
     * delivery.
     */
    public void deliverAd(WrapperAd wrapper, boolean formCache) {
        if (listener != null) {
            listener.onLoaded(wrapper, formCache);
        }
    }

    public boolean isReady() {
        // True only when the album holds something and no cache load is in progress.
        return !album.isEmpty() && !cacheLoader.isLoading();
    }

    /**
     * Always tracks one event with the primary unit id and the error code. ADVERT units also get a
     * second event with the secondary id and the CACHE code, sent to adUnit before it is tracked;
     * both share the same duration.
     */
    public final void reportLoad(NameValue error, long startTime) {
        final long duration = SystemClock.elapsedRealtime() - startTime;

        BaseEvent load = new BaseEvent();
        load.record("", requestParams.cancelled, (String) adUnit.getAdUnitId().orNull(), duration, error.code,
                false, null, null, null, null, null, null, null);

        EventTracker.track(load);

        if (adUnit.getType() == AdUnit.Type.ADVERT) {
            BaseEvent track = new BaseEvent();
            track.record("", requestParams.cancelled, (String) adUnit.getSecondaryUnitId().orNull(),
                    duration, AdLoadConfig.CACHE.value, false, null, null, null, null,
                    null, null, null);
            track.send(adUnit);

            EventTracker.track(track);
        }
    }

    /**
     * For the four callback types, when notifyReady is set, onError is followed by onReady with
     * the same error; otherwise only onError runs. The instanceof order matters: a listener that
     * implements several of these types gets only the first matching onReady.
     */
    public final void notifyError(final NameValue error, final boolean notifyReady, final MediaItem2 item) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (listener instanceof CameraListener && notifyReady) {
                        listener.onError(error, item);

                        ((CameraListener) listener).onReady(error);
                    } else if (listener instanceof AdCompleteCallback && notifyReady) {
                        listener.onError(error, item);

                        ((AdCompleteCallback) listener).onReady(error);
                    } else if (listener instanceof AdSplashCallback && notifyReady) {
                        listener.onError(error, item);

                        ((AdSplashCallback) listener).onReady(error);
                    } else if (listener instanceof AdResultCallback && notifyReady) {
                        listener.onError(error, item);

                        ((AdResultCallback) listener).onReady(error);
                    } else {
                        listener.onError(error, item);
                    }
                }
            }
        });
    }

    /**
     * Called once, at the end of the constructor, with the params already configured.
     */
    public abstract Album createAlbum(Context context, AdOption option, @NonNull AdRequestParams requestParams);

    /**
     * Called in the constructor and again on each requestAd.
     */
    public abstract AdStyle createStyle();

    /**
     * A null return is reported as NO_AD.
     */
    public abstract WrapperAd wrapAd(RawAd rawAd);

    /**
     * Called from the constructor before the album exists, with the option passed as a plain
     * Builder.
     */
    public abstract void configureRequest(AdRequestParams option, Builder adOption);
}
