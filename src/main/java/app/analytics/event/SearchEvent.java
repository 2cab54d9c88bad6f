/*
 * Holds one search record under its own fixed event key. On dispatch, fillBundle copies the
 * identifiers, query, country, device and advertising IDs, category data, paging, rating, source
 * type, current RankCache rank and session id into the Bundle. Unlike ProductEvent it only reads
 * RankCache and calls no counters or filters, so dispatching it leaves that shared state
 * unchanged.
 */
package app.analytics.event;

import android.os.Bundle;

import ranking.cache.RankCache;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.ads.splash.DeviceIdUtils;
import app.link.route.deeplink.StringDecoder;

public final class SearchEvent extends BaseEvent {
    public final String id;
    public final String name;
    public final String key;
    public final long timestamp;
    public final String query;
    public final String country;
    public final Double rating;
    public final String category;
    public final String subCategory;
    public final String platform;
    public final Integer pageIndex;
    public final Integer pageSize;
    public final AdSourceType sourceType;
    public final String sessionId;

    public SearchEvent(String id,
                       String name,
                       String key,
                       long timestamp,
                       String query,
                       String country,
                       Double rating,
                       String category,
                       String subCategory,
                       String platform,
                       Integer pageIndex,
                       Integer pageSize,
                       AdSourceType sourceType,
                       String sessionId) {
        super(84030069);
        this.id = id;
        this.name = name;
        this.key = key;
        this.timestamp = timestamp;
        this.query = query;
        this.country = country;
        this.rating = rating;
        this.category = category;
        this.subCategory = subCategory;
        this.platform = platform;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sourceType = sourceType;
        this.sessionId = sessionId;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        // String fields are put even when null, so the Bundle then holds a null entry for that
        // key.
        bundle.putString(StringDecoder.decode(""), id);
        bundle.putString(StringDecoder.decode(""), name);
        bundle.putString(StringDecoder.decode(""), key);
        bundle.putLong(StringDecoder.decode(""), timestamp);
        bundle.putString(StringDecoder.decode(""), query);
        bundle.putString(StringDecoder.decode(""), country);

        // The IDs are looked up at dispatch time, not when the event is constructed.
        String deviceId = DeviceIdUtils.getDeviceId();
        bundle.putString(StringDecoder.decode(""), deviceId);
        String adId = DeviceIdUtils.getOaid();
        bundle.putString(StringDecoder.decode(""), adId);

        bundle.putString(StringDecoder.decode(""), category);
        bundle.putString(StringDecoder.decode(""), subCategory);
        bundle.putString(StringDecoder.decode(""), platform);
        // The boxed Integer and Double fields are optional. A null one leaves its key out, because
        // passing it to putInt or putDouble would auto-unbox null and throw a
        // NullPointerException.
        if (pageIndex != null) {
            bundle.putInt(StringDecoder.decode(""), pageIndex);
        }

        if (pageSize != null) {
            bundle.putInt(StringDecoder.decode(""), pageSize);
        }

        if (rating != null) {
            bundle.putDouble(StringDecoder.decode(""), rating);
        }

        // The source type is reduced to its integer code from getValue, and a null one writes
        // nothing.
        if (sourceType != null) {
            int code = sourceType.getValue();
            bundle.putInt(StringDecoder.decode(""), code);
        }

        // This rank is shared with ProductEvent, which updates it whenever a product with both a
        // key and a price is dispatched.
        int rankSize = RankCache.getInstance().currentRank();
        bundle.putInt(StringDecoder.decode(""), rankSize);

        // The session id is written last and, like the other strings, even when it is null.
        bundle.putString(StringDecoder.decode(""), sessionId);
    }
}
