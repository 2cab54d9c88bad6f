package ads.event.params;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.bidding.loader.BiddingInfo;
import app.ads.util.ResolveAdData;
import ranking.cache.RankCache;
import app.settings.FlagSwitches;
import app.ads.sdk.source.AdSource;
import app.ads.splash.DeviceIdUtils;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * 广告事件 — 将广告信息写入事件参数
 */
public class AdEventTracker extends BaseEvent {

    public BaseAd<?> baseAd;
    public AdRequestParams ad;

    public AdEventTracker(int eventType) {
        super(eventType);
    }

    /** 是否启用跟踪 */
    public final boolean isEnabled() {
        if (ad == null) {
            return false;
        }

        return FlagSwitches.getInstance(AppUtils.getContext())
                .isSwitchOn(ad.flagKey);
    }

    @Override
    public void fillResolveData() {
        if (baseAd == null) {
            return;
        }

        if (eventType != 84029557 && eventType != 84029813) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        ResolveAdData data = baseAd.getResolveAdData();
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.unitId)) {
            bundle.putString(StringDecoder.decode(""), data.unitId);
        }

        if (!TextUtils.isEmpty(data.placement)) {
            bundle.putString(StringDecoder.decode(""), data.placement);
        }

        if (!TextUtils.isEmpty(data.extra)) {
            bundle.putString(StringDecoder.decode(""), data.extra);
        }

        if (!TextUtils.isEmpty(data.token)) {
            bundle.putString(StringDecoder.decode(""), data.token);
        }

        if (!TextUtils.isEmpty(data.appVersion)) {
            bundle.putString(StringDecoder.decode(""), data.appVersion);
        }

        if (!TextUtils.isEmpty(data.adVersion)) {
            bundle.putString(StringDecoder.decode(""), data.adVersion);
        }

        if (!TextUtils.isEmpty(data.label)) {
            try {
                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(data.label));
            }
            catch (NumberFormatException ignored) {
            }
        }

        if (!TextUtils.isEmpty(data.priority)) {
            try {
                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(data.priority));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(data.retryCount)) {
            try {
                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(data.retryCount));
            }
            catch (NumberFormatException ignored) {
            }
        }

        if (!TextUtils.isEmpty(data.timestamp)) {
            bundle.putString(StringDecoder.decode(""), data.timestamp);
        }

        if (!TextUtils.isEmpty(data.appId)) {
            bundle.putString(StringDecoder.decode(""), data.appId);
        }

        if (!TextUtils.isEmpty(data.publisher)) {
            bundle.putString(StringDecoder.decode(""), data.publisher);
        }

        if (!TextUtils.isEmpty(data.channel)) {
            bundle.putString(StringDecoder.decode(""), data.channel);
        }

        if (!TextUtils.isEmpty(data.deviceId)) {
            bundle.putString(StringDecoder.decode(""), data.deviceId);
        }

        if (!TextUtils.isEmpty(data.versionCode)) {
            try {
                bundle.putInt(StringDecoder.decode(""), Integer.parseInt(data.versionCode));
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(data.packageName)) {
            bundle.putString(StringDecoder.decode(""), data.packageName);
        }

        if (!TextUtils.isEmpty(data.locale)) {
            try {
                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(data.locale));
            }
            catch (NumberFormatException ignored) {
            }
        }

        if (!TextUtils.isEmpty(data.country)) {
            bundle.putString(StringDecoder.decode(""), data.country);
        }

        if (!TextUtils.isEmpty(data.bundleId)) {
            bundle.putString(StringDecoder.decode(""), data.bundleId);
        }

        if (!TextUtils.isEmpty(data.os)) {
            bundle.putString(StringDecoder.decode(""), data.os);
        }

        if (!TextUtils.isEmpty(data.sdkName)) {
            bundle.putString(StringDecoder.decode(""), data.sdkName);
        }

        if (!TextUtils.isEmpty(data.userAgent)) {
            try {
                bundle.putDouble(StringDecoder.decode(""), Double.parseDouble(data.userAgent));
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
        bundle.putInt(StringDecoder.decode(""), seq);
        bundle.putString(StringDecoder.decode(""), label);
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
        if (info == null) {
            return this;
        }

        if (baseAd != null) {
            this.baseAd = baseAd;
        }
        this.ad = info;

        bundle.putString(StringDecoder.decode(""), info.sessionId);
        bundle.putString(StringDecoder.decode(""), info.adUnitId);
        bundle.putString(StringDecoder.decode(""), info.placementId);
        bundle.putLong(StringDecoder.decode(""), latency);

        if (!TextUtils.isEmpty(info.bidToken)) {
            bundle.putString(StringDecoder.decode(""), info.bidToken);
        } else {
            bundle.putString(StringDecoder.decode(""), info.fallbackId);
        }

        bundle.putString(StringDecoder.decode(""), info.rawContent);
        bundle.putString(StringDecoder.decode(""), info.order + "");
        bundle.putString(StringDecoder.decode(""), info.adSource.code + "");
        bundle.putString(StringDecoder.decode(""), fromCache ? StringDecoder.decode("") : StringDecoder.decode(""));

        if (info.adSource == AdSource.SOURCE) {
            bundle.putString(StringDecoder.decode(""), info.bidInfo + "");
        }

        String androidId = DeviceIdUtils.getPrimaryId();
        if (!TextUtils.isEmpty(androidId)) {
            bundle.putString(StringDecoder.decode(""), androidId);
        }

        String gaId = DeviceIdUtils.getSecondaryId();
        if (!TextUtils.isEmpty(gaId)) {
            bundle.putString(StringDecoder.decode(""), gaId);
        }

        if (eventType == 84029557 || eventType == 84029813) {
            if (!TextUtils.isEmpty(info.slotName)) {
                bundle.putString(StringDecoder.decode(""), info.slotName);
            }

            if (!TextUtils.isEmpty(info.adSlotName)) {
                bundle.putString(StringDecoder.decode(""), info.adSlotName);
            }

            if (!TextUtils.isEmpty(info.extraKey)) {
                bundle.putString(StringDecoder.decode(""), info.extraKey);
            }

            if (info.pageIndex != 0) {
                bundle.putDouble(StringDecoder.decode(""), info.pageIndex);
            }
        }

        Optional<String> errCode = info.getFailureCode();
        if (errCode.isPresent()) {
            bundle.putString(StringDecoder.decode(""), errCode.get());
        }

        Optional<String> errMsg = info.getFailureMessage();
        if (errMsg.isPresent()) {
            bundle.putString(StringDecoder.decode(""), errMsg.get());
        }

        if (eventType == 84029557) {
            int resourceId = info.resourceId;
            int rate = DailyCounter.getFirst(AppUtils.getContext(), resourceId);
            int limit = DailyCounter.getSecond(AppUtils.getContext(), resourceId);
            bundle.putInt(StringDecoder.decode(""), rate);
            bundle.putInt(StringDecoder.decode(""), limit);

            Label label = new Label(Strings.nullToEmpty(info.adUnitId), resourceId);

            Optional<Integer> attCid = TargetFilter.primary().find(label);
            if (attCid.isPresent()) {
                bundle.putInt(StringDecoder.decode(""), attCid.get());
            }

            Optional<Integer> fbCid = TargetFilter.secondary().find(label);
            if (fbCid.isPresent()) {
                bundle.putInt(StringDecoder.decode(""), fbCid.get());
            }
        }

        double ecpm = info.resourceId;
        if (info.adKind == AdSourceType.BIDDING && baseAd instanceof BiddingInfo) {
            BiddingInfo bidInfo = (BiddingInfo) baseAd;
            if (bidInfo.isBiddingSupported()) {
                ecpm = bidInfo.getBiddingECPM().or(0);
            }
        }

        if (eventType == 84029557) {
            RankCache.getInstance().put(info.adUnitId, ecpm);
        }

        if (eventType == 84029813 || eventType == 84029557) {
            bundle.putInt(StringDecoder.decode(""), RankCache.getInstance().getRank());
        }

        bundle.putDouble(StringDecoder.decode(""), ecpm);

        int connType = info.adKind.value();
        bundle.putInt(StringDecoder.decode(""), connType);

        return this;
    }
}
