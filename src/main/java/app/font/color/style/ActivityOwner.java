/*
 * Holds two public integer constants, fontName and font_txt_color, for shared use.
 */
package app.font.color.style;

public final class ActivityOwner {
    public static final int fontName = 2130903044;
    public static final int font_txt_color = 2130903045;
}
