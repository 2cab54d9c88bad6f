/*
 * Builds a second ad report event with its own fixed type. addParams copies unit, source, network,
 * timing, error and format fields from an AdRequestParams, plus the event type of a LambdaBase,
 * into the inherited Bundle. It returns this for chaining, and sending goes through
 * BaseEvent.send.
 */
package ads.event.params;

import android.text.TextUtils;

import com.google.common.base.Optional;

import app.ads.splash.DeviceIdUtils;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.link.route.deeplink.StringDecoder;

public class AdManager extends BaseEvent {

    public AdManager() {
        super(84020341);
    }

    public AdManager addParams(
            AdRequestParams requestParams,
            long loadTimeMillis,
            LambdaBase base) {
        // A null requestParams leaves only the brand entry added by the constructor. When
        // requestParams is set, base must not be null, because base.eventType is read.
        if (requestParams == null) {
            return this;
        }
        params.putString(StringDecoder.decode(""), requestParams.unitId);
        params.putString(StringDecoder.decode(""), requestParams.sourceName);
        params.putString(StringDecoder.decode(""), requestParams.networkName);
        params.putString(StringDecoder.decode(""), requestParams.sourceName);
        params.putLong(StringDecoder.decode(""), loadTimeMillis);
        params.putString(StringDecoder.decode(""), requestParams.tag);
        params.putString(StringDecoder.decode(""), requestParams.rawContent);
        params.putString(StringDecoder.decode(""), "" + requestParams.errorCode);
        params.putString(StringDecoder.decode(""), "" + requestParams.adSourceType.value);
        // The adFormat flag chooses which of two decoded labels is stored.
        params.putString(StringDecoder.decode(""),
                StringDecoder.decode(requestParams.adFormat ? "" : ""));
        params.putString(StringDecoder.decode(""), base.eventType);
        // Each identifier is written only when it is non-empty, so a missing id leaves its key
        // out.
        String first = DeviceIdUtils.getFirstId();
        if (!TextUtils.isEmpty(first)) {
            params.putString(StringDecoder.decode(""), first);
        }
        String second = DeviceIdUtils.getSecondId();
        if (!TextUtils.isEmpty(second)) {
            params.putString(StringDecoder.decode(""), second);
        }
        // Failure code and error detail are Guava Optionals and add a key only when present.
        Optional<String> failureCode = requestParams.getFailureCode();
        if (failureCode.isPresent()) {
            params.putString(StringDecoder.decode(""), failureCode.get());
        }
        Optional<String> errorDetail = requestParams.getErrorDetail();
        if (errorDetail.isPresent()) {
            params.putString(StringDecoder.decode(""), errorDetail.get());
        }
        return this;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }
}
