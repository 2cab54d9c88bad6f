package app.studio.main.feature.util;

/** The picker's theme: the style set for the page, 0 for the activity's own. */
public final class StyleConfig {
    public static int styleId;

    public static int getStyleId() {
        return styleId;
    }
}
