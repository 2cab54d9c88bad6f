/*
 * Reads feature switches, sizes, timings and texts from the cloud settings store through
 * CloudStorageFacade, and each getter supplies its own default for when the key is absent. Many
 * number getters also fall back to that default when the stored value is out of range. A few
 * getters are constants, or depend only on the debug state from AppUtils. Some debug-only gates
 * give a fixed answer in release builds. The class keeps no fields, so each getter returns
 * whatever the facade gives at the time of the call.
 */
package app.config7;

import app.analytics3.AppUtils;
import app.cloud.config.CloudStorageFacade;
import app.link.route.deeplink.StringDecoder;

public class RemoteConfig {
    /**
     * Delegates to isLegacy, which is the constant false, so this always returns false.
     */
    public static boolean isLegacyEnabled() {
        return isLegacy();
    }

    public static boolean isLegacy() { return false; }
    public static boolean isBeta() { return false; }
    /**
     * Always true, since it negates the constant isLegacy.
     */
    public static boolean isEnabled() { return !isLegacy(); }
    public static boolean isDisabledByDefault() { return false; }

    /** Whether a purchase asks the user to sign in first (a cloud setting; off unless the cloud turns it on). */
    public static boolean isLoginRequired() {
        return CloudStorageFacade.getInt(StringDecoder.decode(""), 0) == 1;
    }
    /**
     * True when the ad SDK reports ads switched off; no cloud key is read here.
     */
    public static boolean isAdDisabled() { return !selvorix.AdSdk.isAdsEnabled(); }

    public static boolean isGateOne() {
        // Only a stored value of exactly 1 turns this on; a missing key gives the default 0, so it
        // stays off.
        return CloudStorageFacade.getInt("FGOdcmw", 0) == 1;
    }

    public static long getIntervalDays() {
        int days = CloudStorageFacade.getInt("3maANl", 7);
        // Values outside 1..999 fall back to 7; for example 0 or 1000 gives 7, while 30 gives 30.
        // The int is widened to long on return.
        return (days < 1 || days > 999) ? 7 : days;
    }

    /** Rating: the rate version an old rating must reach before the rate prompt may ask again (0: any). */
    public static int getThreshold() {
        // No range check, so a negative stored value reaches the caller unchanged.
        return CloudStorageFacade.getInt("rate_version_threshold", 0);
    }

    public static boolean isGateThree() {
        // Default 1 with a != 0 test: any non-zero value, such as 2 or -1, counts as on, and only
        // an explicit 0 turns it off.
        return CloudStorageFacade.getInt("SGr2yGc", 1) != 0;
    }

    public static String getPromoUrl() {
        String url = CloudStorageFacade.getString("WHQLkCB", "");
        // A null or empty stored string falls back to the built-in questionnaire address, so
        // callers never get an empty result.
        if (url == null || url.isEmpty()) {
            url = "https://wj.qq.com/s2/11312249/0a33";
        }
        return url;
    }

    public static boolean isGateFour() {
        return CloudStorageFacade.getInt("lPpx4Tg", 1) != 0;
    }

    public static boolean isDebugEnabled() {
        // Mirrors the build's debug state; no cloud key is involved.
        return AppUtils.isDebug();
    }

    public static boolean isGateFive() {
        // Default 1 but an == 1 test, so a stored 2 turns this off, unlike the != 0 gates.
        return CloudStorageFacade.getInt("HG7oxq2", 1) == 1;
    }

    public static int getSizeOne(int def) {
        int val = CloudStorageFacade.getInt("sG0CU8x", def);
        // The caller supplies the default, and any stored value below 1 is replaced by it; for
        // example def 20 with a stored 0 yields 20. There is no upper bound.
        return val < 1 ? def : val;
    }

    public static int getSizeTwo(int def) {
        int val = CloudStorageFacade.getInt("FGF3DJ9", def);
        // Same rule as getSizeOne: below 1 gives the caller's default.
        return val < 1 ? def : val;
    }

    public static int getPriority() {
        // Unclamped; any stored int, negative included, is returned as is.
        return CloudStorageFacade.getInt("PH4hfiy", 0);
    }

