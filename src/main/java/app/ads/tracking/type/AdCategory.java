package app.ads.tracking.type;

/** The category an ad request is made for. */
public enum AdCategory {
    DEFAULT,
    NATIVE,
    EXPRESS
}
