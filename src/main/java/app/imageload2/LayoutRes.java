/*
 * Holds int constants named like Android layout resources: notification templates, media
 * notification variants, and the nox dialog, notification, toast and unknown-source guide layouts.
 */
package app.imageload2;

public final class LayoutRes {
    /**
     * Each literal-valued field is a constant variable, so its number is compiled into the code
     * that reads it. Changing one here means recompiling those readers too.
     */
    public static final int notification_action = 2131559448;

    public static final int notification_action_tombstone = 2131559449;

    public static final int notification_template_custom_big = 2131559460;

    public static final int notification_template_icon_group = 2131559461;

    public static final int notification_template_part_chronometer = 2131559465;

    public static final int notification_template_part_time = 2131559466;

    public static final int notification_media_action = 2131559451;

    public static final int notification_media_cancel_action = 2131559452;

    public static final int notification_template_big_media = 2131559456;

    public static final int notification_template_big_media_narrow = 2131559458;

    public static final int notification_template_big_media_narrow_custom = 2131559459;

    public static final int notification_template_big_media_custom = 2131559457;

    public static final int notification_template_lines_media = 2131559462;

    public static final int notification_template_media = 2131559463;

    public static final int notification_template_media_custom = 2131559464;
    
    /**
     * These blank finals are set once in the static block. Because they are not constants, they
     * cannot serve as switch case labels or annotation arguments.
     */
    public static final int nox_dialog;
    public static final int nox_notification;
    public static final int nox_az_toast;
    public static final int nox_notification_big_picture;
    public static final int nox_unknown_source_guide;

    static {
        nox_dialog = 2131559468;
        nox_notification = 2131559469;
        nox_az_toast = 2131559467;
        nox_notification_big_picture = 2131559470;
        nox_unknown_source_guide = 2131559471;
    }
}