    public static boolean isGateSix() {
        return CloudStorageFacade.getInt("NHvcTrg", 0) == 1;
    }

    public static int getConcurrency() {
        // Math.max floors the result at 1, so a stored 0 or -3 becomes 1; there is no upper bound.
        return Math.max(CloudStorageFacade.getInt("XHJmDxN", 1), 1);
    }

    public static int getTimeoutMillis() {
        int val = CloudStorageFacade.getInt("qa8Pcjd", 3000);
        // Accepts 1..5000; 0, negatives and, for example, 8000 all fall back to 3000.
        return (val <= 0 || val > 5000) ? 3000 : val;
    }

    public static int getSizeFive(int def) {
        int val = CloudStorageFacade.getInt("vPLwcWs", def);
        return val < 1 ? def : val;
    }

    public static boolean isGateEight() {
        return CloudStorageFacade.getInt("eGPSBpn", 1) == 1;
    }

    public static boolean isGateNine() {
        return CloudStorageFacade.getInt("eaViyux", 0) == 1;
    }

    public static boolean isGateTen() {
        return CloudStorageFacade.getInt("vGrf3Dl", 0) == 1;
    }

    public static int getDelayMillis() {
        // No range check, so a negative stored delay reaches the caller unchanged.
        return CloudStorageFacade.getInt("rGx9gmk", 500);
    }

    public static long getMaxWaitMillis() {
        // Read with getLong, unlike the int getters around it.
        return CloudStorageFacade.getLong("PGhTK11", 3000L);
    }

    public static boolean isGateEleven() {
        return CloudStorageFacade.getInt("UGzNdIX", 1) != 0;
    }

    public static boolean isGateTwelve() {
        return CloudStorageFacade.getInt("0aW48yn", 1) != 0;
    }

    public static String getContactInfo() {
        // Returns the stored string or the built-in default text; there is no empty check, unlike
        // getPromoUrl.
        return CloudStorageFacade.getString("7GuHGt4", "手机号:10000000000");
    }

    public static boolean isGateThirteen() {
        return CloudStorageFacade.getInt("XEg5tv", 0) == 1;
    }

    public static boolean isGateFourteen() {
        return CloudStorageFacade.getInt("5Gm1GC4", 0) == 1;
    }

    public static boolean isGateFifteen() {
        // Off in release builds whatever the cloud says; only debug builds read the key, and then
        // only 1 turns it on.
        if (!AppUtils.isDebug()) return false;
        return CloudStorageFacade.getInt("yzlptL", 0) == 1;
    }

    public static int getRetryLimit() {
        // Unclamped, so a stored 0 or negative passes through, unlike getMaxRetries.
        return CloudStorageFacade.getInt("iHeqWUs", 10);
    }

    public static boolean isGateSixteen() {
        // Reversed from the other debug gates: release builds always get true, and only debug
        // builds can turn it off, with any value other than 1.
        if (!AppUtils.isDebug()) return true;
        return CloudStorageFacade.getInt("WYG5vL", 1) == 1;
    }

    public static String getDetailUrl() {
        String url = CloudStorageFacade.getString("OHvKPJx", "");
        // Same fallback as getPromoUrl: a null or empty value gives the built-in address.
        if (url == null || url.isEmpty()) {
            url = "https://wj.qq.com/s2/11312229/b79d";
        }
        return url;
    }

    public static int getModeIndex() {
        int idx = CloudStorageFacade.getInt("Oa8yJxG", 0);
        // Only 0, 1 or 2 pass; anything else, such as 3 or -1, maps to 0.
        return (idx < 0 || idx > 2) ? 0 : idx;
    }

    public static boolean isGateSeventeen() {
        return CloudStorageFacade.getInt("LP1u5sH", 0) == 1;
    }

    public static String getLabel() {
        // Empty when unset, and no fallback applies, so callers must handle an empty label.
        return CloudStorageFacade.getString("gGZTVGj", "");
    }

    public static int getSizeFour(int def) {
        int val = CloudStorageFacade.getInt("bPcwRgV", def);
        return val < 1 ? def : val;
    }

