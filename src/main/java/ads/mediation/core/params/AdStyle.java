package ads.mediation.core.params;

/** The style of ad a native source loads. */
public enum AdStyle {
    NATIVE,
    EXPRESS,
    BANNER,
    DRAW
}
