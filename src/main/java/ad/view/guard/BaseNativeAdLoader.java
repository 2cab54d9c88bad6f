/*
 * Drives one native ad request from a third-party source and turns its outcome into a single
 * callback to the listener. load() reads the placement id from the JSON parameter, starts a
 * main-thread timeout and calls onHulkAdLoad, either directly or on a shared executor. Subclasses
 * report back through succeed, succeedList or fail. Each of these cancels the pending timeout,
 * logs a tracking event and delivers to the listener at most once, because the listener is set to
 * null after it is used. Results that arrive after a timeout, or after the callback has already
 * been made, go to the cache when caching is enabled.
 */
package ad.view.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executor;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.json.JSONObject;

import ads.mediation.core.base.cache.Builder;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import ads.mediation.core.base.common.ProgressRequestBody;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ads.mediation.core.params.AdSize;
import ads.mediation.core.params.AdStyle;
import app.resources.TimeoutEventBuilder;
import ads.event.params.ActivityEvent;
import ads.event.params.AdEventDispatcher;
import ads.event.params.FeatureSwitch;
import app.link.route.deeplink.StringDecoder;

/**
 * onHulkAdLoad只负责第三方sdk版本API开始加载的时机
 * 回调成功，失败，以及内部自身实现超时逻辑，在此处处理
 *
 * 实现应用第三方ad sdk之后统一回调代码，子类逻辑需要处理的是广告加载，以及返回状态逻辑
 */
public abstract class BaseNativeAdLoader<T> {
    public static final boolean DEBUG = false;
    public static final String TAG = null;
    /**
     * Only the timeout runnable is ever posted here, so removing every callback and message on
     * this handler cancels the timeout.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public boolean isDestroyed;
    public Context mContext;
    public int mAdMargin;
    public String mAdPositionId;
    public int mAdCount;
    public int mAdRefresh;
    public int mAdWidth;
    public int mAdHeight;
    public String placementId;
    /**
     * Set only by onTimeout. After that, any success is cached instead of delivered, and fail
     * events are logged with the TIMEOUT code.
     */
    public boolean isTimeout;
    public boolean isSupportDeepLink;
    public AdSize mAdSize;
    public AdLoadConfig mLoadAdBase;
    /**
     * Becomes null after the first onAdLoaded or onAdFailed, which keeps each load down to one
     * client callback.
     */
    public AdManager mCustomEventNativeListener;
    /**
     * Static, so every loader instance shares this one value, and each call to startWaitingTimeout
     * overwrites it.
     */
    public static long timeoutStartTimeMillis;

    public BaseNativeAdLoader(Context context, AdLoadConfig adLoadBase, AdManager listener) {
        mContext = context;
        mLoadAdBase = adLoadBase;
        isSupportDeepLink = adLoadBase.supportDeepLink;
        mAdSize = adLoadBase.adSize;
        mAdCount = adLoadBase.adCount;
        mAdRefresh = adLoadBase.adRefresh;
        mAdWidth = mAdWidth = adLoadBase.adWidth;
        mAdHeight = adLoadBase.adHeight;
        mAdMargin = adLoadBase.adMargin;
        mAdPositionId = adLoadBase.positionId;
        mCustomEventNativeListener = listener;
    }

    /**
     * the subclass just needs to create the ad instance from the loaded
     * third-party object
     */
    public abstract AbstractNativeAd<T> onHulkAdSucceed(final T ad);

    /**
     * Returning true means the subclass has handled the error itself, and loadAdFail then skips
     * the listener.
     */
    public abstract boolean onHulkAdError(NameValue value);

    public void onHulkAdReady() {
    }

    public String onParseJsonParameter(String jsonParameter) {
        return getPlacementId(jsonParameter);
    }

    public abstract void onHulkAdLoad();

    public abstract AdStyle onHulkAdStyle();

    public void load() {
        loadAdStart();
    }

    public abstract void onHulkAdDestroy();

    public void destroy() {
        loadAdDestroy();
    }

    /**
     * callback ad successfully
     */
    public void succeed(T ad) {
        loadAdSucceed(ad);
    }

    /**
     * callback ad list successfully; the first ad is delivered, the others
     * go to the cache
     */
    public void succeedList(List<T> adList) {
        loadAdSucceedList(adList);
    }

    /**
     * callback ad failure
     */
    public void fail(NameValue value, String positionId) {
        // The fail event is skipped only when the error is exactly the SERVER_ERROR code and
        // message and the bounds checker reports out of bounds. Every other error is logged. The
        // listener path below runs in both cases.
        if (value == null
                || !AdErrorCode.SERVER_ERROR.errorCode.equals(value.name)
                || !AdErrorCode.SERVER_ERROR.errorMessage.equals(value.value)
                || !DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(value, positionId);
        }
        loadAdFail(value);
    }

