package ads.mediation.core.params;

/** The style of ad a source loads. */
public enum AdStyle {
    NATIVE,
    EXPRESS,
    BANNER,
    DRAW,
    INTERSTITIAL,
    REWARD,
    SPLASH
}