    public static boolean isGateEighteen() {
        return CloudStorageFacade.getInt("TakoaqR", 1) != 0;
    }

    public static boolean isGateNineteen() {
        return CloudStorageFacade.getInt("3afuLSj", 1) == 1;
    }

    public static int getLevel() {
        int val = CloudStorageFacade.getInt("3b2g9W", 0);
        // Range 0..10; for example 11 or -1 becomes 0.
        return (val < 0 || val > 10) ? 0 : val;
    }

    public static int getMaxRetries() {
        int val = CloudStorageFacade.getInt("g9mdv", 5);
        // Zero or negative becomes 5; large values pass unchanged.
        return val <= 0 ? 5 : val;
    }

    public static boolean isGateTwenty() {
        return CloudStorageFacade.getInt("VGDBs7p", 0) == 1;
    }

    public static boolean isGateTwentyOne() {
        // Debug-only like isGateFifteen: release builds always get false.
        if (!AppUtils.isDebug()) return false;
        return CloudStorageFacade.getInt("EHo4KrP", 0) == 1;
    }

    public static String getHostName() {
        return CloudStorageFacade.getString("uGdcIOl", "");
    }

    public static boolean isGateTwentyTwo() {
        return CloudStorageFacade.getInt("GHKLrUi", 0) == 1;
    }

    public static boolean isGateTwentyThree() {
        return CloudStorageFacade.getInt("GHuQYcE", 0) == 1;
    }

    public static boolean isGateTwentyFour() {
        return CloudStorageFacade.getInt("ZjTxFh", 1) == 1;
    }

    public static boolean isGateTwentyFive() {
        return CloudStorageFacade.getInt("tGwmPO7", 0) == 1;
    }

    public static int getMaxItems() {
        int val = CloudStorageFacade.getInt("CaAeOrM", 4);
        // Values from 1 to 999 pass; anything else gives 4.
        return (val < 1 || val > 999) ? 4 : val;
    }

    public static int getPageSize() {
        int val = CloudStorageFacade.getInt("SGbSLUq", 10);
        // Values from 1 to 100 pass; for example 250 or 0 gives 10.
        return (val < 1 || val > 100) ? 10 : val;
    }

    public static boolean isGateTwentySix() {
        return CloudStorageFacade.getInt("gHua9iz", 0) == 1;
    }

    public static boolean isGateTwentySeven() {
        return CloudStorageFacade.getInt("jHa0T7J", 1) == 1;
    }

    public static String getAltUrl() {
        // Empty default with no fallback address, unlike getPromoUrl and getDetailUrl.
        return CloudStorageFacade.getString("WaKJTZo", "");
    }

    public static boolean isGateTwentyEight() {
        if (!AppUtils.isDebug()) return false;
        return CloudStorageFacade.getInt("wHGbpxM", 0) == 1;
    }

    public static boolean isGateTwentyNine() {
        return CloudStorageFacade.getInt("La2vr74", 0) == 1;
    }

    public static long getLongWindow() {
        // A long read with a 25000 default and no range check.
        return CloudStorageFacade.getLong("HHgJzqb", 25000L);
    }

    public static String getCampaignId() {
        return CloudStorageFacade.getString("TagAuYJ", "");
    }

    public static boolean isGateThirty() {
        return CloudStorageFacade.getInt("PHk9KuB", 0) == 1;
    }

    public static boolean isRetired() { return false; }

    /** Ads: whether a subscribed channel skips the total ad switch, and the switch-off of all ads. */
    public static boolean isGlobalBlock() {
        // Only exactly 1 blocks; the default 0 leaves ads governed by the normal switch.
        return CloudStorageFacade.getInt("ad_global_block", 0) == 1;
    }

    public static boolean isSwitchBlocked() {
        return CloudStorageFacade.getInt("ad_switch_blocked", 0) == 1;
    }

    public static boolean isScreenshotAllowed() {
        // Default on, and any non-zero value keeps screenshots allowed; only 0 disallows them.
        return CloudStorageFacade.getInt("screenshot_allowed", 1) != 0;
    }

