/*
 * Builds the parameter set of an ad analytics event from an ad request and the loaded ad. A caller
 * creates the tracker with an event type and calls fill, which writes request, timing, device and
 * eCPM values and keeps the ad and request in fields. onPrepare later reads those fields and adds
 * values resolved from the ad, but only for event types 84029557 and 84029813 and only while the
 * request's flag is on. So fill must run first, or onPrepare adds nothing. fill also updates the
 * shared RankCache singleton and reads its current rank.
 */
package ads.event.params;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.bidding.loader.BiddingInfo;
import app.ads.util.ResolveAdData;
import app.settings.FlagSwitches;
import app.ads.sdk.source.AdSource;
import app.ads.splash.DeviceIdUtils;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;
import ranking.cache.RankCache;

/**
 * 广告事件 — 将广告信息写入事件参数
 */
public class AdEventTracker extends BaseEvent {

    /**
     * Set by fill only when a non-null ad is passed, so a later fill with a null ad keeps the
     * earlier one.
     */
    public BaseAd<?> baseAd;
    /**
     * Replaced on every fill whose info is non-null; isEnabled reads its flagKey, so it stays null
     * until fill succeeds.
     */
    public AdRequestParams ad;

    public AdEventTracker(int eventType) {
        super(eventType);
    }

    /** 是否启用跟踪 */
    public final boolean isEnabled() {
        // With no request there is no flag key, so tracking counts as off.
        if (ad == null) {
            return false;
        }

        // The flag is looked up on each call, so a switch change takes effect for the next event.
        return FlagSwitches.getInstance(AppUtils.getContext())
                .isFlagEnabled(ad.flagKey);
    }

