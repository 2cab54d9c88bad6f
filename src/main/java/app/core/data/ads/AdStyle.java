package app.core.data.ads;

/** The layout style a media item's ad is shown in. */
public enum AdStyle {
    DEFAULT,
    STYLE_1,
    STYLE_2,
    STYLE_3,
    STYLE_4,
    STYLE_5;

    /** The host the style's media is served from, once a response names it. */
    public String host;
}
