/*
 * Mutable holder for one ad request's configuration, identity, outcome and timing. Every field is
 * public and written directly by callers. Timing stamps default to 0, which the duration getters
 * treat as not yet recorded, so they return -1 instead of a difference. Failure code, reason and
 * detail are read back through Guava Optional getters, so missing values never reach callers as
 * null. toString reports only a fixed subset of the fields.
 */
package app.ads.tracking.mediation.AdReportKit;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.link.route.deeplink.StringDecoder;

public class AdRequestParams {
    public String adId;
    public String adTitle;
    /**
     * Default request timeout is 10000 ms, which is 10 seconds.
     */
    public long timeoutMs = 10000L;
    public long minDurationMs = 0L;
    /**
     * Default cache lifetime is 2,700,000 ms, which is 45 minutes.
     */
    public long cacheDurationMs = 2700000L;
    public String adUnitId;
    public String adUnitName;
    public String adSourceId;
    public String adSourceName;
    public long cacheExpireTime;
    public String adTypeName;
    /**
     * Defaults to one ad per request, and to one load and priority 1 below, until callers
     * overwrite them.
     */
    public int adCount = 1;
    public int pageIndex;
    public String categoryLabel;
    public int maxRetryCount;
    public int maxLoadCount = 1;
    public int priority = 1;
    public String sourceUrl;
    public String adPositionId;
    public long loadBeginTime;
    public long loadEndTime;
    public int retryCount;
    public String adSlotName;
    public String bidToken;
    public app.ads.tracking.cache.CacheStream cacheStream;
    public boolean isBidding;
    public boolean isVideo;
    public String responseBody;
    public int ecpm;
    public View adView;
    public boolean isFullScreen;
    public boolean isClickable;
    public app.ads.tracking.type.AdStyle adStyle = app.ads.tracking.type.AdStyle.DEFAULT;
    public app.ads.tracking.type.AdEventCallback eventCallback;
    public app.ads.tracking.type.AdCategory adCategory = app.ads.tracking.type.AdCategory.DEFAULT;
    public app.ads.tracking.type.AdStyle expiryChecker;
    public String rawContent;
    public int loadCount = 0;
    public int clickCount = 0;
    public int impressionCount = 0;
    public int errorCount = 0;
    public long initTime;
    public long fetchTime;
    public long fillEndTime;
    public long downloadEndTime;
    public long requestTime;
    public long responseTime;
    public long parseStartTime;
    public long parseEndTime;
    public long renderTime;
    public long showTime;
    public long displayTime;
    public long showStartTime;
    public AdSourceType sourceType = AdSourceType.DEFAULT;
    public boolean isPreloaded;
    public boolean isEnabled = true;
    public String adStatus;
    /**
     * Nullable, unlike failureDetail, which is only ever written with non-empty text through its
     * setter.
     */
    @Nullable
    public String failureCode;
    @Nullable
    public String failureReason;
    public String failureDetail;
    public double price;
    public String sessionId;
    public String title;
    public String text;
    public String mainImageUrl;
    public String tag;
    public String flagKey;
    public app.ads.sdk.source.AdSource adSource = app.ads.sdk.source.AdSource.DEFAULT;
    public String bidInfo;
    public String fallbackId;
    public int order;
    public String placementId;
    public int resourceId;
    public String slotName;
    public String extraKey;
    public String sourceName;
    public String networkName;
    public int requestCount;
    public int errorCode;



    /**
     * Each field is preceded by a separator produced by StringDecoder. Timing stamps other than
     * loadEndTime, the counters and the failure detail never appear in the output.
     */
    @Override
    public String toString() {
        return new StringBuilder(StringDecoder.decode(""))
                .append(adPositionId)
                .append(StringDecoder.decode(""))
                .append(cacheStream)
                .append(StringDecoder.decode(""))
                .append(responseBody)
                .append(StringDecoder.decode(""))
                .append(categoryLabel)
                .append(StringDecoder.decode(""))
                .append(adStatus)
                .append(StringDecoder.decode(""))
                .append(expiryChecker)
                .append(StringDecoder.decode(""))
                .append(loadEndTime)
                .append(StringDecoder.decode(""))
                .append(timeoutMs)
                .append(StringDecoder.decode(""))
                .append(cacheDurationMs)
                .append(StringDecoder.decode(""))
                .append(adUnitId)
                .append(StringDecoder.decode(""))
                .append(adSourceId)
                .append(StringDecoder.decode(""))
                .append(cacheExpireTime)
                .append(StringDecoder.decode(""))
                .append(adUnitName)
                .append(StringDecoder.decode(""))
                .append(adTypeName)
                .append(StringDecoder.decode(""))
                .append(adCount)
                .append(StringDecoder.decode(""))
                .append(adStyle)
                .append(StringDecoder.decode(""))
                .append(failureCode)
                .append(StringDecoder.decode(""))
                .append(failureReason)
                .toString();
    }

