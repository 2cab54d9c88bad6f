/*
 * Builds an ad load and show report event. The constructor fixes the event type, and addParams
 * copies fields from an AdRequestParams, plus values from the caller, into the inherited Bundle.
 * It returns this so calls can be chained before the event goes out through BaseEvent.send. Some
 * keys are written only after a successful load or when optional inputs are present, so readers of
 * the Bundle must treat them as possibly absent.
 */
package ads.event.params;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.DeviceIdUtils;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ranking.cache.RankCache;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

public class ActivityEvent extends BaseEvent {

    public ActivityEvent() {
        super(84030325);
    }

    /**
     * A null requestParams returns this with only the constructor's entries. Otherwise adLoadType
     * must not be null, because the success branch below calls equals on it.
     */
    public ActivityEvent addParams(
            AdRequestParams requestParams,
            long loadTimeMillis,
            String adLoadType,
            boolean status,
            String adShowType,
            @Nullable AdSourceType sourceType,
            @Nullable Double adPriority) {
        if (requestParams == null) {
            return this;
        }
        params.putInt(StringDecoder.decode(""), RankCache.getInstance().currentRank());
        // True when the load type equals the success code or when ValidationUtils.check accepts
        // adShowType, so a show type alone can set it even after a failed load.
        params.putBoolean(StringDecoder.decode(""),
                AdErrorCode.SUCCESS.errorCode.equals(adLoadType) || ValidationUtils.check(adShowType));
        params.putString(StringDecoder.decode(""), requestParams.adUnitId);
        params.putString(StringDecoder.decode(""), requestParams.sourceName);
        params.putString(StringDecoder.decode(""), requestParams.networkName);
        params.putLong(StringDecoder.decode(""), loadTimeMillis);
        params.putLong(StringDecoder.decode(""), requestParams.getLoadDuration());
        params.putString(StringDecoder.decode(""), adLoadType);
        params.putString(StringDecoder.decode(""), adShowType);
        // Status, request count and page index are recorded only for a successful load. The
        // request count is written only for DEFAULT sources, and the page index only when it is
        // non-zero.
        if (adLoadType.equals(AdErrorCode.SUCCESS.errorCode)) {
            params.putString(StringDecoder.decode(""),
                    StringDecoder.decode(status ? "" : ""));
            if (requestParams.sourceType == AdSourceType.DEFAULT) {
                // String concatenation turns the count into text, so a requestCount of 3 is stored
                // as "3".
                params.putString(StringDecoder.decode(""), "" + requestParams.requestCount);
            }
            if (requestParams.pageIndex != 0) {
                params.putDouble(StringDecoder.decode(""), requestParams.pageIndex);
            }
        }
        params.putString(StringDecoder.decode(""), requestParams.tag);
        params.putString(StringDecoder.decode(""), requestParams.rawContent);
        params.putString(StringDecoder.decode(""), "" + requestParams.errorCode);
        params.putString(StringDecoder.decode(""), "" + requestParams.sourceType.value);
        params.putString(StringDecoder.decode(""), "" + requestParams.sourceType.value);
        params.putInt(StringDecoder.decode(""), requestParams.priority);
        // Each device identifier is added only when it is non-empty, so a null or blank id leaves
        // its key absent instead of storing an empty value.
        String first = DeviceIdUtils.getDeviceId();
        if (!TextUtils.isEmpty(first)) {
            params.putString(StringDecoder.decode(""), first);
        }
        String second = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(second)) {
            params.putString(StringDecoder.decode(""), second);
        }

        // The failure code and error detail arrive as Guava Optionals and are written only when
        // present.
        Optional<String> failureCode = requestParams.getFailureCode();
        if (failureCode.isPresent()) {
            params.putString(StringDecoder.decode(""), failureCode.get());
        }
        Optional<String> errorDetail = requestParams.getErrorDetail();
        if (errorDetail.isPresent()) {
            params.putString(StringDecoder.decode(""), errorDetail.get());
        }
        // Nullable caller values are skipped when null. This sourceType parameter is separate from
        // requestParams.sourceType used above.
        if (adPriority != null) {
            params.putDouble(StringDecoder.decode(""), adPriority);
        }
        if (sourceType != null) {
            params.putInt(StringDecoder.decode(""), sourceType.getValue());
        }
        return this;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }
}
