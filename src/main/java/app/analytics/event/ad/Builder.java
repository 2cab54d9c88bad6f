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
    public Builder(String str, String str2, String str3, long j, Double d, String str4, Boolean bool, String str5, String str6, String str7, String str8, String str9, AdSourceType adSourceType, int i, DefaultConstructorMarker marker) {
        this(str, (i & 2) != 0 ? null : str2, str3, j, d, str4, (i & 64) != 0 ? null : bool, (i & 128) != 0 ? null : str5, (i & 256) != 0 ? null : str6, (i & 512) != 0 ? null : str7, (i & 1024) != 0 ? null : str8, (i & 2048) != 0 ? null : str9, (i & 4096) != 0 ? null : adSourceType);
    }

    @Override
    public void fillBundle(Bundle params) {
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
        String eventId = this.eventId;
        params.putString(StringDecoder.decode(""), eventId);
        String eventType = this.eventType;
        params.putString(StringDecoder.decode(""), eventType);
        String eventName = this.eventName;
        params.putString(StringDecoder.decode(""), eventName);
        long timestamp = this.timestamp;
        params.putLong(StringDecoder.decode(""), timestamp);
        String str = this.source;
        params.putString(StringDecoder.decode(""), str);
        String str2 = this.inputBitmap;
        params.putString(StringDecoder.decode(""), str2);
        String str3 = this.outputIndex;
        params.putString(StringDecoder.decode(""), str3);
        String str4 = this.label;
        params.putString(StringDecoder.decode(""), str4);
        Boolean bool = this.overlayBitmap;
        if (bool != null) {
            params.putString(StringDecoder.decode(""), bool.booleanValue() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        String deviceId = DeviceIdUtils.getDeviceId();
        params.putString(StringDecoder.decode(""), deviceId);
        String anonymousId = DeviceIdUtils.getUniqueId();
        params.putString(StringDecoder.decode(""), anonymousId);
        Double d = this.price;
        if (d != null) {
            params.putDouble(StringDecoder.decode(""), d.doubleValue());
        }
        String str5 = this.adSlot;
        params.putString(StringDecoder.decode(""), str5);
        String str6 = this.adUnit;
        params.putString(StringDecoder.decode(""), str6);
        int rank = RankCache.getInstance().currentRank();
        params.putInt(StringDecoder.decode(""), rank);
        Double d2 = this.price;
        if (d2 != null) {
            params.putDouble(StringDecoder.decode(""), d2.doubleValue());
        }
        AdSourceType adSourceType = this.sourceType;
        if (adSourceType != null) {
            params.putInt(StringDecoder.decode(""), adSourceType.getValue());
        }
    }

    public Builder(String eventId, String eventName, String eventType, long timestamp, Double price, String source, Boolean overlayBitmap, String adSlot, String adUnit, String inputBitmap, String outputIndex, String label, AdSourceType sourceType) {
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
