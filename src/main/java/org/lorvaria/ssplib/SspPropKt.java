package org.lorvaria.ssplib;

import app.link.route.deeplink.StringDecoder;

public final class SspPropKt {
    public static final String KEY_DEEPLINK_SCHEME_APP_NAME_MATCH_S = StringDecoder.decode("");
    public static final String KEY_DOWNLOAD_APP_PACKAGE_COUNT = StringDecoder.decode("");
    public static final String KEY_DOWNLOAD_DOUBLE_CHECK_ENABLE = StringDecoder.decode("");
    public static final String KEY_DOWNLOAD_INSTALL_EFFECTIVE_TIME = StringDecoder.decode("");
    public static final String KEY_GUIDE_OPEN_APP_ENABLE = StringDecoder.decode("");
    public static final String KEY_HUA_WEI_LAUNCH_1_DP_AC = StringDecoder.decode("");
    public static final String KEY_LOCATION_TYPE = StringDecoder.decode("");
    public static final String KEY_REGISTER_LOCATION_INTERVAL_MIN = StringDecoder.decode("");
    public static final String KEY_REGISTER_LOCATION_TIMEOUT_SEC = StringDecoder.decode("");
    public static final String KEY_REWARD_TRACK_WHEN_CLICK_VIDEO = StringDecoder.decode("");
    public static final String KEY_SERVER_URL = StringDecoder.decode("");
    public static final String KEY_TIME_VIDEO_START_PLAY_IMPRESS = StringDecoder.decode("");
    public static final String KEY_TIMER_APP_INSTALL_STATUS_STAMP = StringDecoder.decode("");
    public static final String KEY_TRACK_IMPRESS_WHEN_DISPLAY = StringDecoder.decode("");
    public static final String KEY_UNIT_AD_POSITION_POST_FIX = StringDecoder.decode("");
    public static final String PROP_FILE = StringDecoder.decode("");
    public static final String PROP_FILE_DOWNLOAD_CHECK = StringDecoder.decode("");
    public static final String PROP_FILE_OPT_INSTALL_LAUNCH = StringDecoder.decode("");
}
