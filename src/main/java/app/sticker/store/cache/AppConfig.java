/*
 * Forwards store analytics events to StoreReporter under the fixed event names "store_asset_item"
 * and "store_network_monitor". Asset-item events are tagged with a source name derived from the
 * business type and with the bid from InstanceHolder, while network events carry the HTTP code as
 * text.
 */
package app.sticker.store.cache;

import android.content.Context;

import app.sticker.lib.feature.store.StoreReporter;
import app.media.instance.InstanceHolder;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * 上报素材埋点，businessType 会转换为来源名称。
     */
    public static void reportAssetItem(Context context, Integer businessType, String materialId, long materialCount, String result, String stickerId, String materialType) {
        Intrinsics.checkNotNullParameter(materialId, "materialId");
        Intrinsics.checkNotNullParameter(result, "result_code");

        // With a null context nothing is reported, because the bid lookup needs it.
        if (context != null) {
            String src = sourceName(businessType);
            String bid = InstanceHolder.getInstance(context).getBid();
            // The argument after stickerId is always passed as null here.
            StoreReporter.getInstance().reportAssetItem("store_asset_item", materialId, src, materialCount, result, stickerId, null, bid, materialType);
        }
    }

    /**
     * 上报网络监控埋点。
     */
    public static void reportNetwork(String url, String requestMethod, Integer httpCode, long duration, String netClass) {
        // A null httpCode is forwarded as a null string, not the text "null".
        String httpCodeStr = httpCode == null ? null : String.valueOf(httpCode.intValue());
        StoreReporter.getInstance().reportNetwork("store_network_monitor",
                url, requestMethod, duration, httpCodeStr, netClass);
    }

    /**
     * 业务类型到来源名称的映射，未知类型返回空串。
     */
    public static String sourceName(Integer src) {
        // Example: 900000 maps to "sticker", while null or any unlisted value such as 900001 fails
        // every test and yields the empty string.
        return src != null && src.intValue() == 8020 ? "foreground"
                : src != null && src.intValue() == 9007 ? "status_text"
                : src != null && src.intValue() == 1100000 ? "faceswap"
                : src != null && src.intValue() == 1000000 ? "status"
                : src != null && src.intValue() == 900000 ? "sticker"
                : src != null && src.intValue() == 800000 ? "background"
                : "";
    }

}
