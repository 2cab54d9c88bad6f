package org.lorvaria.ssplib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One ad of the ad server's answer: what it shows (title, text, image), where a click leads
 * (landing page, deep link, download), the URLs that report its impression and click, and the
 * macros that are filled into those URLs when they are reported.
 */
public final class SspAdOffer {
    public static final Companion Companion = new Companion(null);

    public final String adPlacementId;
    public final SspAdConstants.AD_TYPE adType;
    public String uuid = "";
    public String adTitle = "";
    public String adSummary = "";
    public String adMainImageUrl = "";
    public String adClickUrl = "";
    public String adDeepLink = "";
    public String adDownloadUrl = "";
    public String adApplicationId = "";
    public String appMarketDeepLink = "";
    public String openActionText = "";
    public String clickType = "";
    public int contentType;
    public boolean isDownloading;
    public SspWebViewWrapper webViewPreloadWrapper;
    /** What the user's click led to, in order (deep link, market, web page, download, install), as the ad's track report lists it. */
    public final List<String> clickActions = new ArrayList<>();
    public long expireTimeMills;
    public int videoWidth;
    public int videoHeight;
    public List<String> adTrackUrlsImpression = new ArrayList<>();
    public List<String> adTrackUrlsClick = new ArrayList<>();
    /** Video tracking URLs: start, a quarter, half, three quarters, complete, pause. */
    public List<String> urlVTPlayStart = new ArrayList<>();
    public List<String> urlVTPlayOneQuarter = new ArrayList<>();
    public List<String> urlVTPlayHalf = new ArrayList<>();
    public List<String> urlVTPlayThreeQuarter = new ArrayList<>();
    public List<String> urlVTPlayComplete = new ArrayList<>();
    public List<String> urlVTPause = new ArrayList<>();
    public int videoStartCount;
    public final Map<String, String> urlMacroMap = new LinkedHashMap<>();
    public String mPositionId = "";
    public boolean isClicked;
    public int impressionTrackedCount;
    public int clickTrackedCount;
    public int videoProgressTrackedCount;

    public SspAdOffer(String adPlacementId, SspAdConstants.AD_TYPE adType) {
        this.adPlacementId = adPlacementId;
        this.adType = adType;
    }

    public final String getAdPlacementId() {
        return adPlacementId;
    }

    public final String getAdMainImageUrl() {
        return adMainImageUrl;
    }

    public final String getAdTitle() {
        return adTitle;
    }

    public final String getAdClickUrl() {
        return adClickUrl;
    }

    public final List<String> getAdTrackUrlsImpression() {
        return adTrackUrlsImpression;
    }

    public final List<String> getAdTrackUrlsClick() {
        return adTrackUrlsClick;
    }

    public final long getExpireTimeMills() {
        return expireTimeMills;
    }

    public final String getMPositionId() {
        return mPositionId;
    }

    public final void setMPositionId(String positionId) {
        this.mPositionId = positionId;
    }

    public final int getVideoWidth() {
        return videoWidth;
    }

    public final int getVideoHeight() {
        return videoHeight;
    }

    public final List<String> getUrlVTPlayStart() {
        return urlVTPlayStart;
    }

    public final List<String> getUrlVTPlayOneQuarter() {
        return urlVTPlayOneQuarter;
    }

    public final List<String> getUrlVTPlayHalf() {
        return urlVTPlayHalf;
    }

    public final List<String> getUrlVTPlayThreeQuarter() {
        return urlVTPlayThreeQuarter;
    }

    public final List<String> getUrlVTPlayComplete() {
        return urlVTPlayComplete;
    }

    public final List<String> getUrlVTPause() {
        return urlVTPause;
    }

    /** The video started playing (the reason is the view's); its start URLs are reported by the view. */
    public final void onVideoStart(String reason) {
        videoStartCount++;
    }

    /** Fills the video macros: the report time, the device address and the play position in seconds. */
    public final void setMacroVideo(String timeMillis, String ip, String positionSeconds) {
        setUrlMacroMap("__VIDEO_TIME__", timeMillis);
        setUrlMacroMap("__IP__", ip);
        setUrlMacroMap("__VIDEO_POSITION__", positionSeconds);
    }

    /** Fills the touch-down macros: where the finger went down, in the view and on the screen. */
    public final void setMacroTouchDownEvent(String x, String y, String rawX, String rawY) {
        setUrlMacroMap("__DOWN_X__", x);
        setUrlMacroMap("__DOWN_Y__", y);
        setUrlMacroMap("__DOWN_RAW_X__", rawX);
        setUrlMacroMap("__DOWN_RAW_Y__", rawY);
    }

    /** Fills the touch-up macros: where the finger came up, in the view and on the screen. */
    public final void setMacroTouchUpEvent(String x, String y, String rawX, String rawY) {
        setUrlMacroMap("__UP_X__", x);
        setUrlMacroMap("__UP_Y__", y);
        setUrlMacroMap("__UP_RAW_X__", rawX);
        setUrlMacroMap("__UP_RAW_Y__", rawY);
    }

    /** Marks the offer clicked; true for its first click only. */
    public final boolean setClicked() {
        boolean first = !isClicked;
        isClicked = true;
        return first;
    }

