/*
 * Runs one ad source's load lifecycle for a payload type T and reports what happens to it. load()
 * reads the placement id from the config JSON, arms a main-thread timeout and then calls the
 * subclass's onHulkAdLoad. The subclass answers through succeed or fail. Each of these cancels the
 * timeout, sends load tracking and passes the result to the AdStateListener once. A success that
 * arrives after a timeout, or when no listener is left, goes to a shared cache if caching is on.
 * The record* and notify* methods turn display, download and install events into tracking events
 * built from the shared AdLoadConfig.
 */
package ad.core.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import ad.callback.VideoAdListener;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.download.DownloadCallbackProvider;
import ad.view.guard.download.DownloadStatusListener;
import ad.view.guard.mediation.lifecycle.impression.ImpressionMonitor;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdSize;
import ads.mediation.core.params.AdStyle;
import app.ads.provider.BannerCache;
import app.bidding.loader.BiddingInfo;
import app.bidding.loader.BiddingListener;
import app.resources.TimeoutEventBuilder;
import ad.core.cache.CompositeAd;
import app.ads.splash.NameValue;
import ads.mediation.core.base.common.ProgressRequestBody;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ads.event.params.ActivityEvent;
import ads.event.params.AdEventDispatcher;
import ads.event.params.AdEventTracker;
import ads.event.params.FeatureSwitch;
import app.ads.util.ResolveAdData;
import app.util.MainThreadExecutor;
import app.common.text.codec.StringCipher;

public abstract class BaseAdSource<T> extends BaseAd implements BiddingInfo, BiddingListener {
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    // Elapsed realtime at which the load timeout was started
    public static long timeoutStartTimeMillis;

    public AdSize mAdSize;

    @Override
    public boolean isBiddingSupported() {
        // Bidding is off by default. trackingLoad asks getBiddingECPM for a price only when a
        // subclass returns true here.
        return false;
    }

    public abstract boolean isVideoCompletionCallbackSupported();

    public Context mContext;
    /**
     * Bound to the main looper. It only ever holds the timeout runnable, so
     * removeCallbacksAndMessages(null) anywhere in this class cancels the pending timeout.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public boolean isSupportDeepLink;

    /**
     * Gets at most one result and is set to null after delivery, so later callbacks from a
     * timed-out or failed load never reach it.
     */
    public AdStateListener mEventListener;
    public String mPlacementId;
    /**
     * Set when a loaded source is stored in the cache instead of being delivered, and passed into
     * every AdEventTracker this source sends.
     */
    public boolean isFromCache;
    /**
     * Set only by onTimeout. Once true, failures are reported as TIMEOUT and a late success goes
     * to the cache path instead of the listener.
     */
    public boolean isTimeout;
    public boolean isDestroyed;

    /**
     * paramBaseAdParameter is read without a null check, so it must not be null. The same config
     * object is kept and its time fields are written later by the tracking methods.
     */
    public BaseAdSource(Context paramContext, AdLoadConfig paramBaseAdParameter, AdStateListener paramAdEventListener) {
        this.mContext = paramContext;
        this.mBaseAdParameter = paramBaseAdParameter;
        this.mEventListener = paramAdEventListener;
        this.mTimestamp = paramBaseAdParameter.timestamp;
        this.sampleClassName = paramBaseAdParameter.sampleClassName;
        this.sourceTag = paramBaseAdParameter.sourceTag;
        this.sourceTypeTag = paramBaseAdParameter.sourceTypeTag;
        this.SessionId = paramBaseAdParameter.sessionId;
        this.isSupportDeepLink = paramBaseAdParameter.supportDeepLink;
        this.mAdSize = paramBaseAdParameter.adSize;
    }

    /**
     * Wraps the loaded source as the secondary ad of a new CompositeAd and files it under its unit
     * id and this source's placement id.
     */
    private void addRewardCache(BaseAdSource<T> paramBaseAdCachedObject) {
        CompositeAd adOfferCachedObject = new CompositeAd();
        adOfferCachedObject.setSecondaryAd(paramBaseAdCachedObject);
        this.isFromCache = true;
        BannerCache.getInstance().addAd(paramBaseAdCachedObject.getUnitId(), this.mPlacementId, adOfferCachedObject);
    }