    /**
     * Returns fillEndTime minus fetchTime only when both are non-zero. For example, fetchTime 1000
     * and fillEndTime 1350 give 350, while an unset fillEndTime gives -1.
     */
    public long getFetchDuration() {
        if (fetchTime != 0 && fillEndTime != 0) {

            return fillEndTime - fetchTime;
        }

        return -1;
    }

    /**
     * Uses the same zero-means-unset rule: requestTime 500 and displayTime 0 give -1.
     */
    public long getDisplayDuration() {

        if (requestTime != 0 && displayTime != 0) {

            return displayTime - requestTime;
        }

        return -1;
    }

    public long getShowStartDuration() {

        if (showStartTime != 0 && fetchTime != 0) {

            return fetchTime - showStartTime;
        }

        return -1;
    }

    /**
     * Measures from requestTime to showTime, and returns -1 if either is still 0.
     */
    public long getShowLatency() {

        if (requestTime != 0 && showTime != 0) {

            return showTime - requestTime;
        }

        return -1;
    }

    public long getParseSpan() {
        if (parseStartTime != 0 && parseEndTime != 0) {

            return parseStartTime - parseEndTime;
        }

        return -1;
    }

    public long getLoadSpan() {
        if (parseEndTime != 0 && loadBeginTime != 0) {

            return parseEndTime - loadBeginTime;
        }

        return -1;
    }

    public long getFetchDelay() {
        if (fetchTime != 0 && requestTime != 0) {

            return requestTime - fetchTime;
        }

        return -1;
    }

    /**
     * Measures from requestTime to renderTime. A real timestamp of 0 would also be read as unset.
     */
    public long getRenderDuration() {
        if (requestTime != 0 && renderTime != 0) {

            return renderTime - requestTime;
        }

        return -1;
    }

    /**
     * Measures from requestTime to responseTime. For example, 2000 and 2600 give 600.
     */
    public long getResponseDuration() {

        if (requestTime != 0 && responseTime != 0) {
            return responseTime - requestTime;
        }

        return -1;
    }

    /**
     * Measures from initTime to fetchTime, and returns -1 until both are stamped.
     */
    public long getInitDuration() {

        if (initTime != 0 && fetchTime != 0) {
            return fetchTime - initTime;
        }

        return -1;
    }


    /**
     * A null failureCode becomes Optional.absent, so callers test isPresent instead of checking
     * for null.
     */
    @NonNull
    public  Optional<String>  getFailureCode(){

        return Optional.fromNullable(failureCode);
    }

    @NonNull
    public  Optional<String>  getFailureReason(){
        return Optional.fromNullable(failureReason);
    }

    /**
     * Accepts null, which makes getFailureCode absent again.
     */
    public void setFailureCode(@Nullable String failureCode) {
        this.failureCode = failureCode;
    }

    public void setFailureReason(@Nullable String failureReason) {
        this.failureReason = failureReason;
    }

    /**
     * Measures from loadBeginTime to loadEndTime. For example, 100 and 900 give 800.
     */
    public long getLoadDuration() {
        if (loadBeginTime != 0 && loadEndTime != 0) {
            return loadEndTime - loadBeginTime;
        }
        return -1;
    }

    /**
     * Reads failureDetail, which setFailureDetail only ever replaces with non-empty text.
     */
    @NonNull
    public Optional<String> getErrorDetail() {
        return Optional.fromNullable(failureDetail);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Null or empty text is ignored and the earlier detail is kept. This means the detail can't be
     * cleared through this method.
     */
    public void setFailureDetail(String detail){

        if (TextUtils.isEmpty(detail)){
            return;
        }

        failureDetail = detail;
    }
}