    @Override
    public void onPrepare() {
        if (baseAd == null) {
            return;
        }

        // Only these two event types get the resolved ad data; any other type keeps just what fill
        // wrote.
        if (eventType != 84029557 && eventType != 84029813) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        // Each text value below is added only when non-empty, so missing data leaves the key out
        // rather than writing an empty value.
        ResolveAdData data = baseAd.getResolveAdData();
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.unitId)) {
            params.putString(StringDecoder.decode(""), data.unitId);
        }

        if (!TextUtils.isEmpty(data.placement)) {
            params.putString(StringDecoder.decode(""), data.placement);
        }

        if (!TextUtils.isEmpty(data.extra)) {
            params.putString(StringDecoder.decode(""), data.extra);
        }

        if (!TextUtils.isEmpty(data.token)) {
            params.putString(StringDecoder.decode(""), data.token);
        }

        if (!TextUtils.isEmpty(data.appVersion)) {
            params.putString(StringDecoder.decode(""), data.appVersion);
        }

        if (!TextUtils.isEmpty(data.adVersion)) {
            params.putString(StringDecoder.decode(""), data.adVersion);
        }

        // Numeric fields are parsed, and a value that fails to parse is dropped without failing
        // the event; label "1.5" adds 1.5, while "abc" adds nothing.
        if (!TextUtils.isEmpty(data.label)) {
            try {
                params.putDouble(StringDecoder.decode(""), Double.parseDouble(data.label));
            }
            catch (NumberFormatException ignored) {
            }
        }

        // Unlike its neighbours, this catch takes any Exception and prints the trace, but the key
        // is still skipped.
        if (!TextUtils.isEmpty(data.priority)) {
            try {
                params.putInt(StringDecoder.decode(""), Integer.parseInt(data.priority));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(data.retryCount)) {
            try {
                params.putInt(StringDecoder.decode(""), Integer.parseInt(data.retryCount));
            }
            catch (NumberFormatException ignored) {
            }
        }

        if (!TextUtils.isEmpty(data.timestamp)) {
            params.putString(StringDecoder.decode(""), data.timestamp);
        }

        if (!TextUtils.isEmpty(data.appId)) {
            params.putString(StringDecoder.decode(""), data.appId);
        }

        if (!TextUtils.isEmpty(data.publisher)) {
            params.putString(StringDecoder.decode(""), data.publisher);
        }

        if (!TextUtils.isEmpty(data.channel)) {
            params.putString(StringDecoder.decode(""), data.channel);
        }

        if (!TextUtils.isEmpty(data.deviceId)) {
            params.putString(StringDecoder.decode(""), data.deviceId);
        }

        if (!TextUtils.isEmpty(data.versionCode)) {
            try {
                params.putInt(StringDecoder.decode(""), Integer.parseInt(data.versionCode));
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(data.packageName)) {
            params.putString(StringDecoder.decode(""), data.packageName);
        }

        if (!TextUtils.isEmpty(data.locale)) {
            try {
                params.putDouble(StringDecoder.decode(""), Double.parseDouble(data.locale));
            }
            catch (NumberFormatException ignored) {
            }
        }

        if (!TextUtils.isEmpty(data.country)) {
            params.putString(StringDecoder.decode(""), data.country);
        }

        if (!TextUtils.isEmpty(data.bundleId)) {
            params.putString(StringDecoder.decode(""), data.bundleId);
        }

        if (!TextUtils.isEmpty(data.os)) {
            params.putString(StringDecoder.decode(""), data.os);
        }

        if (!TextUtils.isEmpty(data.sdkName)) {
            params.putString(StringDecoder.decode(""), data.sdkName);
        }

        if (!TextUtils.isEmpty(data.userAgent)) {
            try {
                params.putDouble(StringDecoder.decode(""), Double.parseDouble(data.userAgent));
            }
            catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * 设置自定义键值对
     *
     * @param seq   步骤序号
     * @param label 步骤标签
     * @return this（链式调用）
     */
    public AdEventTracker putKeyValue(int seq, String label) {
        // Both values are written on every call, and the tracker is returned so the call can be
        // chained after construction or fill.
        params.putInt(StringDecoder.decode(""), seq);
        params.putString(StringDecoder.decode(""), label);
        return this;
    }

    /**
     * 从广告请求信息填充追踪数据
     *
     * @param baseAd     广告对象
     * @param info       广告信息
     * @param latency    广告延迟
     * @param fromCache  是否来自缓存
     * @return this（链式调用）
     */
    public AdEventTracker fill(BaseAd<?> baseAd, AdRequestParams info,
                              long latency, boolean fromCache) {
        // A null request leaves the tracker untouched, so its fields stay as they were and
        // onPrepare may still add nothing.
        if (info == null) {
            return this;
        }

        if (baseAd != null) {
            this.baseAd = baseAd;
        }
        this.ad = info;

        // These values are written without an emptiness check, unlike the guarded values in
        // onPrepare.
        params.putString(StringDecoder.decode(""), info.sessionId);
        params.putString(StringDecoder.decode(""), info.adUnitId);
        params.putString(StringDecoder.decode(""), info.placementId);
        params.putLong(StringDecoder.decode(""), latency);

        // The bid token wins when present; otherwise fallbackId is written in its place.
        if (!TextUtils.isEmpty(info.bidToken)) {
            params.putString(StringDecoder.decode(""), info.bidToken);
        } else {
            params.putString(StringDecoder.decode(""), info.fallbackId);
        }

        params.putString(StringDecoder.decode(""), info.rawContent);
        // Order and source code are stored as text through string concatenation.
        params.putString(StringDecoder.decode(""), info.order + "");
        params.putString(StringDecoder.decode(""), info.adSource.code + "");
        params.putString(StringDecoder.decode(""), fromCache ? StringDecoder.decode("") : StringDecoder.decode(""));

        // The bidding info is recorded only for AdSource.SOURCE requests.
        if (info.adSource == AdSource.SOURCE) {
            params.putString(StringDecoder.decode(""), info.bidInfo + "");
        }

        // Device identifiers are added only when DeviceIdUtils returns a non-empty value.
        String androidId = DeviceIdUtils.getDeviceId();
        if (!TextUtils.isEmpty(androidId)) {
            params.putString(StringDecoder.decode(""), androidId);
        }

        String gaId = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(gaId)) {
            params.putString(StringDecoder.decode(""), gaId);
        }

        // Uses the same two event types as onPrepare; a pageIndex of 0 counts as unset and is
        // skipped.
        if (eventType == 84029557 || eventType == 84029813) {
            if (!TextUtils.isEmpty(info.slotName)) {
                params.putString(StringDecoder.decode(""), info.slotName);
            }

            if (!TextUtils.isEmpty(info.adSlotName)) {
                params.putString(StringDecoder.decode(""), info.adSlotName);
            }

            if (!TextUtils.isEmpty(info.extraKey)) {
                params.putString(StringDecoder.decode(""), info.extraKey);
            }

            if (info.pageIndex != 0) {
                params.putDouble(StringDecoder.decode(""), info.pageIndex);
            }
        }

        Optional<String> errCode = info.getFailureCode();
        if (errCode.isPresent()) {
            params.putString(StringDecoder.decode(""), errCode.get());
        }

        Optional<String> errMsg = info.getFailureReason();
        if (errMsg.isPresent()) {
            params.putString(StringDecoder.decode(""), errMsg.get());
        }

        // Starts from resourceId and switches to the bidding eCPM only for a bidding request whose
        // ad (the parameter, not the field) supports bidding. For example, resourceId 2.0 with a
        // bidding ad reporting 3.5 gives 3.5, and a supported ad with no value gives 0.
        double ecpm = info.resourceId;
        if (info.sourceType == AdSourceType.BIDDING && baseAd instanceof BiddingInfo) {
            BiddingInfo bidInfo = (BiddingInfo) baseAd;
            if (bidInfo.isBiddingSupported()) {
                ecpm = bidInfo.getBiddingECPM().or(0);
            }
        }

        // Only event 84029557 feeds the cache, and it does so before the rank is read below, so
        // that event's rank already counts its own eCPM.
        if (eventType == 84029557) {
            RankCache.getInstance().update(info.adUnitId, ecpm);
        }

        if (eventType == 84029813 || eventType == 84029557) {
            params.putInt(StringDecoder.decode(""), RankCache.getInstance().currentRank());
        }

        // The eCPM is always written, whatever the event type.
        params.putDouble(StringDecoder.decode(""), ecpm);

        // The request's source type is recorded as its numeric value.
        int connType = info.sourceType.value();
        params.putInt(StringDecoder.decode(""), connType);

        return this;
    }
}
