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

import ad.mediation.core.api.AdManager;
import ad.mediation.core.api.AdReceiver;
import ads.fullscreen.ConfigHolder;
import ad.mediation.core.download.DownloadReporter;
import ad.mediation.core.layout.AdSize;
import ad.mediation.core.layout.AdStyle;
import ad.mediation.core.listener.AdEventCallback;
import ad.mediation.core.listener.AdStateListener;
import app.ads.provider.BannerCache;
import app.util.bundle.ParamsBuilder;
import ad.core.cache.CompositeAd;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import ad.mediation.core.source.load.ProgressRequestBody;
import ad.mediation.core.source.load.stats.AppContext;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ad.mediation.core.source.params.BaseAdParameter;
import ad.mediation.core.source.params.SourceAdParameter;
import ads.event.params.ActivityEvent;
import ad.mediation.core.tracking.AdEventDispatcher;
import ads.event.params.AdEventTracker;
import ad.mediation.core.tracking.ApiException;
import app.ads.util.ResolveAdData;
import app.util.MainThreadExecutor;
import lib.strings.core.codec.StringCipher;

public abstract class BaseAdSource<T> extends BaseAd implements AdManager, AdReceiver {
    public static final String TAG = null;
    public static final boolean DEBUG = false;

    // Elapsed realtime at which the load timeout was started
    public static long timeoutStartTimeMillis;

    public AdSize mAdSize;

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    public abstract boolean isVideoCompletionCallbackSupported();

    public Context mContext;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public boolean isSupportDeepLink;

    public AdLoadListener mEventListener;
    public String mPlacementId;
    public boolean isFromCache;
    public boolean isTimeout;
    public boolean isDestroyed;

    public BaseAdSource(Context paramContext, SourceAdParameter paramBaseAdParameter, AdLoadListener paramAdEventListener) {
        this.mContext = paramContext;
        this.mBaseAdParameter = paramBaseAdParameter;
        this.mEventListener = paramAdEventListener;
        this.mTimestamp = paramBaseAdParameter.loadTimestamp;
        this.sampleClassName = paramBaseAdParameter.sampleClassName;
        this.sourceTag = paramBaseAdParameter.sourceTag;
        this.sourceTypeTag = paramBaseAdParameter.sourceTypeTag;
        this.SessionId = paramBaseAdParameter.SessionId;
        this.isSupportDeepLink = paramBaseAdParameter.deepLinkSupported;
        this.mAdSize = paramBaseAdParameter.adSize;
    }

    private void addRewardCache(BaseAdSource<T> paramBaseAdCachedObject) {
        CompositeAd adOfferCachedObject = new CompositeAd();
        adOfferCachedObject.setSecondaryAd(paramBaseAdCachedObject);
        this.isFromCache = true;
        BannerCache.getInstance().putAd(paramBaseAdCachedObject.getUnitId(), this.mPlacementId, adOfferCachedObject);
    }

    private void internalDestroy() {
        this.mMainHandler.removeCallbacksAndMessages(null);
    }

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

    private void loadAdFail(NameValue paramNameValue) {
        internalLoadFail(paramNameValue);
        if (!onHulkAdError(paramNameValue) && this.mEventListener != null) {
            this.mEventListener.onError(paramNameValue, null);
            this.mEventListener = null;
        }
    }

