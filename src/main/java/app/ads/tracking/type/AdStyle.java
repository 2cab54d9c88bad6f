package app.ads.tracking.type;

/** The style an ad request is made for. */
public enum AdStyle {
    DEFAULT,
    NATIVE,
    BANNER,
    FEED,
    INTERSTITIAL,
    REWARD,
    SPLASH
}
