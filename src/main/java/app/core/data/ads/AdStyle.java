package app.core.data.ads;

import com.google.common.base.Optional;

/** The layout style a media item's ad is shown in; its id is the number the strategy table stores. */
public enum AdStyle {
    DEFAULT,
    STYLE_1,
    STYLE_2,
    STYLE_3,
    STYLE_4,
    STYLE_5;

    /** The host the style's media is served from, once a response names it. */
    public String host;
    public final int id;

    AdStyle() {
        id = ordinal();
    }

    /** The style stored under the id, if any. */
    public static Optional<AdStyle> fromId(int id) {
        for (AdStyle style : values()) {
            if (style.id == id) {
                return Optional.of(style);
            }
        }
        return Optional.absent();
    }
}
