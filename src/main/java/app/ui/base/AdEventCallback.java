/*
 * Reads promotion feed settings from the cloud config store, all under the "camera_promotion.prop"
 * section, and builds the promotion info URL from them. Each numeric getter falls back to its
 * default when the stored value is outside a fixed range, and the URL is the API base URL with the
 * configured path appended.
 */
package app.ui.base;

import app.link.route.deeplink.api.ApiConfig;
import app.cloud.config.CloudStorageFacade;

import kotlin.jvm.internal.Intrinsics;

public final class AdEventCallback {
    public static final String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    public static final String getPromotionInfoUrl() {
        return Intrinsics.stringPlus(getBaseUrl(), getPromotionInfoPath());
    }

    public static final int getFeedInterval() {
        int value = CloudStorageFacade.Companion.getInt("camera_promotion.prop", "feed_interval_param", 5);
        // Zero is accepted here, unlike feed start; a stored 25 or -1 returns 5.
        return (value >= 0 && value <= 20) ? value : 5;
    }

    public static final int getFeedStart() {
        int value = CloudStorageFacade.Companion.getInt("camera_promotion.prop", "feed_start_param", 3);
        return (value >= 1 && value <= 20) ? value : 3;
    }

    public static final int getFeedMaxDisplayCount() {
        int value = CloudStorageFacade.Companion.getInt("camera_promotion.prop", "feed_max_display_count", 2);
        return (value >= 1 && value <= 99) ? value : 2;
    }

    public static final String getPromotionInfoPath() {
        // The default is a relative path with no leading slash, so it is joined straight onto the
        // base URL.
        String path = CloudStorageFacade.Companion.getString("camera_promotion.prop", "path.ace.promotion.info", "camera/api/activity/banner/types/list");
        Intrinsics.checkNotNull(path);
        return path;
    }

    public static final int getRequestIntervalTime() {
        // Unlike the feed values, this one is returned without any range check.
        return CloudStorageFacade.Companion.getInt("camera_promotion.prop", "request_interval_time", 60);
    }
}
