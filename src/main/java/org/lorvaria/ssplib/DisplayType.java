package org.lorvaria.ssplib;

/** When an ad's video starts by itself: on Wi-Fi only, on any network, or only when tapped. */
public enum DisplayType {
    WIFI_AUTO_DISPLAY,
    AUTO_DISPLAY,
    CLICK_DISPLAY
}
