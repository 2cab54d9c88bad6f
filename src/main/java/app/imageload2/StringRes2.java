/*
 * Holds int constants named like Android string resources for install prompts, guide switch texts,
 * manual check, download and install toasts, a permission failure and a later reminder.
 */
package app.imageload2;

public final class StringRes2 {

    public static final int app_update_normal_install_title;
    public static final int app_update_normal_install_content;
    public static final int app_update_guide_switch_title;
    public static final int app_update_guide_switch_summary;
    public static final int app_update_manual_check_fail_toast;
    public static final int app_update_manual_check_no_update_toast;
    /**
     * Literal fields such as this one are copied into readers at compile time. The blank finals
     * around it are read from StringRes2 when the class initializes.
     */
    public static final int status_bar_notification_info_overflow = 2131822398;
    public static final int no_write_external_storage_permission;
    /**
     * 未获得权限
     */
    public static final int permission_fail = 2131821981;
    /**
     * 推迟提醒
     */
    public static final int app_dialog_reminder_later = 2131820633;
    
    public static final int nox_manual_check_sj_toast;
    public static final int nox_download_failed_toast = 2131821936;
    public static final int nox_start_download_toast;
    public static final int nox_silent_az_toast = 2131821940;
    public static final int nox_guide_ok = 2131821937;
    
    public static final int nox_guide_text_content;

    static {
        app_update_normal_install_title = 2131820647;
        app_update_normal_install_content = 2131820646;
        app_update_guide_switch_title = 2131820643;
        app_update_guide_switch_summary = 2131820642;
        app_update_manual_check_fail_toast = 2131820644;
        app_update_manual_check_no_update_toast = 2131820645;
        no_write_external_storage_permission = 2131821906;
        nox_manual_check_sj_toast = 2131821939;
        nox_start_download_toast = 2131821941;
        nox_guide_text_content = 2131821938;
    }
}