    /**
     * Wraps the loaded object through the subclass. A null wrapper counts as NO_FILL and goes
     * through fail.
     */
    private void callBackNativeAdToClient(T ad) {
        final AbstractNativeAd<T> hulkAd = onHulkAdSucceed(ad);
        if (hulkAd != null) {
            hulkAd.setPlacementId(placementId);
            hulkAd.setContentNative(ad);
            hulkAd.isCheckBuild();
            // The first argument is not used by logSourceSucceedEvent.
            logSourceSucceedEvent(1,
                    new NameValue(AdErrorCode.SUCCESS.errorCode, AdErrorCode.SUCCESS.errorMessage),
                    hulkAd);
            // There is no live request to answer, either because the timeout already fired or
            // because a callback was already made. So the ad can only be cached, and it is dropped
            // when caching is off.
            if (isTimeout || mCustomEventNativeListener == null) {
                if (mLoadAdBase.isCacheEnabled) {
                    hulkAd.isFromCache = true;
                    onCacheNativeAd(hulkAd);
                }
            } else if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onAdLoaded(
                        hulkAd,
                        false
                );
                mCustomEventNativeListener = null;
            }
        } else {
            NameValue noFill = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
            fail(noFill, noFill.name);
        }
    }

    private void loadAdStart() {
        // A null or unparseable parameter, or a missing key, gives "", which is rejected below.
        // That rejection happens before the timeout is posted.
        placementId = onParseJsonParameter(mLoadAdBase.jsonParameter);
        if (placementId == null || placementId.length() == 0) {
            NameValue empty = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
                    AdErrorCode.PLACEMENT_EMPTY.errorMessage);
            fail(empty, empty.name);
            return;
        }
        onHulkAdReady();
        // Starts the timeout before the subclass load begins, so that a synchronous result from
        // onHulkAdLoad cancels it in the usual way.
        startWaitingTimeout();
        internalLoadStart();
        String unitId = mLoadAdBase.rawContent;

        // the listed sources start loading through the shared executor
        if (
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId) ||
            StringDecoder.decode("").equals(unitId)
        ) {
            Executor executor = ProgressRequestBody.executor;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }
    }

    private void loadAdDestroy() {
        // Set before the subclass teardown. Together with clearing the handler, this stops any
        // pending timeout from firing after destroy.
        isDestroyed = true;
        internalDestroy();
        onHulkAdDestroy();
    }

    private void loadAdFail(NameValue value) {

        // Cancels the timeout, so a failure reported first is not followed by a second TIMEOUT
        // failure.
        internalLoadFail(value);

        // 如果子类返回true,则由子类自行处理错误，不再回调监听
        if (onHulkAdError(value)) {
            return;
        }

        if (mCustomEventNativeListener != null) {
            mCustomEventNativeListener.onAdFailed(value, null);
            mCustomEventNativeListener = null;
        }
    }

    private void loadAdSucceedList(List<T> adList) {

        internalLoadSucceed();

        mLoadAdBase.loadEndTime = System.currentTimeMillis();


        // A null list fails the instanceof check and is reported as NOT_A_LIST. An empty list is
        // reported as NO_FILL.
        if (adList instanceof List) {
            if (adList.size() > 1) {

                // Example: with three ads, the first is delivered through callBackNativeAdToClient
                // and the second and third are wrapped and cached. Only the first one logs a
                // success event.
                int i = 0;
                for (T ad : adList) {
                    if (i == 0) {
                        callBackNativeAdToClient(ad);
                    } else {
                        otherAdEnqueueCache(ad);
                    }
                    i++;
                }
            } else if (adList.size() == 1) {
                callBackNativeAdToClient(adList.get(0));
            } else {
                NameValue noFill = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                fail(noFill, noFill.name);
            }
        } else {
            NameValue name = new NameValue(AdErrorCode.NOT_A_LIST.errorCode, AdErrorCode.NOT_A_LIST.errorMessage);
            fail(name, name.name);
        }
    }

    /**
     * Wraps the ad and stores it only when the subclass returns a wrapper and caching is enabled.
     * Otherwise the ad is dropped without any event.
     */
    private void otherAdEnqueueCache(T ad) {
        final AbstractNativeAd<T> mCacheNativeAd = onHulkAdSucceed(ad);
        if (mCacheNativeAd != null && mLoadAdBase.isCacheEnabled) {
            mCacheNativeAd.setPlacementId(placementId);
            mCacheNativeAd.setContentNative(ad);
            mCacheNativeAd.isCheckBuild();
            mCacheNativeAd.isFromCache = true;
            onCacheNativeAd(mCacheNativeAd);
        }
    }

    private void loadAdSucceed(T ad) {

        internalLoadSucceed();

        mLoadAdBase.loadEndTime = System.currentTimeMillis();

        callBackNativeAdToClient(ad);

    }

    /**
     * Runs on the main looper once timeoutMs passes with no success or failure. It calls
     * loadAdFail directly, so no fail tracking event comes from this path.
     */
    private void onTimeout() {
        isTimeout = true;
        if (FeatureSwitch.isEnabled()) {
            TimeoutEventBuilder builder = new TimeoutEventBuilder();
            builder.setFooter(StringDecoder.decode(""));
            builder.setAction(StringDecoder.decode(""));
            // Measured from the shared static start time. The elapsed value below, by contrast, is
            // measured from the config's own startTime and cast to int.
            builder.setDuration(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (null != mLoadAdBase) {
                builder.setSourceType(mLoadAdBase.adType);
                builder.setPositionId(mLoadAdBase.positionId);
                builder.setKey(mLoadAdBase.key);
                builder.setContent(mLoadAdBase.rawContent);
                builder.setName(mLoadAdBase.name);
                builder.setTimeoutMs((int) mLoadAdBase.timeoutMs);
                builder.setElapsed((int) (SystemClock.elapsedRealtime() - mLoadAdBase.startTime));
                builder.build().send();
            }
        }
        NameValue timeOut = new NameValue(AdErrorCode.TIMEOUT.errorCode, AdErrorCode.TIMEOUT.errorMessage);
        loadAdFail(timeOut);
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    // 三方广告内部销毁操作
    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    // 三方广告内部数据处理
    private void internalLoadFail(NameValue name) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    // 三方广告内部数据处理
    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void logSourceFailEvent(NameValue value,
                                    String positionId) {
        // The actual error is replaced by TIMEOUT once the timeout has fired, so a late failure is
        // still reported as a timeout.
        mLoadAdBase.failTime = SystemClock.elapsedRealtime();
        trackingLoad(
                isTimeout
                        ? new NameValue(AdErrorCode.TIMEOUT.errorCode, AdErrorCode.TIMEOUT.errorMessage)
                        : value,
                isTimeout,
                positionId,
                mLoadAdBase.sourceType,
                null
        );
    }

    private void logSourceRequestEvent() {
        mLoadAdBase.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(int source,
                                       NameValue err,
                                       @NonNull AbstractNativeAd<T> adLoader) {
        // Shares the failTime field with the failure path, so that getLoadDuration is computed
        // from the same end mark in both cases.
        mLoadAdBase.failTime = SystemClock.elapsedRealtime();
        AdRequestParams parameter = adLoader.mBaseAdParameter;
        // Defaults to the configured price. Example: for a bidding source that supports bidding,
        // the reported value becomes the bidding eCPM, or 0 when none is given, even if the
        // configured price is 1.5.
        double cpm = parameter.price;
        if (parameter.sourceType == AdSourceType.BIDDING && adLoader.isBiddingSupported()) {
            cpm = adLoader.getBiddingECPM().or(0);
        }
        trackingLoad(
                err,
                isTimeout,
                AdErrorCode.SUCCESS.errorCode,
                adLoader.mBaseAdParameter.sourceType,
                cpm
        );
    }

    private String getPlacementId(String jsonParameters) {
        JSONObject jsonObject = null;
        // Any parse failure, including a null argument, leaves jsonObject null, and the result is
        // then "".
        try {
            jsonObject = new JSONObject(jsonParameters);
        } catch (Exception ignored) {
        }

        if (jsonObject == null) {
            return "";
        }

        // org.json's optString returns "" for a missing key, so loadAdStart treats a missing key
        // the same as an empty one.
        return jsonObject.optString(StringDecoder.decode(""));
    }


    private void trackingLoad(NameValue value,
                              boolean isTimeOut,
                              String positionId,
                              @Nullable AdSourceType adSourceType,
                              @Nullable Double eCPM) {
        // Each call sends one event that carries the load config, its load duration, the error
        // code name, the timeout flag and the optional source type and eCPM.
        ActivityEvent mVastEvent = new ActivityEvent();
        mVastEvent.addParams(mLoadAdBase,
                mLoadAdBase.getLoadDuration(),
                value.name,
                isTimeOut,
                positionId,
                adSourceType,
                eCPM);

        AdEventDispatcher.dispatch(mVastEvent);
    }

    /**
     * 子类可以重写以实现缓存池操作
     */
    public void onCacheNativeAd(AbstractNativeAd<T> ad) {
        // The ad is stored in RewardedCache keyed by its unit id and placement id. Subclasses may
        // override this to use another pool.
        Builder mBaseCache = new Builder();
        mBaseCache.setAdEntity(ad);
        RewardedCache.getInstance()
                .put(
                        ad.getUnitId(),
                        ad.getPlacementId(),
                        mBaseCache
                );
    }

    private void startWaitingTimeout() {
        // Clears any earlier timeout, so calling load again restarts the countdown instead of
        // adding a second one.
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        // Example: with timeoutMs at 5000, onTimeout runs 5 seconds after load unless a success,
        // failure or destroy clears the handler first.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, mLoadAdBase.timeoutMs);
    }
}
