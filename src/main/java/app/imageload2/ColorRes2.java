/*
 * Holds int constants named like Android color resources; nothing here computes or checks the
 * numbers.
 */
package app.imageload2;

public final class ColorRes2 {
    public static final int ripple_material_light = 2131100329;
    public static final int secondary_text_default_material_dark = 2131100330;
    
    public static final int notification_action_color_filter = 2131100210;
    public static final int notification_icon_bg_color = 2131100211;
    public static final int notification_material_background_media_default_color = 2131100212;
    public static final int primary_text_default_material_dark = 2131100229;
    public static final int secondary_text_default_material_light = 2131100331;

    /**
     * This field is assigned in the static block, so it is not a compile-time constant. Readers
     * fetch it at run time, and it cannot be used as a switch case label.
     */
    public static final int app_update_accent_color;

    static {
        app_update_accent_color = 2131099681;
    }
}
