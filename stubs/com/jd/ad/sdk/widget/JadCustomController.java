package com.jd.ad.sdk.widget;

import com.jd.ad.sdk.JadLocation;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: what the app lets it read. */
public abstract class JadCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseIP();

    public abstract boolean isCanUseLocation();

    public abstract String getOaid();

    public abstract String getDevImei();

    public abstract String getIp();

    public abstract JadLocation getJadLocation();
}
