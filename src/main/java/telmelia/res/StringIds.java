/*
 * Collects app.R string resource ids used by this package's UI as int constants, grouped by use:
 * the SSL error dialog, generic button labels, names of web resources a page may request, common
 * yes/no and accept/decline answers, geolocation prompt texts, upload toasts and an error refresh
 * label.
 */
package telmelia.res;

public final class StringIds {

    public static final int ssl_dialog_error_title =
            app.R.string.ssl_dialog_error_title;
    public static final int ssl_dialog_error_message =
            app.R.string.ssl_dialog_error_message;

    /**
     * Generic button label ids, separate from the common_ answers below.
     */
    public static final int cancel = app.R.string.cancel;
    public static final int ok = app.R.string.ok;


    /**
     * Ids for text naming requestable web resources: protected media, video capture and audio
     * capture.
     */
    public static final int resource_protected_media_id =
            app.R.string.resource_protected_media_id;
    public static final int resource_video_capture =
            app.R.string.resource_video_capture;
    public static final int resource_audio_capture =
            app.R.string.resource_audio_capture;

    //=================  common tips
    public static final int common_yes = app.R.string.common_yes;
    public static final int common_no = app.R.string.common_no;
    public static final int common_accept = app.R.string.common_accept;
    public static final int common_decline = app.R.string.common_decline;


    /**
     * Prompt message and the two choice labels for geolocation requests.
     */
    public static final int geolocation_permissions_prompt_message = app.R
            .string.geolocation_permissions_prompt_message;
    public static final int geolocation_permissions_prompt_dont_share = app.R
            .string.geolocation_permissions_prompt_dont_share;
    public static final int geolocation_permissions_prompt_share = app.R
            .string.geolocation_permissions_prompt_share;


    /**
     * Toast text ids for upload selection and for uploads being off.
     */
    public static final int choose_upload_toast = app.R.string.choose_upload_toast;
    public static final int uploads_disabled_toast = app.R.string.uploads_disabled_toast;


    /**
     * Label id for refreshing after an error.
     */
    public static final int err_refresh = app.R.string.err_refresh;
}
