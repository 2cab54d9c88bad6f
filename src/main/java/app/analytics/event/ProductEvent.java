/*
 * Holds one product record under a fixed event key and, on dispatch, writes its fields plus the
 * device and advertising IDs into the wrapped event's Bundle. When a price is present, dispatch
 * also calls DailyCounter, looks the key and whole-number price up in two TargetFilter filters,
 * and records the price in RankCache. Each send therefore has these side effects. The RankCache
 * rank is read after that update, so it reflects the current event.
 */
package app.analytics.event;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import ads.event.params.DailyCounter;
import ads.event.params.Label;
import ads.event.params.TargetFilter;
import ranking.cache.RankCache;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.ads.splash.DeviceIdUtils;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

public final class ProductEvent extends BaseEvent {
    public final String id;
    public final String name;
    public final String key;
    public final long timestamp;
    public final Double price;
    public final String currency;
    public final Boolean available;
    public final String category;
    public final String subCategory;
    public final String material;
    public final String variant;
    public final String extraInfo;
    public final AdSourceType sourceType;

    public ProductEvent(String id,
                        String name,
                        String key,
                        long timestamp,
                        Double price,
                        String currency,
                        Boolean available,
                        String category,
                        String subCategory,
                        String material,
                        String variant,
                        String extraInfo,
                        AdSourceType sourceType) {
        super(84029557);
        this.id = id;
        this.name = name;
        this.key = key;
        this.timestamp = timestamp;
        this.price = price;
        this.currency = currency;
        this.available = available;
        this.category = category;
        this.subCategory = subCategory;
        this.material = material;
        this.variant = variant;
        this.extraInfo = extraInfo;
        this.sourceType = sourceType;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void fillBundle(Bundle bundle) {
        // Every Bundle key comes from StringDecoder.decode. Nullable String fields are put as they
        // are, so a null field is stored as a null entry rather than skipped.
        bundle.putString(StringDecoder.decode(""), id);
        bundle.putString(StringDecoder.decode(""), key);
        bundle.putString(StringDecoder.decode(""), name);
        bundle.putLong(StringDecoder.decode(""), timestamp);
        bundle.putString(StringDecoder.decode(""), currency);
        bundle.putString(StringDecoder.decode(""), material);
        bundle.putString(StringDecoder.decode(""), variant);
        bundle.putString(StringDecoder.decode(""), extraInfo);
        // A null available writes no entry at all. True and false each map to their own decoded
        // string.
        if (available != null) {
            bundle.putString(StringDecoder.decode(""), Boolean.TRUE.equals(available) ? StringDecoder.decode("") : StringDecoder.decode(""));
        }

        // Both IDs are fetched on every dispatch, not captured when the event is built.
        String deviceId = DeviceIdUtils.getDeviceId();
        bundle.putString(StringDecoder.decode(""), deviceId);
        String adId = DeviceIdUtils.getOaid();
        bundle.putString(StringDecoder.decode(""), adId);
        // Everything down to the RankCache update depends on a price. Without one, no counters are
        // called and no filter values are written.
        if (price != null) {
            bundle.putDouble(StringDecoder.decode(""), price);
            bundle.putDouble(StringDecoder.decode(""), price);
            // intValue truncates toward zero, so 19.99 becomes 19, and that integer feeds both
            // counters and the label.
            int intPrice = price.intValue();
            // These calls run on every dispatch, so sending the same event twice calls them twice
            // with the same price.
            int count = DailyCounter.increment(AppUtils.getContext(), intPrice);
            int remaining = DailyCounter.incrementDay(AppUtils.getContext(), intPrice);
            bundle.putInt(StringDecoder.decode(""), count);
            bundle.putInt(StringDecoder.decode(""), remaining);
            // A null key becomes an empty string for the label, while the RankCache update below
            // is skipped for a null key.
            Label label = new Label(Strings.nullToEmpty(key), intPrice);
            // Each filter writes its value only when find returns a present Optional. An absent
            // result leaves that key out of the Bundle.
            Optional<Integer> itRange = TargetFilter.totalFilter().find(label);
            if (itRange.isPresent()) {
                int value = itRange.get();
                bundle.putInt(StringDecoder.decode(""), value);
            }

            Optional<Integer> fullRange = TargetFilter.dailyFilter().find(label);
            if (fullRange.isPresent()) {
                int value = fullRange.get();
                bundle.putInt(StringDecoder.decode(""), value);
            }

            if (key != null) {
                RankCache.getInstance().update(key, price);
            }
        }
        bundle.putString(StringDecoder.decode(""), category);
        bundle.putString(StringDecoder.decode(""), subCategory);
        // This is read after the possible update above, so the rank already includes this event's
        // price when both key and price were given. It is written even when there is no price.
        int rankSize = RankCache.getInstance().currentRank();
        bundle.putInt(StringDecoder.decode(""), rankSize);
        // A null source type writes nothing; otherwise its integer from getValue is stored.
        if (sourceType != null) {
            int type = sourceType.getValue();
            bundle.putInt(StringDecoder.decode(""), type);
        }
    }
}
