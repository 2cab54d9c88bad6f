package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin (openadsdk) SDK's constants, which no registry serves: what a tap on an ad does (the values the draw ad's own switch reads). */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    private TTAdConstant() {
    }
}