    /** Sets a macro: each reported URL has {@code macro} replaced by {@code value}. */
    public final void setUrlMacroMap(String macro, String value) {
        if (!TextUtils.isEmpty(macro)) {
            urlMacroMap.put(macro, value == null ? "" : value);
        }
    }

    public final String replaceUrlMacro(String url) {
        if (url == null) {
            return "";
        }
        String replaced = url;
        for (Map.Entry<String, String> macro : urlMacroMap.entrySet()) {
            replaced = replaced.replace(macro.getKey(), macro.getValue());
        }
        return replaced;
    }

    public final List<String> replaceUrlMacro(List<String> urls) {
        List<String> replaced = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                replaced.add(replaceUrlMacro(url));
            }
        }
        return replaced;
    }

    public final void onImpressionTracked(String trackUrl, boolean success, String imp) {
        if (success) {
            impressionTrackedCount++;
        }
    }

    public final void onClickTracked(String trackUrl, boolean success, String imp) {
        if (success) {
            clickTrackedCount++;
        }
    }

    public final void onVideoProgressTracked(String trackUrl, boolean success, String imp) {
        if (success) {
            videoProgressTrackedCount++;
        }
    }

    private void action(String action) {
        clickActions.add(action);
    }

    public final void onClickOperation(String operation, boolean success) {
        action("click:" + operation + ":" + success);
    }

    public final void onClickOperation(String operation, String appNameList, String appInstallStatus, String startAppList, boolean success) {
        action("click:" + operation + ":" + success + ":" + appNameList + ":" + appInstallStatus + ":" + startAppList);
    }

    public final void onGotoDeepLink() {
        action("deeplink");
    }

    public final void onGotoDeepLinkSucceeded(boolean fromWebPage) {
        action("deeplink_ok:" + fromWebPage);
    }

    public final void onGotoDeepLinkFailed(boolean fromWebPage) {
        action("deeplink_failed:" + fromWebPage);
    }

    public final void onGotoMarketDeepLink() {
        action("market");
    }

    public final void onGotoMarketDeepLinkSucceeded() {
        action("market_ok");
    }

    public final void onGotoMarketDeepLinkFailed() {
        action("market_failed");
    }

    public final void onDownloadClickOpenApp(boolean opened) {
        action("open_app:" + opened);
    }

    public final void onDownloadStart() {
        isDownloading = true;
        action("download_start");
    }

    public final void onDownloadFinished(boolean success, long seconds) {
        isDownloading = false;
        action("download_finished:" + success);
    }

    public final void onClickDownloadNotify() {
        action("download_notify_click");
    }

    public final void onInstallStart() {
        action("install_start");
    }

    /** Whether the system lets this app install packages, checked after the installer was opened. */
    public final void onInstallStatusCheck(boolean unknownSourcesAllowed, String from) {
        action("install_check:" + unknownSourcesAllowed);
    }

    public final void onInstallFinished(long seconds) {
        onInstallFinished(seconds, false);
    }

    public final void onInstallFinished(long seconds, boolean fromMarket) {
        action("install_finished:" + fromMarket);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /** Reads one offer of the answer, given under the placement {@code placementId}. */
        public final SspAdOffer fromJsonObject(String placementId, JSONObject json, SspAdConstants.AD_TYPE adType) {
            SspAdOffer offer = new SspAdOffer(placementId, adType);
            offer.uuid = json.optString("uuid");
            offer.adTitle = json.optString("title");
            offer.adSummary = json.optString("summary");
            offer.adMainImageUrl = json.optString("image");
            offer.adClickUrl = json.optString("click_url");
            offer.adDeepLink = json.optString("deep_link");
            offer.adDownloadUrl = json.optString("download_url");
            offer.adApplicationId = json.optString("app_id");
            offer.appMarketDeepLink = json.optString("market_deep_link");
            offer.openActionText = json.optString("action_text");
            offer.clickType = json.optString("click_type");
            offer.contentType = json.optInt("content_type");
            offer.videoWidth = json.optInt("video_width");
            offer.videoHeight = json.optInt("video_height");
            long expireSeconds = json.optLong("expire_sec", 30 * 60);
            offer.expireTimeMills = System.currentTimeMillis() + expireSeconds * 1000L;
            offer.adTrackUrlsImpression = strings(json.optJSONArray("imp_urls"));
            offer.adTrackUrlsClick = strings(json.optJSONArray("click_urls"));
            offer.urlVTPlayStart = strings(json.optJSONArray("video_start_urls"));
            offer.urlVTPlayOneQuarter = strings(json.optJSONArray("video_quarter_urls"));
            offer.urlVTPlayHalf = strings(json.optJSONArray("video_half_urls"));
            offer.urlVTPlayThreeQuarter = strings(json.optJSONArray("video_three_quarter_urls"));
            offer.urlVTPlayComplete = strings(json.optJSONArray("video_complete_urls"));
            offer.urlVTPause = strings(json.optJSONArray("video_pause_urls"));
            return offer;
        }

        private static List<String> strings(JSONArray array) {
            List<String> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            }
            return list;
        }
    }
}
