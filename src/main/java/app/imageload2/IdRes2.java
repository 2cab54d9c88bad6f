/*
 * Holds int constants named like Android view ids: notification template parts, keyword-named
 * entries, and update dialog, progress, guide, notification and toast views. Fields with a literal
 * are compile-time constants copied into readers. The blank finals get their values in the static
 * block when the class is initialized.
 */
package app.imageload2;

public final class IdRes2 {

    /**
     * These are plain ints with no annotation, so the compiler cannot flag one passed where a
     * different kind of number is expected. Take each field from this class on purpose.
     */
    public static final int action_container = 2131361865;

    public static final int action_divider = 2131361867;

    public static final int action_image = 2131361868;

    public static final int action_text = 2131361874;

    public static final int actions = 2131361876;

    public static final int cancel_action = 2131362091;

    public static final int chronometer = 2131362137;

    public static final int end_padder = 2131362356;

    public static final int icon = 2131362614;

    public static final int icon_group = 2131362622;

    public static final int info = 2131362675;

    public static final int italic = 2131362683;

    public static final int line1 = 2131363522;

    public static final int line3 = 2131363523;

    public static final int match_parent = 2131363681;

    public static final int media_actions = 2131363706;

    public static final int normal = 2131363788;

    public static final int notification_background = 2131363796;

    public static final int notification_main_column = 2131363808;

    public static final int notification_main_column_container = 2131363809;

    public static final int right_icon = 2131364078;

    public static final int right_side = 2131364080;

    public static final int status_bar_latest_event_content = 2131364357;

    public static final int tag_transition_group = 2131364404;

    public static final int text = 2131364416;

    public static final int text2 = 2131364417;

    public static final int time = 2131364443;

    public static final int title = 2131364448;

    public static final int action0 = 2131361853;
    
    /**
     * These fields have keyword-like names such as none, auto, top and left, yet they are ordinary
     * int constants like the rest and carry no layout behaviour in Java code.
     */
    public static final int none = 2131363787;
    
    public static final int auto = 2131361950;
    
    public static final int bottom = 2131361998;
    
    public static final int top = 2131364482;
    
    public static final int slide = 2131364310;
    
    public static final int seek_bar = 2131364248;
    
    public static final int forever = 2131362532;
    
    public static final int blocking = 2131361993;
    
    public static final int async = 2131361946;
    
    public static final int toolbar = 2131364478;
    
    public static final int wrap_content = 2131365022;
    
    public static final int radio = 2131364020;
    
    public static final int left = 2131363504;
    
    public static final int right = 2131364074;
    
    /**
     * These blank finals each get exactly one assignment in the static block. Reading one from
     * another class triggers IdRes2's initialization first, and that block reads no other class,
     * so callers always see the assigned value, never zero.
     */
    public static final int guide_banner;
    public static final int guide_dialog_content;

    public static final int nox_dialog_rl;
    public static final int nox_dialog_progressText;
    public static final int nox_dialog_progressBar;
    
    public static final int dialog_title;
    public static final int dialog_content;
    public static final int dialog_img;
    public static final int dialog_neg_button;
    public static final int dialog_pos_button;
    public static final int common_dialog_button_container;

    /**
     * progressBar and nox_dialog_progressBar hold different numbers, so they are not
     * interchangeable.
     */
    public static final int progressBar = 2131363934;

    public static final int title_view = 2131364462;

    /**
     * This field is blank while its neighbours have literals, so it alone of this group is
     * resolved at run time.
     */
    public static final int app_update_guide_ok;
    public static final int start = 2131364349;
    public static final int center = 2131362114;
    public static final int end = 2131362354;
    public static final int standard = 2131364348;
   
    /**
     * These are the title, content, icon and large-image entries for the update notification; all
     * are set in the static block.
     */
    public static final int app_update_notification_title;
    public static final int app_update_notification_content;
    public static final int app_update_notification_icon;
    public static final int app_update_notification_large_image;
    
    public static final int az_toast_content;
    public static final int az_toast_title;

    static {
        // The order of assignments does not matter, because each field is independent and none
        // reads another.
        guide_banner = 2131362581;
        guide_dialog_content = 2131362584;
        nox_dialog_rl = 2131363814;
        nox_dialog_progressText = 2131363813;
        nox_dialog_progressBar = 2131363812;
        dialog_title = 2131362283;
        dialog_content = 2131362277;
        dialog_img = 2131362279;
        dialog_neg_button = 2131362281;
        dialog_pos_button = 2131362282;
        common_dialog_button_container = 2131362193;
        app_update_guide_ok = 2131361931;
        app_update_notification_title = 2131361935;
        app_update_notification_content = 2131361932;
        app_update_notification_icon = 2131361933;
        app_update_notification_large_image = 2131361934;
        az_toast_content = 2131361956;
        az_toast_title = 2131361957;
    }
}