    public static boolean isNotificationBlocked() {
        // This key and notification_allowed are read separately with opposite defaults, so both
        // can be on at once.
        return CloudStorageFacade.getInt("notification_blocked", 0) == 1;
    }

    public static boolean isNotificationAllowed() {
        return CloudStorageFacade.getInt("notification_allowed", 1) != 0;
    }

    /** The music album's end page: whether it shows the shared-work title instead of the saved one. */
    public static boolean isGateEnabled() {
        return CloudStorageFacade.getInt("music_end_title", 0) == 1;
    }

    public static boolean isRestoreEnabled() {
        return CloudStorageFacade.getInt("restore_enabled", 0) == 1;
    }

    /** Settings: whether the app runs in local mode (the "mine" page stands for settings). */
    public static boolean isLocalMode() {
        return CloudStorageFacade.getInt("settings_local_mode", 0) == 1;
    }

    /** Settings: whether the personalised-ads switch shows. */
    public static boolean isMenuVisible() {
        return CloudStorageFacade.getInt("settings_personal_ads", 1) == 1;
    }

    /** Settings: whether the notification switch shows. */
    public static boolean isNoticeShown() {
        return CloudStorageFacade.getInt("settings_notice", 1) == 1;
    }

    /** Settings: whether the configured about entry shows (with getAboutTitle and getLabel). */
    public static boolean isAboutEnabled() {
        return CloudStorageFacade.getInt("settings_about", 0) == 1;
    }

    public static String getAboutTitle() {
        // Empty when unset; it is shown only together with isAboutEnabled.
        return CloudStorageFacade.getString("settings_about_title", "");
    }

    /** Settings: the feedback page, the questionnaire the promo address names. */
    public static String getFeedbackUrl() {
        // Shares getPromoUrl's key and fallback, so both always give the same address.
        return getPromoUrl();
    }

    /** Hours a fetched material list (filters, frames) stays fresh; no cloud key for it is in the tree, so the caller's default. */
    public static int getCacheHours(int def) {
        return def;
    }

    /** Save: whether a saved picture opens the saved page (else the complete page). */
    public static boolean isSavedPageEnabled() {
        // Default 1, so the saved page opens unless the cloud stores something other than 1.
        return CloudStorageFacade.getInt("saved_page_enabled", 1) == 1;
    }

    /** Camera result page: whether its save stays on the camera with a toast (else the saved page opens). */
    public static boolean isFeatureOn() {
        return CloudStorageFacade.getInt("camera_result_stay", 0) == 1;
    }

    /** Watermark saved page: whether it shows the new save state with its open-picture entry. */
    public static boolean isNewSavePage() {
        return CloudStorageFacade.getInt("new_save_page", 0) == 1;
    }

    /** Saved page: whether its take-photo entry opens the second camera page (else the first). */
    public static boolean isTakePhotoV2() {
        return CloudStorageFacade.getInt("take_photo_v2", 0) == 1;
    }

    /** Mine page: whether its promotion banner (promotion type 9) shows. */
    public static boolean isBannerEnabled() {
        return CloudStorageFacade.getInt("mine_banner_enabled", 1) == 1;
    }

    /** Mine page, XIUYING flavour: whether its used-templates subtitle and hint show. */
    public static boolean isEnabledRemotely() {
        return CloudStorageFacade.getInt("mine_works_enabled", 1) == 1;
    }

    /** Mine page: whether its VIP-orders entry opens the order page (else the in-app web page). */
    public static boolean isIapEnabled() {
        return CloudStorageFacade.getInt("mine_order_page", 1) == 1;
    }

    /** The in-app web page's pay token, none by default. */
    public static String getPayToken() {
        // Read through AppUtils.getCloudString rather than CloudStorageFacade, unlike every other
        // cloud getter here.
        return AppUtils.getCloudString("pay_token", "");
    }

    /** Discover page: whether its first tab, the wallpapers, shows. */
    public static boolean isTabOneEnabled() {
        return CloudStorageFacade.getInt("discover_wallpaper_tab", 1) == 1;
    }
}
