/*
 * Describes one ad event as an immutable set of fields and copies them into an Android Bundle for
 * reporting. Instances are built either with every value given or through the mask constructor,
 * which nulls chosen optional arguments before delegating to the full constructor. fillBundle
 * writes the stored fields together with values read at that moment from AppUtils, DeviceIdUtils
 * and RankCache. Channel, device ids and rank therefore reflect the time of filling, not the time
 * of construction.
 */
package app.analytics.event.ad;

import android.os.Bundle;

import app.analytics.event.BaseEvent;
import app.analytics3.AppUtils;
import app.ads.splash.DeviceIdUtils;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import ranking.cache.RankCache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class AdEventCallback extends BaseEvent {
    public final String adSlot;
    public final String adUnit;
    public final String eventId;
    public final String eventName;
    public final String eventType;
    public final String extra;
    public final Integer inputBitmap;
    public final Double price;
    public final Integer outputIndex;
    public final Boolean overlayBitmap;
    public final AdSourceType sourceType;
    public final String source;
    public final long timestamp;

    // Bits of the mask mark optional arguments that fall back to null.
    public AdEventCallback(String eventId, String eventName, String eventType, long timestamp, String source, Double price, Boolean overlayBitmap, String adSlot, String adUnit, Integer inputBitmap, Integer outputIndex, AdSourceType sourceType, String extra, int mask, DefaultConstructorMarker marker) {
        // Bit 2 nulls eventName, 32 price, 64 overlayBitmap, 128 adSlot, 256 adUnit, 512
        // inputBitmap, 1024 outputIndex, 2048 sourceType and 4096 extra; other bits and the marker
        // are never read. For example, mask 34 (2 | 32) keeps every argument except eventName and
        // price, which become null.
        this(eventId, (mask & 2) != 0 ? null : eventName, eventType, timestamp, source, (mask & 32) != 0 ? null : price, (mask & 64) != 0 ? null : overlayBitmap, (mask & 128) != 0 ? null : adSlot, (mask & 256) != 0 ? null : adUnit, (mask & 512) != 0 ? null : inputBitmap, (mask & 1024) != 0 ? null : outputIndex, (mask & 2048) != 0 ? null : sourceType, (mask & 4096) != 0 ? null : extra);
    }

    @Override
    public void fillBundle(Bundle params) {
        // Throws at once if params is null, before any key is written.
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
        String eventId = this.eventId;
        // String values are put even when null; only the boxed numeric and boolean fields below
        // are guarded.
        params.putString(StringDecoder.decode(""), eventId);
        String eventName = this.eventName;
        params.putString(StringDecoder.decode(""), eventName);
        String eventType = this.eventType;
        params.putString(StringDecoder.decode(""), eventType);
        long timestamp = this.timestamp;
        params.putLong(StringDecoder.decode(""), timestamp);
        // Channel, device id, oaid and rank are fetched on every call rather than stored, so two
        // calls on the same instance may write different values.
        String channel = AppUtils.getChannel();
        params.putString(StringDecoder.decode(""), channel);
        String deviceId = DeviceIdUtils.getDeviceId();
        params.putString(StringDecoder.decode(""), deviceId);
        String anonymousId = DeviceIdUtils.getOaid();
        params.putString(StringDecoder.decode(""), anonymousId);
        Boolean overlayBitmap = this.overlayBitmap;
        if (overlayBitmap != null) {
            // The Boolean is stored as one of two strings rather than as a boolean, and its key is
            // left out entirely when the field is null.
            params.putString(StringDecoder.decode(""), overlayBitmap.booleanValue() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        String source = this.source;
        params.putString(StringDecoder.decode(""), source);
        String adSlot = this.adSlot;
        params.putString(StringDecoder.decode(""), adSlot);
        String adUnit = this.adUnit;
        params.putString(StringDecoder.decode(""), adUnit);
        Integer inputBitmap = this.inputBitmap;
        if (inputBitmap != null) {
            // The null check above is required, because unboxing a null Integer for putInt would
            // throw NullPointerException.
            params.putInt(StringDecoder.decode(""), inputBitmap.intValue());
        }
        Integer outputIndex = this.outputIndex;
        if (outputIndex != null) {
            params.putInt(StringDecoder.decode(""), outputIndex.intValue());
        }
        Double price = this.price;
        if (price != null) {
            params.putDouble(StringDecoder.decode(""), price.doubleValue());
        }
        AdSourceType adSourceType = this.sourceType;
        if (adSourceType != null) {
            // The enum is written as its getValue() int, not its name, and is skipped when
            // sourceType is null.
            params.putInt(StringDecoder.decode(""), adSourceType.getValue());
        }
        int rank = RankCache.getInstance().currentRank();
        params.putInt(StringDecoder.decode(""), rank);
        String extra = this.extra;
        params.putString(StringDecoder.decode(""), extra);
    }

    public AdEventCallback(String eventId, String eventName, String eventType, long timestamp, String source, Double price, Boolean overlayBitmap, String adSlot, String adUnit, Integer inputBitmap, Integer outputIndex, AdSourceType sourceType, String extra) {
        // Passes a fixed int to BaseEvent that differs from the one Builder passes. No argument is
        // checked, so any reference field may be null.
        super(84030069);
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.source = source;
        this.price = price;
        this.overlayBitmap = overlayBitmap;
        this.adSlot = adSlot;
        this.adUnit = adUnit;
        this.inputBitmap = inputBitmap;
        this.outputIndex = outputIndex;
        this.sourceType = sourceType;
        this.extra = extra;
    }
}
