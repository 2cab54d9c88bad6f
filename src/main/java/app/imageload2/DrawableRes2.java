/*
 * Holds int constants named like Android drawable resources for notification backgrounds, progress
 * bars, dialogs, toasts and the guide banner.
 */
package app.imageload2;

public final class DrawableRes2 {
    /**
     * Each number is used exactly as written; nothing here checks it against anything else.
     */
    public static final int notification_icon_background = 2131232653;
    public static final int notify_panel_notification_icon_bg = 2131232660;
    public static final int notification_template_icon_bg = 2131232657;
    public static final int notification_tile_bg = 2131232659;
    
    public static final int nox_progressbar_style = 2131232667;
    public static final int nox_progress_background = 2131232665;
    public static final int nox_progress_progress = 2131232666;
    public static final int nox_small_icon = 2131232668;
    /**
     * This field is left blank here and given its value in the static block, together with
     * nox_guide_banner. Unlike its literal neighbours, it is read at run time instead of being
     * copied into callers.
     */
    public static final int nox_dialog_bg;
    public static final int nox_az_toast = 2131232661;
    public static final int nox_notification_bg = 2131232664;
    public static final int nox_guide_banner;

	public static final int notification_action_background = 2131232644;
	public static final int notification_bg = 2131232646;
	public static final int notification_bg_low = 2131232647;
	public static final int notification_bg_low_normal = 2131232648;
	public static final int notification_bg_low_pressed = 2131232649;
	public static final int notification_bg_normal = 2131232650;
	public static final int notification_bg_normal_pressed = 2131232651;
	public static final int notification_template_icon_low_bg = 2131232658;

    static {
        nox_dialog_bg = 2131232662;
        nox_guide_banner = 2131232663;
    }
}
