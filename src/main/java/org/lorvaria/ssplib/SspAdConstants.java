package org.lorvaria.ssplib;

/** The ad library's constants: the kinds of ad a loader asks the ad server for. */
public final class SspAdConstants {

    /** The ad format a loader requests; the answer's offers are parsed for this format. */
    public enum AD_TYPE {
        NATIVE_IMAGE,
        SPLASH,
        INTERSTITIAL,
        INTERSTITIAL_VIDEO,
        REWARD_VIDEO
    }

    private SspAdConstants() {
    }
}
