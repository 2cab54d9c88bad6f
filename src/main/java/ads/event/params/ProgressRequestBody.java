/*
 * Fills the bundle inherited from ProgressCallback with the fields of one ad-load event. Each
 * setter returns this, so calls can be chained before the event is sent. Optional values are
 * written only when they are present, so a missing key, rather than an empty value, marks absent
 * data.
 */
package ads.event.params;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import ads.event.cache.CacheKey;
import ranking.cache.RankCache;
import app.ads.tracking.AdReportKit;
import ad.core.cache.CompositeAd;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.DeviceIdUtils;
import app.link.route.deeplink.StringDecoder;

public class ProgressRequestBody extends ProgressCallback {

    public ProgressRequestBody() {
        // Hands the fixed value 84030069 to the superclass constructor unchanged.
        super(84030069);
    }

    public @NonNull ProgressRequestBody setCacheKey(@NonNull CacheKey key) {
        // orNull() turns an absent key into null, so the entry is still written, with a null
        // value, rather than skipped.
        bundle.putString(StringDecoder.decode(""), key.get().orNull());
        return this;
    }

    public ProgressRequestBody putParams(final String adSource, final String adUnitId, final String type,
                                         final long duration, final String param1, final boolean success,
                                         final CompositeAd compositeAd, @Nullable final String bidder,
                                         @Nullable final String error, @Nullable final Integer httpStatus,
                                         @Nullable final Integer status, @Nullable AdReportKit.AdSourceType sourceType,
                                         @Nullable Double ecpm) {
        bundle.putString(StringDecoder.decode(""), adSource);
        bundle.putString(StringDecoder.decode(""), adUnitId);
        bundle.putString(StringDecoder.decode(""), type);
        bundle.putLong(StringDecoder.decode(""), duration);
        bundle.putString(StringDecoder.decode(""), param1);
        // Each device identifier is added only when it is non-empty, so a null or empty id leaves
        // its key out of the bundle.
        final String akId = DeviceIdUtils.getDeviceId();
        if (!TextUtils.isEmpty(akId)) bundle.putString(StringDecoder.decode(""), akId);
        final String cnt = DeviceIdUtils.getSecondaryDeviceId();
        if (!TextUtils.isEmpty(cnt)) bundle.putString(StringDecoder.decode(""), cnt);
        // equals is called on param1, so a null param1 throws NullPointerException here. The
        // success flag is recorded only when param1 equals AdLoadConfig.Kind.BIDDING.
        if (param1.equals(AdLoadConfig.Kind.BIDDING)) {
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(success ? "" : ""));
        }
        // compositeAd may be null, and then no placement id is written.
        if (compositeAd != null && !TextUtils.isEmpty(compositeAd.getPlacementId())) {
            bundle.putString(StringDecoder.decode(""), compositeAd.getPlacementId());
        }
        if (!Strings.isNullOrEmpty(bidder))
            bundle.putString(StringDecoder.decode(""), bidder);
        if (!Strings.isNullOrEmpty(error))
            bundle.putString(StringDecoder.decode(""), error);
        // The boxed Integer and Double arguments are unboxed only after their null checks, so
        // passing null omits the key instead of throwing.
        if (httpStatus != null)
            bundle.putInt(StringDecoder.decode(""), httpStatus);
        if (status != null) bundle.putInt(StringDecoder.decode(""), status);
        if (ecpm != null) bundle.putDouble(StringDecoder.decode(""), ecpm);
        if (sourceType != null)
            bundle.putInt(StringDecoder.decode(""), sourceType.getValue());
        // The current rank from RankCache is appended on every call, whatever optional fields were
        // supplied.
        bundle.putInt(StringDecoder.decode(""), RankCache.getRank().getValue());
        return this;
    }

    /**
     * The body is empty, so nothing happens at finish for this event.
     */
    @Override
    public void onFinish() {
    }
}
