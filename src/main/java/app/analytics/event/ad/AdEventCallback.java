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
    public AdEventCallback(String str, String str2, String str3, long j, String str4, Double d, Boolean bool, String str5, String str6, Integer num, Integer num2, AdSourceType adSourceType, String str7, int i, DefaultConstructorMarker marker) {
        this(str, (i & 2) != 0 ? null : str2, str3, j, str4, (i & 32) != 0 ? null : d, (i & 64) != 0 ? null : bool, (i & 128) != 0 ? null : str5, (i & 256) != 0 ? null : str6, (i & 512) != 0 ? null : num, (i & 1024) != 0 ? null : num2, (i & 2048) != 0 ? null : adSourceType, (i & 4096) != 0 ? null : str7);
    }

    @Override
    public void fillBundle(Bundle params) {
        Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
        String eventId = this.eventId;
        params.putString(StringDecoder.decode(""), eventId);
        String eventName = this.eventName;
        params.putString(StringDecoder.decode(""), eventName);
        String eventType = this.eventType;
        params.putString(StringDecoder.decode(""), eventType);
        long timestamp = this.timestamp;
        params.putLong(StringDecoder.decode(""), timestamp);
        String source = AppUtils.getChannel();
        params.putString(StringDecoder.decode(""), source);
        String deviceId = DeviceIdUtils.getDeviceId();
        params.putString(StringDecoder.decode(""), deviceId);
        String anonymousId = DeviceIdUtils.getOaid();
        params.putString(StringDecoder.decode(""), anonymousId);
        Boolean bool = this.overlayBitmap;
        if (bool != null) {
            params.putString(StringDecoder.decode(""), bool.booleanValue() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        String str = this.source;
        params.putString(StringDecoder.decode(""), str);
        String str2 = this.adSlot;
        params.putString(StringDecoder.decode(""), str2);
        String str3 = this.adUnit;
        params.putString(StringDecoder.decode(""), str3);
        Integer num = this.inputBitmap;
        if (num != null) {
            params.putInt(StringDecoder.decode(""), num.intValue());
        }
        Integer num2 = this.outputIndex;
        if (num2 != null) {
            params.putInt(StringDecoder.decode(""), num2.intValue());
        }
        Double d = this.price;
        if (d != null) {
            params.putDouble(StringDecoder.decode(""), d.doubleValue());
        }
        AdSourceType adSourceType = this.sourceType;
        if (adSourceType != null) {
            params.putInt(StringDecoder.decode(""), adSourceType.getValue());
        }
        int rank = RankCache.getInstance().currentRank();
        params.putInt(StringDecoder.decode(""), rank);
        String str4 = this.extra;
        params.putString(StringDecoder.decode(""), str4);
    }

    public AdEventCallback(String eventId, String eventName, String eventType, long timestamp, String source, Double price, Boolean overlayBitmap, String adSlot, String adUnit, Integer inputBitmap, Integer outputIndex, AdSourceType sourceType, String extra) {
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
