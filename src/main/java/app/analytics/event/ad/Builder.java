/*
 * Holds another kind of ad event and writes it into a Bundle much as AdEventCallback does. Here
 * inputBitmap, outputIndex and label are strings that are always written, even when null. The mask
 * constructor nulls selected optional arguments and delegates to the full constructor. fillBundle
 * adds a device id, a unique id and the current rank, all fetched at call time.
 */
package app.analytics.event.ad;

import android.os.Bundle;

import app.ads.splash.DeviceIdUtils;
import app.analytics.event.BaseEvent;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ranking.cache.RankCache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class Builder extends BaseEvent {
    public final String adSlot;
    public final String adUnit;
    public final String eventId;
    public final String eventName;
    public final String eventType;
    public final String inputBitmap;
    public final String label;
    public final String outputIndex;
    public final Double price;
    public final Boolean overlayBitmap;
    public final AdSourceType sourceType;
    public final String source;
    public final long timestamp;

    // Bits of the mask mark optional arguments that fall back to null.
    public Builder(String eventId, String eventName, String eventType, long timestamp, Double price, String source, Boolean overlayBitmap, String adSlot, String adUnit, String inputBitmap, String outputIndex, String label, AdSourceType sourceType, int mask, DefaultConstructorMarker marker) {
        // Bit 2 nulls eventName, 64 overlayBitmap, 128 adSlot, 256 adUnit, 512 inputBitmap, 1024
        // outputIndex, 2048 label and 4096 sourceType. Price has no bit here and always passes
        // through as given. Mask 6144 (2048 | 4096) therefore nulls only label and sourceType.
        this(eventId, (mask & 2) != 0 ? null : eventName, eventType, timestamp, price, source, (mask & 64) != 0 ? null : overlayBitmap, (mask & 128) != 0 ? null : adSlot, (mask & 256) != 0 ? null : adUnit, (mask & 512) != 0 ? null : inputBitmap, (mask & 1024) != 0 ? null : outputIndex, (mask & 2048) != 0 ? null : label, (mask & 4096) != 0 ? null : sourceType);
    }

    @Override
    public void fillBundle(Bundle params) {
        // Fails fast on a null Bundle, before any key is written.
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
        String eventId = this.eventId;
        params.putString(StringDecoder.decode(""), eventId);
        String eventType = this.eventType;
        params.putString(StringDecoder.decode(""), eventType);
        String eventName = this.eventName;
        params.putString(StringDecoder.decode(""), eventName);
        long timestamp = this.timestamp;
        params.putLong(StringDecoder.decode(""), timestamp);
        String source = this.source;
        params.putString(StringDecoder.decode(""), source);
        String inputBitmap = this.inputBitmap;
        // Unlike in AdEventCallback, these three fields are strings, so they need no null guard
        // and are written even when null.
        params.putString(StringDecoder.decode(""), inputBitmap);
        String outputIndex = this.outputIndex;
        params.putString(StringDecoder.decode(""), outputIndex);
        String label = this.label;
        params.putString(StringDecoder.decode(""), label);
        Boolean overlayBitmap = this.overlayBitmap;
        if (overlayBitmap != null) {
            params.putString(StringDecoder.decode(""), overlayBitmap.booleanValue() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        String deviceId = DeviceIdUtils.getDeviceId();
        params.putString(StringDecoder.decode(""), deviceId);
        // Calls getUniqueId where AdEventCallback calls getOaid at this point.
        String anonymousId = DeviceIdUtils.getUniqueId();
        params.putString(StringDecoder.decode(""), anonymousId);
        Double price = this.price;
        if (price != null) {
            // Price is written only when set, because unboxing null for putDouble would throw
            // NullPointerException.
            params.putDouble(StringDecoder.decode(""), price.doubleValue());
        }
        String adSlot = this.adSlot;
        params.putString(StringDecoder.decode(""), adSlot);
        String adUnit = this.adUnit;
        params.putString(StringDecoder.decode(""), adUnit);
        // Rank comes from the shared RankCache singleton at fill time, not from a stored field.
        int rank = RankCache.getInstance().currentRank();
        params.putInt(StringDecoder.decode(""), rank);
        Double repeatedPrice = this.price;
        if (repeatedPrice != null) {
            params.putDouble(StringDecoder.decode(""), repeatedPrice.doubleValue());
        }
        AdSourceType adSourceType = this.sourceType;
        if (adSourceType != null) {
            // Written as the enum's getValue() int, and left out when sourceType is null.
            params.putInt(StringDecoder.decode(""), adSourceType.getValue());
        }
    }

    public Builder(String eventId, String eventName, String eventType, long timestamp, Double price, String source, Boolean overlayBitmap, String adSlot, String adUnit, String inputBitmap, String outputIndex, String label, AdSourceType sourceType) {
        // Passes a fixed int to BaseEvent that differs from AdEventCallback's. All fields are
        // stored exactly as given, with no checks.
        super(84029813);
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.price = price;
        this.source = source;
        this.overlayBitmap = overlayBitmap;
        this.adSlot = adSlot;
        this.adUnit = adUnit;
        this.inputBitmap = inputBitmap;
        this.outputIndex = outputIndex;
        this.label = label;
        this.sourceType = sourceType;
    }
}