    private void loadAdStart() {
        this.mPlacementId = onParseJsonParameter(this.mBaseAdParameter.placementJson);
        if (TextUtils.isEmpty(this.mPlacementId)) {
            AdLoadConfig adLoadConfig = AdLoadConfig.PLACEMENT_EMPTY;
            NameValue nameValue = new NameValue(adLoadConfig.key, adLoadConfig.value);
            fail(nameValue, nameValue.name);
            return;
        }
        onHulkAdReady();
        startWaitingTimeout();
        internalLoadStart();
        String sSourceTypeTag = this.mBaseAdParameter.sourceTypeTag;
        // These source types are loaded on a background executor
        boolean loadOnExecutor = StringCipher.decode("FRJL").equals(sSourceTypeTag)
                || StringCipher.decode("EQZL").equals(sSourceTypeTag);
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
        this.mBaseAdParameter.loadTimestamp = System.currentTimeMillis();
        this.mTimestamp = this.mBaseAdParameter.loadTimestamp;
        internalLoadSucceed();
        BaseAdSource<T> baseAdSource = onHulkAdSucceed(paramT);
        AdLoadConfig adLoadConfig = AdLoadConfig.SUCCESS;
        NameValue nameValue = new NameValue(adLoadConfig.key, adLoadConfig.value);
        logSourceSucceedEvent(nameValue);
        setExpireTime();
        if (!this.isTimeout) {
            if (this.mEventListener != null) {
                this.mEventListener.onSucceed(baseAdSource, false);
                this.mEventListener = null;
                return;
            }
        }
        // Not handed to a listener: keep it in the reward cache when enabled
        if (this.mBaseAdParameter.isRewardCacheEnabled) {
            addRewardCache(baseAdSource);
        }
    }

    private void logSourceFailEvent(NameValue paramNameValue, String paramString) {
        this.mBaseAdParameter.lastLoadTimeMs = SystemClock.elapsedRealtime();
        if (this.isTimeout) {
            AdLoadConfig adLoadConfig = AdLoadConfig.TIMEOUT;
            paramNameValue = new NameValue(adLoadConfig.key, adLoadConfig.value);
        }
        trackingLoad(paramNameValue, this.isTimeout, paramString);
    }