    private void internalDestroy() {
        this.mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The error is not used here; a failure only needs the pending timeout cancelled.
     */
    private void internalLoadFail(NameValue paramNameValue) {
        this.mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private void internalLoadSucceed() {
        this.mMainHandler.removeCallbacksAndMessages(null);
    }

    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    /**
     * The subclass handles the error first. If onHulkAdError returns true, the listener is neither
     * told nor cleared. Otherwise it gets onAdReady with the error and a null ad, then it is
     * cleared.
     */
    private void loadAdFail(NameValue paramNameValue) {
        internalLoadFail(paramNameValue);
        if (!onHulkAdError(paramNameValue) && this.mEventListener != null) {
            this.mEventListener.onAdReady(paramNameValue, null);
            this.mEventListener = null;
        }
    }

    private void loadAdStart() {
        // The default parse returns "" for bad JSON or a missing key. That fails with
        // PLACEMENT_EMPTY before any timeout is armed or any load is started.
        this.mPlacementId = onParseJsonParameter(this.mBaseAdParameter.jsonParameter);
        if (TextUtils.isEmpty(this.mPlacementId)) {
            AdErrorCode adLoadConfig = AdErrorCode.PLACEMENT_EMPTY;
            NameValue nameValue = new NameValue(adLoadConfig.errorCode, adLoadConfig.errorMessage);
            fail(nameValue, nameValue.name);
            return;
        }
        // The timeout is armed before the request time is stamped and before onHulkAdLoad runs, so
        // it covers the whole load, including work queued on the executor.
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();
        String sSourceTypeTag = this.mBaseAdParameter.sourceTypeTag;
        // These source types are loaded on a background executor
        boolean loadOnExecutor = StringCipher.decode("FRJL").equals(sSourceTypeTag)
                || StringCipher.decode("EQZL").equals(sSourceTypeTag);
        // For the two decoded source types onHulkAdLoad runs on ProgressRequestBody.executor. For
        // every other type it runs on the thread that called load().
        if (loadOnExecutor) {
            ProgressRequestBody.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }
    }

    private void loadAdSucceed(T paramT) {
        // The success time in wall-clock milliseconds. isExpired measures the ad's age from this
        // value.
        this.mBaseAdParameter.timestamp = System.currentTimeMillis();
        this.mTimestamp = this.mBaseAdParameter.timestamp;
        internalLoadSucceed();
        // The subclass may return a different source object. The returned object, not this one, is
        // the one delivered or cached.
        BaseAdSource<T> baseAdSource = onHulkAdSucceed(paramT);
        AdErrorCode adLoadConfig = AdErrorCode.SUCCESS;
        NameValue nameValue = new NameValue(adLoadConfig.errorCode, adLoadConfig.errorMessage);
        logSourceSucceedEvent(nameValue);
        setExpireTime();
        // Delivery needs both no timeout and a listener that is still set. Example: timeoutMs is
        // 3000 and the network answers at 5000. onTimeout has already reported TIMEOUT, so the
        // late ad reaches the cache only if isCacheEnabled; otherwise nothing receives it.
        if (!this.isTimeout) {
            if (this.mEventListener != null) {
                this.mEventListener.onStateChanged(baseAdSource, false);
                this.mEventListener = null;
                return;
            }
        }
        // Not handed to a listener: keep it in the reward cache when enabled
        if (this.mBaseAdParameter.isCacheEnabled) {
            addRewardCache(baseAdSource);
        }
    }

    private void logSourceFailEvent(NameValue paramNameValue, String paramString) {
        // Whatever error is passed in, a timed-out source reports TIMEOUT. The caller's failReason
        // string is still passed through unchanged.
        this.mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        if (this.isTimeout) {
            AdErrorCode adLoadConfig = AdErrorCode.TIMEOUT;
            paramNameValue = new NameValue(adLoadConfig.errorCode, adLoadConfig.errorMessage);
        }
        trackingLoad(paramNameValue, this.isTimeout, paramString);
    }

    private void logSourceRequestEvent() {
        this.mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(NameValue paramNameValue) {
        // Success stamps the same failTime field that failures use, so the load has one end time
        // either way.
        this.mBaseAdParameter.failTime = SystemClock.elapsedRealtime();
        trackingLoad(paramNameValue, this.isTimeout, AdErrorCode.SUCCESS.errorCode);
    }

    /**
     * Runs on the main thread timeoutMs after startWaitingTimeout. The optional timeout event
     * reports two durations: one measured from the static timeoutStartTimeMillis, which every
     * source shares, and one from this config's startTime. The failure then goes straight to
     * loadAdFail and skips fail(), so no load tracking event is sent from this path.
     */
    private void onTimeout() {
        isTimeout = true;
        if (FeatureSwitch.isEnabled()) {
            TimeoutEventBuilder builder = new TimeoutEventBuilder();
            builder.setFooter(StringCipher.decode("KR9VPiwFOFwkGAQZTQEEDA9WIBk2C002BQQY"));
            builder.setAction(StringCipher.decode("Mw9ONB8FPFAxCA4="));
            builder.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            AdLoadConfig sdkAdSourceAdWrapper = this.mBaseAdParameter;
            if (sdkAdSourceAdWrapper != null) {
                builder.setSourceType(sdkAdSourceAdWrapper.adType);
                builder.setPositionId(sdkAdSourceAdWrapper.positionId);
                builder.setKey(sdkAdSourceAdWrapper.key);
                builder.setContent(sdkAdSourceAdWrapper.rawContent);
                builder.setName(sdkAdSourceAdWrapper.name);
                builder.setTimeoutMs((int) sdkAdSourceAdWrapper.timeoutMs);
                builder.setElapsed((int) (SystemClock.elapsedRealtime() - sdkAdSourceAdWrapper.startTime));
                builder.build().send();
            }
        }
        AdErrorCode adLoadConfig = AdErrorCode.TIMEOUT;
        NameValue nameValue = new NameValue(adLoadConfig.errorCode, adLoadConfig.errorMessage);
        loadAdFail(nameValue);
    }

    private void setExpireTime() {
        // A positive expiry from a subclass override wins; the default 0 falls back to the
        // config's expireTime.
        if (getExpiredTime() > 0L) {
            this.mExpireTime = getExpiredTime();
        } else {
            this.mExpireTime = this.mBaseAdParameter.expireTime;
        }
    }

    private void startWaitingTimeout() {
        long timeout = this.mBaseAdParameter.timeoutMs;
        // Clears any earlier timeout so that calling load again leaves exactly one timeout
        // pending.
        this.mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        this.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    /**
     * Each tracking method stamps its own time field on the config, then sends an AdEventTracker.
     * The tracker carries an event id, the matching event type from the config and whether the ad
     * came from the cache.
     */
    private void trackinCallShowAd() {
        this.mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84024181);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getCallShowType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingClick() {
        this.mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84029813);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getClickType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingDismiss() {
        this.mBaseAdParameter.closeTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84020853);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getCloseType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingExposure() {
        this.mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84018805);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getExposureType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingImpression() {
        this.mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84029557);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getImpressionType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingLoad(NameValue paramNameValue, boolean isTimeout, String failReason) {
        // eCPM defaults to the configured price. For a bidding source that supports bidding, an
        // absent bid becomes 0. Example: price 1.5 with an absent bid is sent as 0.
        double eCpm = this.mBaseAdParameter.price;
        if (this.mBaseAdParameter.sourceType == AdSourceType.BIDDING && this.isBiddingSupported()) {
            int n = ((Integer) getBiddingECPM().or(0)).intValue();
            eCpm = n;
        }
        ActivityEvent loadTracker = new ActivityEvent();
        loadTracker.addParams(this.mBaseAdParameter, this.mBaseAdParameter.getLoadDuration(), paramNameValue.name, isTimeout, failReason, this.mBaseAdParameter.sourceType, eCpm);
        AdEventDispatcher.dispatch(loadTracker);
    }

    private void trackingReward() {
        this.mBaseAdParameter.rewardTime = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84021109);
        adEventTracker.fill(this, this.mBaseAdParameter, this.mBaseAdParameter.getRewardType(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    @Override
    public void destroy() {
        // A source that timed out and was never shown is not marked destroyed and is not torn
        // down, so its load can still finish and reach the cache path in loadAdSucceed. The
        // listener is cleared in every case.
        if (!this.isTimeout || isDisplayed()) {
            this.isDestroyed = true;
            loadAdDestroy();
        }
        this.mEventListener = null;
    }

    public final void doOnVideoCompletion() {
        // Posted to the main thread; only a listener that implements VideoAdListener hears about
        // completion.
        MainThreadExecutor.getInstance().post(() -> {
            ad.callback.AdEventListenerProvider baseAdEventCallback = getEventListener();
            if (baseAdEventCallback instanceof VideoAdListener) {
                ((VideoAdListener) baseAdEventCallback).onVideoAdComplete();
            }
        });
    }

    public void fail(NameValue paramNameValue, String paramString) {
        // Load tracking is skipped only when the error matches SERVER_ERROR in both code and
        // message and the day-of-month check reports out of bounds. The failure is passed on to
        // loadAdFail in every case.
        if (paramNameValue == null
                || !AdErrorCode.SERVER_ERROR.errorCode.equals(paramNameValue.name)
                || !AdErrorCode.SERVER_ERROR.errorMessage.equals(paramNameValue.value)
                || !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(paramNameValue, paramString);
        }
        loadAdFail(paramNameValue);
    }

    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
        // With trackingLoad's or(0), an absent value means a bidding source reports an eCPM of 0.
        return Optional.absent();
    }

    /**
     * Offer price
     *
     * @return offer price
     */
    @Override
    public int getCost() {
        return this.mBaseAdParameter.cost;
    }

    @Override
    public long getExpiredTime() {
        // 0 means the source has no expiry of its own; see setExpireTime.
        return 0L;
    }

    public String getOfferClass() {
        // Returns "" when no config is set.
        if (this.mBaseAdParameter != null) {
            return this.mBaseAdParameter.offerClass;
        }
        return "";
    }

    @Override
    public String getPlacementId() {
        return this.mPlacementId;
    }

    public String getUnitId() {
        if (this.mBaseAdParameter != null) {
            return this.mBaseAdParameter.adUnitId;
        }
        return "";
    }

    public abstract void onHulkAdDestroy();

    public abstract boolean onHulkAdError(NameValue paramNameValue);

    public abstract void onHulkAdLoad();

    public void onHulkAdReady() {
    }

    public abstract AdStyle onHulkAdStyle();

    public abstract BaseAdSource<T> onHulkAdSucceed(T baseAdObject);

    /**
     * Subclasses can override this to find the placement id elsewhere. Returning empty makes the
     * load fail with PLACEMENT_EMPTY.
     */
    public String onParseJsonParameter(String paramString) {
        return getPlacementId(paramString);
    }

    @Override
    public void onReceive(@NonNull BiddingListener.BiddingResponse data) {
    }

    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public void recordClick() {
        trackingClick();
    }

    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    @Override
    public void recordExposure() {
        trackingExposure();
    }

    @Override
    public void recordImp() {
        trackingImpression();
        // Also tells the process-wide ImpressionMonitor that an impression was recorded.
        ImpressionMonitor.onImpressionRecorded();
    }

    @Override
    public void recordReward() {
        trackingReward();
    }

    public abstract void setContentAd(T baseAdObject);

    /**
     * Subclasses call this when their network returns an ad. It must run at most once per load,
     * since it clears the listener.
     */
    public void succeed(T baseAdObject) {
        loadAdSucceed(baseAdObject);
    }

    /**
     * Any parse exception, including one from null input, gives an empty result. optString also
     * returns "" when the key is missing.
     */
    private String getPlacementId(String paramString) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(paramString);
        } catch (Exception e) {
        }
        if (obj == null) {
            return "";
        }
        return obj.optString(StringCipher.decode("AA5mJQQF"));
    }

    @Override
    public boolean isExpired() {
        // Age is measured in wall-clock milliseconds. A clock set back before mTimestamp also
        // counts as expired. Example: mTimestamp 10000 and mExpireTime 3600000; at 3700000 the age
        // is 3690000, which is more than 3600000, so the ad is expired. With mExpireTime 0, any
        // positive age means expired.
        if (super.isExpired()) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        return nowTime < mTimestamp || nowTime - mTimestamp > mExpireTime;
    }

    @Override
    public boolean isValidAd() {
        // A source that has been destroyed or has expired is rejected even if its ad loaded.
        return isAdLoaded() && !this.isDestroyed && !isExpired();
    }

    public void load() {
        // Entry point for a load. Completion is reported through succeed, fail or the timeout, not
        // through a return value.
        loadAdStart();
    }

    @Override
    public boolean isDestroyed() {
        return this.isDestroyed;
    }

    public void notifyDownloadStart(String fmt) {

    }

    /**
     * Reports a finished download.
     */
    public void notifyDownloadEnd(String clk, @NonNull String exid, String currentUrl, String totalDuration, String cod) {
        // Device id and package name are null when getResolveAdData returns null. The listener
        // falls back to DownloadStatusListener.NONE when none is registered. Note that cod is
        // passed before packageName, which is not the order of this method's own parameters.
        String deviceId = null;
        String packageName = null;
        ResolveAdData resolveAdData = getResolveAdData();
        if (resolveAdData != null) {
            deviceId = resolveAdData.deviceId;
            packageName = resolveAdData.packageName;
        }
        DownloadStatusListener reporter = (DownloadStatusListener) DownloadCallbackProvider.getInstance().getListener().or(DownloadStatusListener.NONE);
        reporter.onDownloadEnd(clk, exid, currentUrl, cod, packageName, totalDuration, deviceId);
    }

    /**
     * Reports a finished install.
     */
    public void notifyInstalled(String clk, @NonNull String exid, String currentUrl, String totalInstallDuration, String cod) {
        // Reads the same way as notifyDownloadEnd, but reports an install with its duration
        // instead of a download.
        String packageName = null;
        String deviceId = null;
        ResolveAdData resolveAdData = getResolveAdData();
        if (resolveAdData != null) {
            deviceId = resolveAdData.deviceId;
            packageName = resolveAdData.packageName;
        }
        DownloadStatusListener reporter = (DownloadStatusListener) DownloadCallbackProvider.getInstance().getListener().or(DownloadStatusListener.NONE);
        reporter.onInstalled(clk, exid, currentUrl, cod, packageName, totalInstallDuration, deviceId);
    }

}
