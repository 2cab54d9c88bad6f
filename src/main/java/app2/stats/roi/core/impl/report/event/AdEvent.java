/*
 * Turns ad bid results into report events and serializes them to JSON. fromBidResult splits a
 * BidResult into two objects: the stats payload from buildStatsJson, and an extension object from
 * buildDebugInfo that merges the ad's extras with host parameters. It then hands both to create.
 * Every new event also captures its creation time and a base debug block from field initializers,
 * so those values reflect the moment of construction, not of toJson. toJson nests all parts plus
 * app parameters into one object; failures inside each builder are swallowed, leaving partially
 * filled JSON rather than an exception.
 */
package app2.stats.roi.core.impl.report.event;

import java.util.Map;

import org.json.JSONObject;

import app2.stats.roi.core.impl.report.AppConfig.Analytics;
import app2.stats.roi.core.impl.report.log.AdStatsLogger;
import app2.stats.roi.core.impl.report.log.LogTag;
import app2.stats.roi.core.impl.debug.DebugConfig;
import app2.stats.roi.core.impl.ad.model.result.BidResult;
import app2.stats.roi.core.impl.report.AppConfig.AppContext;
import app2.stats.host.HostApp;

public final class AdEvent {

    public String eventIdCp; // 事件id集合
    public String eventType; // 事件类型
    public JSONObject eventInfo; // 事件数据，扩展字段
    public JSONObject eventExt; // 事件附加信息
    public JSONObject userInfo; // 用户信息
    /**
     * Both initializers run inside create's new AdEvent() call, so the timestamp is the creation
     * time in milliseconds, stored as a decimal string.
     */
    public String eventTime = "" + System.currentTimeMillis(); // 事件时间
    public JSONObject debugInfo = buildBaseInfo(); // 调试信息

    /**
     * 构建 event 对象
     */
    public static AdEvent create(String eventIdCp, String eventType, JSONObject eventInfo, JSONObject eventExt, JSONObject userInfo) {
        AdEvent event = new AdEvent();
        event.eventIdCp = eventIdCp;
        event.eventType = eventType;
        event.eventInfo = eventInfo;
        event.eventExt = eventExt;
        event.userInfo = userInfo;
        return event;
    }

    /**
     * bidResult 转 event
     */
    public static AdEvent fromBidResult(BidResult bidResult) {
        String eventIdCp = bidResult.getEventId();
        String eventType = "ad";
        JSONObject eventInfo = buildStatsJson(bidResult);
        JSONObject eventExt = buildDebugInfo(bidResult);
        // No user data is attached for ad events. org.json drops keys whose value is null, so
        // toJson omits user_info for them.
        JSONObject userInfo = null;
        return create(eventIdCp, eventType, eventInfo, eventExt, userInfo);
    }

    /**
     * 合并广告扩展字段和宿主参数
     */
    public static JSONObject buildDebugInfo(BidResult ad) {
        Map<String, Object> adExtras = ad.getExtras();
        Map<String, Object> hostParams = AppContext.getParams();
        JSONObject debugInfo = new JSONObject();
        try {
            // Ad extras are copied first and host params second, so on a shared key the host value
            // wins: extras {a:1} and params {a:2} yield a:2.
            if (adExtras != null && adExtras.size() > 0) {
                for (Map.Entry<String, Object> entry : adExtras.entrySet()) {
                    debugInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        // A separate try block means a failure while copying extras still lets host params be
        // merged.
        try {
            if (hostParams != null && hostParams.size() > 0) {
                for (Map.Entry<String, Object> entry : hostParams.entrySet()) {
                    debugInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        return debugInfo;
    }

    /**
     * bidResult 转 json
     */
    public static JSONObject buildStatsJson(BidResult ad) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("statisticssdk_ad_id", ad.getAdId());
            jsonObject.put("ad_placement_id", ad.getPlacementId());
            // Null enum fields become empty strings so their key is always present, whereas null
            // String fields such as adId have their key dropped by put.
            jsonObject.put("ad_operate", null == ad.getOperate() ? "" : ad.getOperate());
            jsonObject.put("ad_type", ad.getAdType());
            jsonObject.put("ad_resource_type", ad.getResourceType());
            jsonObject.put("ad_adn", null == ad.getAdn() ? "" : ad.getAdn());
            // The Boolean is encoded as a number: true gives 1, false gives 0, and null gives an
            // empty string.
            jsonObject.put("if_price", null == ad.getIfPrice() ? "" : (ad.getIfPrice() ? 1 : 0));
            jsonObject.put("ad_price", ad.getPrice());
            jsonObject.put("ad_union_type", null == ad.getUnionType() ? "" : ad.getUnionType());
            jsonObject.put("ad_third_sdk_version", ad.getThirdSdkVersion());
            jsonObject.put("statisticssdk_first_channel", null != ad.getFirstChannel() ? ad.getFirstChannel() : "");
            jsonObject.put("statisticssdk_second_channel", ad.getSecondChannel());

        } catch (Exception e) {
            // ignore
        }
        // This runs even when a put failed, so partially built JSON still appears in debug output.
        AdStatsLogger.logEvent("UROIStatsSdk", "onAdEvent", jsonObject);
        return jsonObject;
    }

    /**
     * 转json的方法
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_id_cp", eventIdCp);
            jsonObject.put("event_type", eventType);
            jsonObject.put("event_info", eventInfo);
            jsonObject.put("event_ext", eventExt);
            jsonObject.put("user_info", userInfo);
            jsonObject.put("event_time", eventTime);
            jsonObject.put("debug_info", debugInfo);
            jsonObject.put("app_info", Analytics.getParams());
        } catch (Throwable t) {
            // ignore
        }
        return jsonObject;
    }

    /**
     * 构建 debugInfo 信息
     */
    public final JSONObject buildBaseInfo() {
        JSONObject debugInfo = new JSONObject();
        try {
            // The flag is read at construction, so toggling DebugConfig later does not change
            // events already created.
            debugInfo.put("is_debug", DebugConfig.isDebug() ? 1 : 0);
            debugInfo.put("self_aid", LogTag.tag);
            debugInfo.put("host_aid", HostApp.getAid());
        } catch (Throwable t) {
            // ignore
        }
        return debugInfo;
    }
}