    private void logSourceRequestEvent() {
        this.mBaseAdParameter.requestStartMs = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(NameValue paramNameValue) {
        this.mBaseAdParameter.lastLoadTimeMs = SystemClock.elapsedRealtime();
        trackingLoad(paramNameValue, this.isTimeout, AdLoadConfig.SUCCESS.key);
    }

    private void onTimeout() {
        isTimeout = true;
        if (ApiException.shouldReport()) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFooter(StringCipher.decode("KR9VPiwFOFwkGAQZTQEEDA9WIBk2C002BQQY"));
            builder.setEventType(StringCipher.decode("Mw9ONB8FPFAxCA4="));
            builder.setTimeoutElapsed(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            BaseAdParameter sdkAdSourceAdWrapper = this.mBaseAdParameter;
            if (sdkAdSourceAdWrapper != null) {
                builder.setSessionId(sdkAdSourceAdWrapper.SessionId);
                builder.setUnitId(sdkAdSourceAdWrapper.unitId);
                builder.setSourceTag(sdkAdSourceAdWrapper.sourceTag);
                builder.setSourceType(sdkAdSourceAdWrapper.sourceTypeTag);
                builder.setName(sdkAdSourceAdWrapper.sourceName);
                builder.setTimeoutMs((int) sdkAdSourceAdWrapper.timeoutMs);
                builder.setElapsedMs((int) (SystemClock.elapsedRealtime() - sdkAdSourceAdWrapper.createdAtMs));
                builder.build().send();
            }
        }
        AdLoadConfig adLoadConfig = AdLoadConfig.TIMEOUT;
        NameValue nameValue = new NameValue(adLoadConfig.key, adLoadConfig.value);
        loadAdFail(nameValue);
    }

    private void setExpireTime() {
        if (getExpiredTime() > 0L) {
            this.mExpireTime = getExpiredTime();
        } else {
            this.mExpireTime = this.mBaseAdParameter.expireDuration;
        }
    }

    private void startWaitingTimeout() {
        long timeout = this.mBaseAdParameter.timeoutMs;
        this.mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        this.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    private void trackinCallShowAd() {
        this.mBaseAdParameter.callShowTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84024181);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getCallShowInfo(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingClick() {
        this.mBaseAdParameter.clickTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84029813);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getUnitId(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingDismiss() {
        this.mBaseAdParameter.dismissTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84020853);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getDismissInfo(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingExposure() {
        this.mBaseAdParameter.exposureTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84018805);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getOfferClass(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingImpression() {
        this.mBaseAdParameter.impressionTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84029557);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getSessionId(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    private void trackingLoad(NameValue paramNameValue, boolean isTimeout, String failReason) {
        double eCpm = this.mBaseAdParameter.price;
        if (this.mBaseAdParameter.biddingType == AdSourceType.BIDDING && this.isBiddingSupported()) {
            int n = ((Integer) getBiddingECPM().or(0)).intValue();
            eCpm = n;
        }
        ActivityEvent loadTracker = new ActivityEvent();
        loadTracker.init(this.mBaseAdParameter, this.mBaseAdParameter.getPlacementKey(), paramNameValue.name, isTimeout, failReason, this.mBaseAdParameter.biddingType, eCpm);
        AdEventDispatcher.dispatch(loadTracker);
    }

    private void trackingReward() {
        this.mBaseAdParameter.rewardTimeMs = SystemClock.elapsedRealtime();
        AdEventTracker adEventTracker = new AdEventTracker(84021109);
        adEventTracker.track(this, this.mBaseAdParameter, this.mBaseAdParameter.getRewardInfo(), this.isFromCache);
        AdEventDispatcher.dispatch(adEventTracker);
    }

    @Override
    public void destroy() {
        if (!this.isTimeout || isDisplayed()) {
            this.isDestroyed = true;
            loadAdDestroy();
        }
        this.mEventListener = null;
    }

    public final void doOnVideoCompletion() {
        MainThreadExecutor.getInstance().post(() -> {
            AdEventCallback baseAdEventCallback = getEventListener();
            if (baseAdEventCallback instanceof AdStateListener) {
                ((AdStateListener) baseAdEventCallback).onVideoCompletion();
            }
        });
    }

    public void fail(NameValue paramNameValue, String paramString) {
        if (paramNameValue == null
                || !AdLoadConfig.REQUEST_ERROR.key.equals(paramNameValue.name)
                || !AdLoadConfig.REQUEST_ERROR.value.equals(paramNameValue.value)
                || !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(paramNameValue, paramString);
        }
        loadAdFail(paramNameValue);
    }

    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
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
        return 0L;
    }

    public String getOfferClass() {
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
            return this.mBaseAdParameter.unitId;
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

    public String onParseJsonParameter(String paramString) {
        return getPlacementId(paramString);
    }

    @Override
    public void onReceive(@NonNull AdReceiver.AdReceiveData data) {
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
        AppContext.reportImpression();
    }

    @Override
    public void recordReward() {
        trackingReward();
    }

    public abstract void setContentAd(T baseAdObject);

    public void succeed(T baseAdObject) {
        loadAdSucceed(baseAdObject);
    }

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
        if (super.isExpired()) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        return nowTime < mTimestamp || nowTime - mTimestamp > mExpireTime;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !this.isDestroyed && !isExpired();
    }

    public void load() {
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
        String deviceId = null;
        String packageName = null;
        ResolveAdData resolveAdData = getResolveAdData();
        if (resolveAdData != null) {
            deviceId = resolveAdData.deviceId;
            packageName = resolveAdData.packageName;
        }
        DownloadReporter reporter = (DownloadReporter) ConfigHolder.getInstance().getProvider().or(DownloadReporter.DEFAULT);
        reporter.reportEnd(clk, exid, currentUrl, cod, packageName, totalDuration, deviceId);
    }

    /**
     * Reports a finished install.
     */
    public void notifyInstalled(String clk, @NonNull String exid, String currentUrl, String totalInstallDuration, String cod) {
        String packageName = null;
        String deviceId = null;
        ResolveAdData resolveAdData = getResolveAdData();
        if (resolveAdData != null) {
            deviceId = resolveAdData.deviceId;
            packageName = resolveAdData.packageName;
        }
        DownloadReporter reporter = (DownloadReporter) ConfigHolder.getInstance().getProvider().or(DownloadReporter.DEFAULT);
        reporter.reportInstalled(clk, exid, currentUrl, cod, packageName, totalInstallDuration, deviceId);
    }

}
