package org.lorvaria.ssplib;

import android.text.TextUtils;

/** The ad library's settings, read from its prop file (SspPropKt names the file and keys). */
public final class SspProp {
    public static final SspProp INSTANCE = new SspProp();

    /** The ad server's request URL; the HTTP layer's server setting points it at another server. */
    public final String getServerUrl() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_SERVER_URL, "");
    }

    /** Which location provider the library asks (a provider type named in the prop file). */
    public final String getGetLocationProviderType() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_LOCATION_TYPE, "");
    }

    /** How long a location listener stays registered, in milliseconds (the prop gives seconds; 30 by default). */
    public final long getGetRegisterLocationTimeOut() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_REGISTER_LOCATION_TIMEOUT_SEC, "30") * 1000L;
    }

    /** The least time between two location registrations, in milliseconds (the prop gives minutes; 30 by default). */
    public final long getGetRegisterLocationInterval() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_REGISTER_LOCATION_INTERVAL_MIN, "30") * 60_000L;
    }

    /** Whether every download asks the user to confirm first (the download-check prop file). */
    public final boolean getGetDownLoadDoubleCheckPopEnable() {
        return PropFile.INSTANCE.getBoolean(SspPropKt.PROP_FILE_DOWNLOAD_CHECK, SspPropKt.KEY_DOWNLOAD_DOUBLE_CHECK_ENABLE, false);
    }

    /** Whether downloads from the position ask the user to confirm first. */
    public final boolean getDownLoadPositionPopEnable(String positionId) {
        return PropFile.INSTANCE.getBoolean(SspPropKt.PROP_FILE_DOWNLOAD_CHECK, positionId + SspPropKt.KEY_UNIT_AD_POSITION_POST_FIX, false);
    }

    /** Seconds after the installer opens before the install permission is checked (10 by default). */
    public final long getTimerStamp() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_TIMER_APP_INSTALL_STATUS_STAMP, "10");
    }

    /** The apps a deep link's scheme may belong to: "scheme:package:name" entries. */
    public final String getGetDeepLinkSchemeAppNameMatch() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_DEEPLINK_SCHEME_APP_NAME_MATCH_S, "");
    }

    /** Per placement, how long a video plays before its impression is reported: "placement:millis" entries. */
    public final String getGetMediaViewStartPlayImpressTimeWithId() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_TIME_VIDEO_START_PLAY_IMPRESS, "");
    }

    /** Whether a tap on the reward video itself counts as a click of the placement's ad. */
    public final boolean isRewardClickTrackWithVideo(String placementId) {
        String placements = PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_REWARD_TRACK_WHEN_CLICK_VIDEO, "");
        return !TextUtils.isEmpty(placementId) && placements.contains(placementId);
    }

    /** Whether a freshly installed advertised app is offered to be opened. */
    public final boolean isOpenAppEnable() {
        return PropFile.INSTANCE.getBoolean(SspPropKt.PROP_FILE_OPT_INSTALL_LAUNCH, SspPropKt.KEY_GUIDE_OPEN_APP_ENABLE, false);
    }

    /** How long after its download an install still gets the open offer, in seconds (10 minutes by default). */
    public final long getEffectiveSecond() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE_OPT_INSTALL_LAUNCH, SspPropKt.KEY_DOWNLOAD_INSTALL_EFFECTIVE_TIME, "600");
    }

    /** How many downloaded packages are remembered for the open offer (5 by default). */
    public final int getDownloadAppCacheCount() {
        return PropFile.INSTANCE.getInt(SspPropKt.PROP_FILE_OPT_INSTALL_LAUNCH, SspPropKt.KEY_DOWNLOAD_APP_PACKAGE_COUNT, "5");
    }

    private SspProp() {
    }
}
